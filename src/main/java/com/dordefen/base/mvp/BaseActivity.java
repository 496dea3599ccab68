package com.dordefen.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the MVP activities: sets the root view, attaches the presenter (which may be null),
 * wires the views, then loads the data, in that order.
 */
public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements IView {

    protected T presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpRootView();
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setupActivityComponent();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected void setUpRootView() {
        setContentView(getLayout());
    }

    protected void setupActivityComponent() {
    }

    protected abstract int getLayout();

    protected abstract T getPresenter();

    protected abstract void initEventAndData();
}
