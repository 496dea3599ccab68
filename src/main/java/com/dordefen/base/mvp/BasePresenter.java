package com.dordefen.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the subscriptions made for it; detaching disposes them.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V view;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
