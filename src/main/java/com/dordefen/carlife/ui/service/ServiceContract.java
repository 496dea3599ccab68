/*
 * Declares the MVP pair for the service screen: the presenter loads maintenance history and
 * reservations, filters the cached history by search text and cancels reservations, and it pushes
 * each result into the view through the attach and success callbacks.
 */
package com.dordefen.carlife.ui.service;

import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.ReserveData;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ServiceContract {

    public interface View extends ILoadingView {
        void attachServiceHistoryData(List<CarMainten> carMaintenList);
        void attachNodeSearchResult(List<CarMainten> carMaintens);
        void attachReservation(List<ReserveData> reserveData, String systemMessage);
        /**
         * Receives the same reservation id that was passed to cancelReservation, and is called
         * only after the server reports success.
         */
        void successCancelReservation(String reserAppID);
        void toggleSearchNothingUI(boolean isNothing);
    }

    public interface Presenter extends IPresenter<View> {
        void fetchServiceHistory(String engineNo, String token, String licenseNumber);

        void fetchReservation(String carId, String accountId);
        void cancelReservation(String reservationAPPID, String latestAccountId, Consumer<BaseDataResponse> cancelConsumer);
        void setUpSearch(SearchView searchView);
    }
}
