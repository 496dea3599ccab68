/*
 * Pairs the car-record presenter with its view: the presenter fetches, inserts, updates and
 * deletes a car locally and on the server, and reports results through the view's callbacks and
 * ILoadingView messages.
 */
package com.dordefen.carlife.ui.carinfo;

import android.content.Context;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.entity.Car;

public class CarInfoContract {

    public interface Presenter extends IPresenter<View> {
        void fetchCar(int carId);

        void updateCarInfo(String token, Car car);

        void insertCarSyncWithServer(String token, Car car, Context context);

        void insertCar(Car car);

        void deleteCar(String token, Car car);
    }

    public interface View extends ILoadingView {
        void updateCarState(boolean isSuccess);

        void fetchCarSuccess(Car car);

        void insertSuccess(Car car);

        void deleteCarSuccess();

    }
}
