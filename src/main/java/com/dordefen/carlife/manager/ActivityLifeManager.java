/*
 * Counts started and stopped activities through callbacks registered on the Application to track
 * the foreground activity. Each time the count goes from zero to one, it asks the server for
 * update info. instance() returns null until instance(Application) has run. Each reply with data
 * is saved as JSON in private preferences. When the reply has syscode "200" and an Android version
 * other than the one compared in onForeground, a dialog on the foreground activity offers to open
 * the store page. A flag stops a second request from starting while one is pending.
 */
package com.dordefen.carlife.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.dordefen.carlife.R;
import com.dordefen.carlife.api.ApiGetUpdateItem;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLifeManager {

    private static ActivityLifeManager Instance;

    public static void instance(Application application) {
        Instance = new ActivityLifeManager();
        application.registerActivityLifecycleCallbacks(Instance.mOnActLifeListener);
    }

    public static ActivityLifeManager instance() {
        return Instance;
    }

    private ActivityLifeManager() {
    }

    private boolean mIsApiGetUpdateItemRunning = false; //!< 是否正在進行 API: ApiGetUpdateItem
    /**
     * Held weakly so a stopped activity can still be collected; getForegroundActivity returns null
     * once the reference is cleared or collected.
     */
    private WeakReference<Activity> mForegroundActivity = null; /////!< 保存當前前景活動(forground activity)的參考(reference)
    public void setForegroundActivity(Activity actv) { mForegroundActivity = new WeakReference<Activity>(actv); } //!< 設定當前前景活動的參考
    public Activity getForegroundActivity() { return mForegroundActivity != null ?   mForegroundActivity.get() : null; } //!< 取得當前前景活動的參考
    /**
     * Counts started minus stopped activities. Android starts the next activity before it stops
     * the previous one, so moving between screens keeps the count at one or more. Example: A
     * starts (1, onForeground), B starts (2), A stops (1), B stops (0, onBackground).
     */
    private int mStartActivityCount = 0; //計算目前活動啟動的數量

    private Application.ActivityLifecycleCallbacks mOnActLifeListener = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++ mStartActivityCount;
            setForegroundActivity(activity);
            // Only the first activity started after none were started counts as a return to the
            // foreground.
            if(mStartActivityCount == 1) {
                onForeground(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            -- mStartActivityCount;
            if(mStartActivityCount == 0) {
                // Clearing the reference means a reply that arrives in the background finds no
                // activity and skips the dialog.
                setForegroundActivity(null);
                onBackground(activity);
            }
        }
    };


    protected void onForeground(Activity actv) {
        // A pending request makes this call do nothing; both onResponse and onFailure clear the
        // flag.
        if(mIsApiGetUpdateItemRunning) {
            return;
        }
        mIsApiGetUpdateItemRunning = true;

        ApiGetUpdateItem.Request apiRequest;
        apiRequest = new ApiGetUpdateItem.Request();
        apiRequest.setAppID(SSOUtils.getAppID());
        apiRequest.setToken("");
        String token = apiRequest.getToken();
        String appId = apiRequest.getAppID();

        ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.OSMS_URL)
                .getUpdateItem(token, appId)
                .enqueue(new Callback<ApiGetUpdateItem.Response>() {
                    @Override
                    public void onResponse(Call<ApiGetUpdateItem.Response> call, Response<ApiGetUpdateItem.Response> response) {
                        // Cleared before any early return, so a missing activity, body or data
                        // still lets the next foreground event try again.
                        mIsApiGetUpdateItemRunning = false;
                        final Activity foreground = getForegroundActivity();
                        if(foreground == null) {
                            return;
                        }

                        apiResponse = response.body();
                        if (apiResponse == null) {
                            return;
                        }
                        apiResData = apiResponse.getData();
                        if(apiResData == null){
                            return;
                        }
                        // MapActivity reads the answer (its node version) from these preferences
                        foreground.getSharedPreferences(ApiGetUpdateItem.Response.class.getName(), Context.MODE_PRIVATE).edit()
                                .putString(ApiGetUpdateItem.Response.class.getName(), new Gson().toJson(apiResponse)).apply();
                        // The reply is saved before this check whatever its syscode; only syscode
                        // "200" with a different Android version string shows the dialog.
                        if ("200".equals(apiResponse.getSyscode())
                                && ! apiResData.getAndroidVer().equals("1.4.44")) {
                            try {
                                // The dialog can't be dismissed by back or an outside touch, so
                                // the user must pick a button; any error while building or showing
                                // it is only printed.
                                new AlertDialog.Builder(foreground,R.style.AlertDialogTheme)
                                .setMessage("為提供您更好的使用體驗，請進行更新。")
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordefen.carlife"));
                                        foreground.startActivity(intent);
                                        foreground.finish();
                                    }
                                })
                                .setNeutralButton("稍後更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the dialog only; the check runs again on the next
                                        // return to the foreground.
                                        dialog.cancel();
                                    }
                                })
                                .setCancelable(false)
                                        .show();
                            }catch (Throwable ex){
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiGetUpdateItem.Response> call, Throwable t) {
                        mIsApiGetUpdateItemRunning = false;
                    }
                });
    }

    /**
     * Runs when started activities drop to zero; the body is empty.
     */
    protected void onBackground(Activity actv) {}

    /**
     * Set by onResponse from the latest reply; if a reply has no body, apiResponse becomes null
     * and apiResData keeps its earlier value.
     */
    private ApiGetUpdateItem.Response apiResponse;
    private ApiGetUpdateItem.Response.Data apiResData;

}
