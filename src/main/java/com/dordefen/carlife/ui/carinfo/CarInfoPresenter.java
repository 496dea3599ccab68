/*
 * Presenter that keeps a car record in step between the server API and the local database and
 * reports outcomes to the view. Adding first asks the server for the car's info, takes the
 * consultant name from it, and stores the car locally under an id derived from its plate. Updating
 * only calls the server. Deleting removes the record on the server and then locally. Reading loads
 * the stored car and fills its service-center text from a stored node.
 */
package com.dordefen.carlife.ui.carinfo;

import android.content.Context;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.entity.CarInfoResponse;
import com.dordefen.entity.Node;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class CarInfoPresenter extends BasePresenter<CarInfoContract.View> implements CarInfoContract.Presenter {
    private CarLifeSSOApiClient carLifeSSOApiClient;

    public CarInfoPresenter(CarLifeSSOApiClient carLifeSSOApiClient) {
        this.carLifeSSOApiClient = carLifeSSOApiClient;
    }

    @Override
    public void updateCarInfo(String token, Car car) {
        // Only the server is updated here, not the local record. A failed call is reported as
        // false, the same as an unsuccessful response.
        addSubscribe(carLifeSSOApiClient
                .updateCarInfo(token,
                        car.getCarId(),
                        car.getCarEngineNum(),
                        car.getCarCC(),
                        car.getVlDate(),
                        car.getLiabilityDate(),
                        car.getViDate()
                )
                .subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {
                        view.updateCarState(baseDataResponse.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.updateCarState(false);
                    }
                }));
    }

    @Override
    public void insertCarSyncWithServer(String token, Car car, Context context) {
        // An empty plate stops before the loading dialog opens, so there is no dialog to cancel.
        if (car.getCarId().isEmpty()) {
            view.showMessage("車牌號碼不得為空");
            return;
        }
        CarLifeUtils.showLoadingDialog(context);
        addSubscribe(carLifeSSOApiClient
                .getCarInfo(token, car.getCarId(), String.valueOf(car.getCarFrom()))
                .subscribe(new Consumer<CarInfoResponse>() {
                    @Override
                    public void accept(CarInfoResponse carInfoResponse) throws Exception {
                        CarLifeUtils.cancelLoadingDialog();
                        // The consultant is set and the car stored only on a successful response.
                        // The server's system message is shown either way, so a rejection still
                        // tells the user why.
                        if (carInfoResponse.isSuccess()) {
                            car.setConsultant(carInfoResponse.getCarinfo().getDutySalesName());
                            insertCar(car);
                        }
                        view.showMessage(carInfoResponse.getSystemMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both paths close the loading dialog, which was opened before the
                        // request.
                        CarLifeUtils.cancelLoadingDialog();
                        view.showMessage("新增車籍資料失敗");
                    }
                })
        );
    }


    @Override
    public void insertCar(Car car) {
        // The local id is the hashCode of the plate string, so adding the same plate twice gives
        // the same id and the lookup below catches it.
        car.setId(car.getCarId().hashCode());
        // The lookup returns the row itself, so the check and the insert run on the calling
        // thread.
        if (CarLifeApplication.getDb().getCarDao().getCarDirect(car.getId()) != null) {
            view.showMessage("已存在此車牌");
        } else {
            CarLifeApplication.getDb().getCarDao().insertAll(car);
            view.insertSuccess(car);
        }
    }

    @Override
    public void deleteCar(String token, final Car car) {
        carLifeSSOApiClient.deleteCarInfo(token, car.getCarId(), car.getCarEngineNum())
                .flatMap(new Function<BaseDataResponse, SingleSource<BaseDataResponse>>() {
                    @Override
                    public SingleSource<BaseDataResponse> apply(BaseDataResponse baseDataResponse) throws Exception {
                        // On success the local row is removed inside the chain, on the io thread.
                        if (baseDataResponse.isSuccess()) {
                            CarLifeApplication.getDb().getCarDao().delete(car.getId());
                        }
                        return Single.just(baseDataResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {
                        // A successful delete, or a server reply containing the record-not-found
                        // text, leads to removing the local copy and notifying the view, so a car
                        // already gone from the server can still be cleared locally. The server
                        // message is shown in every case.
                        if (baseDataResponse.isSuccess() || baseDataResponse.getSystemMessage().contains("查無此車籍資料")) {
                            deleteCar(car);
                        }
                        view.showMessage(baseDataResponse.systemMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage("刪除車籍資料失敗");
                    }
                });
    }

    /**
     * Deletes the local row on the io thread and calls deleteCarSuccess() on the main thread.
     * After a successful server delete this repeats the removal done in the chain; in the
     * not-found case it is the only local delete.
     */
    private void deleteCar(Car car) {
        Observable.fromCallable(new Callable<Car>() {
            @Override
            public Car call() throws Exception {
                CarLifeApplication.getDb().getCarDao().delete(car.getId());
                return car;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Car>() {
                    @Override
                    public void accept(Car deletedCar) throws Exception {
                        view.deleteCarSuccess();
                    }
                });
    }

    @Override
    public void fetchCar(int carId) {
        // subscribeOn puts the query and the node lookups below on the io thread; the car reaches
        // the view on the main thread.
        CarLifeApplication.getDb().getCarDao().getCar(carId)
                .doOnSuccess(new Consumer<Car>() {
                    @Override
                    public void accept(Car car) throws Exception {
                        // Only a car linked to a node gets a service-center text; a null or empty
                        // node id leaves both fields as loaded.
                        if (car.getNodeId() != null && !car.getNodeId().isEmpty()) {

                            // A stored node takes priority over the car's own center fields.
                            // Example: company A, node name B and type C give the text ABC.
                            Node node = CarLifeApplication.getDb().getNodeDao().getNodeByNodeIdDirect(car.getNodeId());
                            if (node != null) {
                                car.setShowCenter(node.getCompany() + node.getNodeName() + node.getNodeType());
                                car.setShowCenterPhone(node.getTel());
                            } else {
                                // Exceptions from the car's own fields are caught and logged, so
                                // the car is still delivered to the view.
                                try {
                                    car.setShowCenter(car.getCompany() + car.getNodeName() + car.getNodeType());
                                    car.setShowCenterPhone(car.getTel());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Car>() {
                    @Override
                    public void accept(Car car) throws Exception {
                        view.fetchCarSuccess(car);
                    }
                }, new Consumer<Throwable>() {
                    // A failed query or a car that is not stored is reported to the view.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage("查無此車籍資料");
                    }
                });
    }
}
