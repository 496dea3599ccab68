/*
 * Contract for views that show messages and a loading indicator.
 */
package com.dordefen.base.mvp;

public interface ILoadingView extends IView {
    void showMessage(String msg);
    void showLoading();
    void completeLoading();
}
