/*
 * Defines the profile screen's contract: the view shows account info, rebuilds its car list and
 * logs the user out, while the presenter fetches, updates and logs out the profile by token.
 */
package com.dordefen.carlife.ui.account.profile;

import android.content.Context;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.AcctInfo;

import java.util.Map;

public class ProfileContract {

    public interface View extends ILoadingView {

        void setUpCarIdList();

        void attachAcctInfo(AcctInfo acctInfo);

        void logoutUser();
    }

    public interface Presenter extends IPresenter<View> {
        void fetchProfile(String token, Context context);

        void logout(String token, String consultantPhone);

        void updateProfile(Map<String, Object> fields);
    }
}
