/*
 * Loads, updates and logs out the signed-in account through the SSO API client and reports each
 * result to the profile view. fetchProfile hands a successful account to the view, then copies the
 * returned scooters into the local car database and car preferences on an IO thread, and asks the
 * view to rebuild its car list once that work ends. A 401 status makes the view log out when there
 * are no scooters to sync. logout calls the server only when a consultant phone is given. The
 * fetch and update subscriptions go through addSubscribe; the logout and sync subscriptions do
 * not.
 */
package com.dordefen.carlife.ui.account.profile;

import android.content.Context;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.database.CarLifeDatabase;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.entity.Scooters;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {
    private CarLifeSSOApiClient carLifeSSOApiClient;

    public ProfilePresenter(CarLifeSSOApiClient carLifeSSOApiClient) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
    }

    @Override
    public void fetchProfile(String token, Context context) {
        // No scheduler operators are applied here, so the thread the callbacks run on is set by
        // the observable the client returns.
        addSubscribe(carLifeSSOApiClient.getAcctInfo(token)
                .subscribe(new Consumer<AcctInfoResponse>() {
                    @Override
                    public void accept(AcctInfoResponse acctInfoResponse) throws Exception {
                        // The view gets the account info only from a successful response.
                        if (acctInfoResponse.isSuccess()) {
                            view.attachAcctInfo(acctInfoResponse.getAcctInfo());
                        }
                        // This check runs after the attach step. A success with a null account or
                        // an empty scooter list skips both sync and logout; for example, a success
                        // with 0 scooters does nothing more. The 401 branch is reached only when
                        // this condition is false.
                        if (acctInfoResponse.isSuccess() &&
                                acctInfoResponse.getAcctInfo() != null &&
                                acctInfoResponse.getAcctInfo().getScooters() != null &&
                                acctInfoResponse.getAcctInfo().getScooters().size() > 0) {
                            syncCar(acctInfoResponse.getAcctInfo().getScooters(), context);
                        } else if (acctInfoResponse.getStatusCode() == 401) {
                            view.logoutUser();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error just shows a fixed message; the view's current data is left as
                        // it was.
                        view.showMessage("連線失敗,請重新嘗試");
                    }
                }));
    }

    @Override
    public void logout(String token, String consultantPhone) {
        // A null or empty consultant phone skips the server call, and the view logs out locally at
        // once.
        if (consultantPhone != null && !consultantPhone.isEmpty()) {
            carLifeSSOApiClient.logoutPhone(token, consultantPhone)
                    .subscribe(new Consumer<BaseDataResponse>() {
                        @Override
                        public void accept(BaseDataResponse baseDataResponse) throws Exception {
                            if (baseDataResponse.isSuccess()) {
                                view.logoutUser();
                            }
                            // The server's message is shown on both success and failure; on
                            // success it comes after logoutUser.
                            view.showMessage(baseDataResponse.getSystemMessage());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.showMessage("登出失敗,請重新嘗試");
                        }
                    });
        } else {
            view.logoutUser();
        }
    }

    /**
     * Writes each usable scooter as a Car whose id is the hashCode of its licence number, so a
     * plate maps to the same row id on every sync. An existing row is read first, so any fields
     * this loop does not set keep the values read from the database. The loop runs inside
     * fromCallable on the IO scheduler. setUpCarIdList is called on the main thread only after
     * every scooter has been handled. The empty error consumer swallows failures, so a failed sync
     * leaves the view's list unchanged.
     */
    private void syncCar(List<Scooters> scooterList, Context context) {
        Observable<CarLifeDatabase> dbObservable = Observable.fromCallable(new Callable<CarLifeDatabase>() {
            @Override
            public CarLifeDatabase call() throws Exception {
                final CarLifeDatabase db = CarLifeApplication.getDb();
                for (Scooters scooters : scooterList) {
                    // cars without a licence number or a node are skipped, so the rest are still saved
                    if (scooters.getLicenseNumber() == null || scooters.getNode() == null) continue;
                    // The lookup key and the id set below are both the plate's String.hashCode, so
                    // reads and writes address the same row.
                    Car car = db.getCarDao().getCarDirect(scooters.getLicenseNumber().hashCode());
                    if (car == null) {
                        car = new Car();
                    }
                    // A scooter without a vendor id is skipped after the lookup, so nothing is
                    // written for it.
                    if(scooters.getVerdorID() == null){
                        continue;
                    }
                    car.setConsultant(scooters.getDutySalesName());
                    car.setId(scooters.getLicenseNumber().hashCode());
                    car.setCarId(scooters.getLicenseNumber());
                    // A vendor id of "1" sets the car source to 1. Any other non-null id sets it
                    // to 0.
                    if (scooters.getVerdorID().equals("1")) {
                        car.setCarFrom(1);
                    } else {
                        car.setCarFrom(0);
                    }
                    car.setCarEngineNum(scooters.getVin());
                    car.setNodeId(scooters.getNode().getNodeID());
                    car.setCarCC(scooters.getCar_volume());
                    car.setViDate(scooters.getI_expired());
                    car.setLiabilityDate(scooters.getCi_expired());
                    car.setVlDate(scooters.getVl_effective());
                    car.setNodeType(scooters.getNode().getNodeType());
                    car.setCompany(scooters.getNode().getCompany());
                    car.setNodeName(scooters.getNode().getNodeName());
                    car.setTel(scooters.getNode().getTel());
                    db.getCarDao().insertAll(car);
                    // Stores the duty sales phone under the licence number, with one preference
                    // write per saved car.
                    new CarPreference(context).setCarInfo(scooters.getLicenseNumber(), scooters.getDutySalesPhone());
                }
                return db;
            }
        });

        dbObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(database -> view.setUpCarIdList(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void updateProfile(Map<String, Object> fields) {

        // The fields map is sent as given. Whatever system message the server returns is shown,
        // whether the update succeeded or not.
        addSubscribe(carLifeSSOApiClient.updateUserProfile(fields)
                .subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {
                        view.showMessage(baseDataResponse.getSystemMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage("更新失敗");
                    }
                }));
    }

}
