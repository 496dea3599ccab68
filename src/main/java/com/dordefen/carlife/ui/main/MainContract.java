/*
 * Pairs the main screen's presenter and view under the MVP base interfaces. The presenter syncs
 * the user profile, fetches or reads banner data and runs guestFCM with the given preferences,
 * while the view receives scooters from an account response, a banner list, a default banner, or a
 * logout.
 */
package com.dordefen.carlife.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.base.mvp.IView;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.Banner;

import java.util.List;

public class MainContract {

    public interface Presenter extends IPresenter<View> {

        void syncUserProfile(boolean isFromLogin);

        void fetchBannerData(Context context);

        void guestFCM(SharedPreferences sharedPreferences);

        void readBannerData(Context context);

    }

    public interface View extends IView {
        void logoutUser();
        void attachScooters(AcctInfoResponse acctInfoResponse);
        void attachBannerList(List<Banner> bannerList);
        void showDefaultBanner();
    }

}
