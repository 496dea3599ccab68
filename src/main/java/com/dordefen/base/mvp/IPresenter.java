/*
 * Links a presenter to its view type through attach and detach calls.
 */
package com.dordefen.base.mvp;

public interface IPresenter<T extends IView> {
    void attachView(T view);

    void detachView();
}
