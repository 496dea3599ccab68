/*
 * Serves the main screen's data: home banners with a cache, account sync into local storage and
 * the view, and a one-time guest push-token registration. `readBannerData` shows the cached banner
 * JSON and calls `fetchBannerData` only when nothing is cached. `fetchBannerData` overwrites that
 * cache on each success. `syncUserProfile` saves the profile, passes the response to `syncCar`,
 * and hands the scooters to the view. `syncCar` writes each vehicle to the Room database on an io
 * thread and records one vendor "0" car as the duty service. The `view` field comes from
 * `BasePresenter`.
 */
package com.dordefen.carlife.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.api.ApiGetWarrantyData;
import com.dordefen.carlife.database.CarLifeDatabase;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.manager.ResourceManager;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.IndexBannerResponse;
import com.dordefen.entity.Scooters;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.network.CarLifeSSOApiClient;
import com.dordefen.utils.CarLifeUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    private CarLifeApiClient carLifeApiClient;
    private CarLifeSSOApiClient carLifeSSOApiClient;

    /**
     * The general client supplies the banners; the SSO client supplies the account info.
     */
    public MainPresenter(CarLifeApiClient carLifeApiClient,
                         CarLifeSSOApiClient carLifeSSOApiClient) {
        this.carLifeApiClient = carLifeApiClient;
        this.carLifeSSOApiClient = carLifeSSOApiClient;
    }

    @Override
    public void fetchBannerData(Context ctx) {

        carLifeApiClient.getIndexBanner()
                .subscribe(new Consumer<IndexBannerResponse>() {
                    @Override
                    public void accept(IndexBannerResponse response) throws Exception {
                        SharedPreferences mainPreferences = ctx.getSharedPreferences("banner", Context.MODE_PRIVATE);
                        String jsonString = new Gson().toJson(response);
                        // `commit()` writes synchronously. An empty banner list is cached too, so
                        // later `readBannerData` calls show the default banner without a request.
                        mainPreferences.edit().putString("banner", jsonString).commit();
                        if (response.getBanners().size() == 0) {
                            view.showDefaultBanner();
                        } else {
                            view.attachBannerList(response.getBanners());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error shows the default banner and leaves the cached JSON as it was.
                        view.showDefaultBanner();
                    }
                });
    }

    @Override
    public void readBannerData(Context ctx) {
        SharedPreferences mainPreferences = ctx.getSharedPreferences("banner", Context.MODE_PRIVATE);
        // "0" stands for "nothing cached". Once a value is stored, this method never calls the
        // network again, so only `fetchBannerData` refreshes it.
        String jsonString = mainPreferences.getString("banner", "0");
        if (jsonString.equals("0")) {
            fetchBannerData(ctx);
            // Returning here leaves the view update to `fetchBannerData`, so the view is not
            // updated twice.
            return;
        }
        IndexBannerResponse response = new Gson().fromJson(jsonString, IndexBannerResponse.class);
        if (response.getBanners().size() == 0) {
            view.showDefaultBanner();
        } else {
            view.attachBannerList(response.getBanners());
        }
    }

    @Override
    public void syncUserProfile(boolean forceUpdate) {
        // Without a login there is no token, so no request is sent.
        if (!SSOUtils.isLogin()) {
            return;
        }

        this.addSubscribe(carLifeSSOApiClient.getAcctInfo(SSOUtils.getToken())
                .subscribe(new Consumer<AcctInfoResponse>() {
                    @Override
                    public void accept(AcctInfoResponse response) throws Exception {
                        // The profile is saved only when the call succeeded and account info is
                        // present.
                        if (response.isSuccess()) {
                            if (response.getAcctInfo() != null) {
                                UserProfileViewModel userProfileViewModel = new UserProfileViewModel();
                                userProfileViewModel.setUpAccInfo(response.getAcctInfo());
                                SSOUtils.saveUserProfile(userProfileViewModel.createUserProfileData());
                            }
                        }

                        if (response.isSuccess()) {
                            syncCar(response);
                            // The Gson round trip copies the scooter list into
                            // `ApiGetWarrantyData.Response.Scooters` by matching JSON field names.
                            ResourceManager.instance().setScooters(new Gson().fromJson(new Gson().toJson(response.getAcctInfo().getScooters()), ApiGetWarrantyData.Response.Scooters.class));
                            view.attachScooters(response);
                        } else {
                            //token 過期或是無token
                            if (response.getStatusCode() == 401) {
                                view.logoutUser();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }


    @Override
    public void guestFCM(SharedPreferences sp) {
        if (SSOUtils.isLogin()) {
            // Once "login" is true in this preference file, the guest branch is skipped on every
            // later call, even after logout. Each call made while the flag is false sends the
            // registration again.
            sp.edit().putBoolean("login",true).commit();
        } else {
            if(!sp.getBoolean("login",false)) {
                // The token arrives asynchronously; only the success listener is attached, so a
                // failed token fetch sends nothing.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        OkHttpClient client = new OkHttpClient();
                        FormBody body = new FormBody.Builder()
                                .add("account", "guest")
                                .add("appVersion", "1.4.44")
                                .add("systemVersion", android.os.Build.VERSION.RELEASE)
                                .add("OS", "android")
                                .add("DXID", token)
                                .add("appID", "com.example.OwnerService").build();
                        // The endpoint is the `DOMAIN_URL` of `CarLifeUtil` with the
                        // guest-registration path appended.
                        Request request = new Request.Builder().url(new CarLifeUtil().DOMAIN_URL + "MMMS/index.php/saveGuestDXID/index/").post(body).build();
                        final Call call = client.newCall(request);

                        // `call.execute()` blocks, so the request runs on a new thread instead of
                        // the thread that delivers the token. An IOException is only printed.
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Response response = call.execute();
                                    Log.d("TSG", String.valueOf(response.body().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                });
            }
        }
    }

    /**
     * Returns early on a null response, null account info, or a null or empty vehicle list.
     */
    private void syncCar(AcctInfoResponse acctInfoResponse) {

        if (acctInfoResponse == null) {
            return;
        } else if (acctInfoResponse.getAcctInfo() == null) {
            return;
        } else if (acctInfoResponse.getAcctInfo().getScooters() == null) {
            return;
        } else if (acctInfoResponse.getAcctInfo().getScooters().size() == 0) {
            return;
        }

        // The database work runs on the io scheduler. The returned database object is not used by
        // the empty consumers, and any error is dropped.
        Observable.fromCallable(new Callable<CarLifeDatabase>() {
            @Override
            public CarLifeDatabase call() throws Exception {
                CarLifeDatabase db = CarLifeApplication.getDb();
                Timber.e("Scooters number:" + acctInfoResponse.getAcctInfo().getScooters());
                String saveDutyServiceName = "";
                String saveLicenseNumber = "";
                String defaultsLifeServiceVendorType = "";
                long latestVlEffective = 0l;
                for (Scooters s : acctInfoResponse.getAcctInfo().getScooters()) {
                    Timber.e("Scooters:" + s);
                    // cars without a licence number or a node are skipped, so the rest are still saved
                    if (s.getLicenseNumber() == null || s.getNode() == null) continue;
                    // The row id is the licence number's `hashCode()`, so the same plate always
                    // maps to the same row. An existing row is loaded and updated rather than
                    // replaced with a fresh `Car`.
                    Car car = db.getCarDao().getCarDirect(s.getLicenseNumber().hashCode());
                    if (car == null) {
                        car = new Car();
                    }
                    if (s.getVerdorID() == null) {
                        // cars without a vendor are skipped
                    } else {
                        car.setId(s.getLicenseNumber().hashCode());
                        car.setCarId(s.getLicenseNumber());
                        // Vendor "1" gives source 1; every other non-null vendor gives 0.
                        if (s.getVerdorID().equals("1")) {
                            car.setCarFrom(1);
                        } else {
                            car.setCarFrom(0);
                        }
                        car.setCarEngineNum(s.getVin());
                        car.setNodeId(s.getNode().getNodeID());
                        car.setCarCC(s.getCar_volume());
                        car.setViDate(s.getI_expired());
                        car.setLiabilityDate(s.getCi_expired());
                        car.setVlDate(s.getVl_effective());
                        car.setNodeType(s.getNode().getNodeType());
                        car.setCompany(s.getNode().getCompany());
                        car.setNodeName(s.getNode().getNodeName());
                        car.setTel(s.getNode().getTel());
                        car.setConsultant(s.getDutySalesName());

                        db.getCarDao().insertAll(car);
                        // Each saved car's licence number and duty sales phone are also written to
                        // `CarPreference`.
                        new CarPreference(CarLifeApplication.getAppContext()).setCarInfo(s.getLicenseNumber(), s.getDutySalesPhone());

                        Timber.e("saveDutyServiceName:" + s.getNode().getCompany());
                        // The first vendor "0" car becomes the choice whatever its date. A later
                        // one replaces it only when its `vl_effective` parses to a strictly later
                        // time. For example, with A "2020-01-05", B "2021-03-01" and C empty, A is
                        // chosen, B replaces it, and C cannot. If A had no date, the latest date
                        // would stay 0, so any later dated car would win.
                        if (s.getVerdorID().equals("0")) {
                            if (defaultsLifeServiceVendorType.trim().length() == 0) {
                                if (s.getVl_effective() != null && s.getVl_effective().length() > 0) {
                                    latestVlEffective = getDateFormat2Timestamp(s.getVl_effective());
                                }
                                saveDutyServiceName = s.getNode().getCompany();
                                saveLicenseNumber = s.getLicenseNumber();
                                defaultsLifeServiceVendorType = "0";
                            } else {
                                if (s.getVl_effective() != null && s.getVl_effective().length() > 0) {
                                    if (getDateFormat2Timestamp(s.getVl_effective()) > latestVlEffective) {
                                        latestVlEffective = getDateFormat2Timestamp(s.getVl_effective());
                                        saveDutyServiceName = s.getNode().getCompany();
                                        saveLicenseNumber = s.getLicenseNumber();
                                    }
                                }
                            }
                        }
                        Timber.e("DutyServiceName:"+SSOUtils.getDutyService());
                    }
                }

                // Saved after the loop; if no vendor "0" car was found, both values are saved as
                // empty strings.
                SSOUtils.saveDutyService(saveDutyServiceName);
                SSOUtils.saveLicenseNumber(saveLicenseNumber);
                return db;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarLifeDatabase>() {
                    @Override
                    public void accept(CarLifeDatabase db) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    /**
     * Parses a yyyy-MM-dd date in the default time zone to epoch milliseconds, so "2021-03-01"
     * becomes local midnight of that day. An unparseable string returns 0, which loses every
     * later-date comparison in `syncCar`.
     */
    private long getDateFormat2Timestamp(String vlDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = formatter.parse(vlDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return date.getTime();
    }

}
