/*
 * Presenter for the dashboard view; its behavior is all inherited from BasePresenter.
 */
package com.dordefen.carlife.ui.dashboard;

import com.dordefen.base.mvp.BasePresenter;

public class DashBoardPresenter extends BasePresenter<DashBoardContract.View> implements DashBoardContract.Presenter {
}
