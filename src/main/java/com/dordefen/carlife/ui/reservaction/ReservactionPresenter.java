/*
 * Each public method shows the loader, subscribes to one CarLifeApiClient call, keeps that
 * subscription through addSubscribe, and ends the loader in the result before calling a view
 * method. A call that errors without a response goes to fail, which also ends the loader.
 * bookingReservation first checks the request locally and shows no loader if that check fails.
 */
package com.dordefen.carlife.ui.reservaction;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.exception.CarLifeHttpException;
import com.dordefen.network.CarLifeApiClient;

/**
 * Time slots, booking, confirming and cancelling for the booking screen. Each call shows the
 * loader and ends it on both outcomes; a refusal shows the server's message.
 */
public class ReservactionPresenter extends BasePresenter<ReservationContract.View> implements ReservationContract.Presenter {

    /**
     * Set once in the constructor and used by all four calls.
     */
    private CarLifeApiClient carLifeApiClient;

    public ReservactionPresenter(CarLifeApiClient carLifeApiClient) {
        this.carLifeApiClient = carLifeApiClient;
    }

    @Override
    public void fetchTimeList(String token, String nodeId) {
        view.showLoading();
        addSubscribe(carLifeApiClient.getTimeList(token, nodeId).subscribe(response -> {
            view.completeLoading();
            // On a refusal the list is not handed to the view.
            if (!response.isSuccess()) {
                view.showMessage(response.getSystemMessage());
                return;
            }
            // a point that takes no bookings answers with no dates and says so
            if (response.getTimeListDatas().isEmpty()) {
                view.showMessage(response.getSystemMessage());
            }
            // The list reaches the view even when empty, after the message is shown.
            view.attachTimeList(response.getTimeListDatas());
        }, throwable -> fail()));
    }

    @Override
    public void aiReserveConfirm(String reservationID, String aiReserveStatus) {
        view.showLoading();
        // aiReserveStatus is sent exactly as the caller gives it.
        addSubscribe(carLifeApiClient.aiReserveConfirm(reservationID, aiReserveStatus).subscribe(response -> {
            view.completeLoading();
            if (response.isSuccess()) {
                view.successAiConfirm();
            } else {
                view.showMessage(response.getSystemMessage());
            }
        }, throwable -> fail()));
    }

    @Override
    public void cancelReservation(String reservationID, String token) {
        view.showLoading();
        addSubscribe(carLifeApiClient.cancelReserveData(reservationID, token).subscribe(response -> {
            view.completeLoading();
            if (response.isSuccess()) {
                view.successCancelReservation();
            } else {
                view.showMessage(response.getSystemMessage());
            }
        }, throwable -> fail()));
    }

    /**
     * Missing fields are reported before anything is sent, in the request's own order.
     */
    @Override
    public void bookingReservation(ReservationWrapperRequest request) {
        try {
            // The loader is not shown yet, so a local refusal needs no completeLoading.
            request.create();
        } catch (CarLifeHttpException e) {
            view.showMessage(e.getMessage());
            return;
        }
        view.showLoading();
        addSubscribe(carLifeApiClient.insertReserveData(request).subscribe(response -> {
            view.completeLoading();
            if (response.isSuccess()) {
                // getNode reads the view model when the response arrives, so the dialog shows the
                // point selected at that moment.
                view.showBookingSuccessDialog(response.getReservationData(), request.getNode());
            } else {
                view.showMessage(response.getSystemMessage());
            }
        }, throwable -> fail()));
    }

    /**
     * Ends the loader and shows a fixed network message; the error's own details are not shown.
     */
    private void fail() {
        view.completeLoading();
        view.showMessage("網路連線失敗,請稍後再試");
    }
}
