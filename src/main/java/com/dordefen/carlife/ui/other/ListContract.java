/*
 * Pairs the list screen with its data source. A Presenter gives the title and loads rows for an
 * Activity, and the View receives them through attachData along with the ILoadingView loading
 * callbacks.
 */
package com.dordefen.carlife.ui.other;

import android.app.Activity;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.OpenData;

import java.util.List;

public class ListContract {
    public interface Presenter extends IPresenter<View> {
        String getTitle();

        void fetchData(Activity activity);
    }

    public interface View extends ILoadingView {
        void attachData(List<OpenData> dataList);
    }
}
