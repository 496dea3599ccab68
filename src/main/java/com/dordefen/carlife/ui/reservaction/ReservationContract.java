package com.dordefen.carlife.ui.reservaction;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.Node;
import com.dordefen.entity.ReserveData;
import com.dordefen.entity.TimeListData;

import java.util.List;

/**
 * Pairs the booking screen with the presenter that fetches time slots, books, confirms a booking
 * offered by the server and cancels one.
 */
public class ReservationContract {

    public interface View extends ILoadingView {
        void attachTimeList(List<TimeListData> timeListData);

        void successCancelReservation();

        void successAiConfirm();

        String getServiceItem();

        void showBookingSuccessDialog(ReserveData reserveData, Node node);
    }

    public interface Presenter extends IPresenter<View> {
        void fetchTimeList(String token, String nodeId);

        void aiReserveConfirm(String reservationID, String aiReserveStatus);

        void cancelReservation(String reservationID, String token);

        void bookingReservation(ReservationWrapperRequest request);
    }
}
