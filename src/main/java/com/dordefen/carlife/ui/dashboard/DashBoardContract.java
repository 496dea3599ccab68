/*
 * Declares the empty presenter and loading-view contracts binding the dashboard screen together.
 */
package com.dordefen.carlife.ui.dashboard;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;

public class DashBoardContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends ILoadingView {
    }
}
