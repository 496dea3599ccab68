/*
 * Supplies the booking request's fields from the screen's view model, the session token from
 * SSOUtils, and an empty AI id. Nothing is copied at construction, so edits made after it show up
 * both in create and in the request that is sent.
 */
package com.dordefen.carlife.ui.reservaction;

import com.dordefen.ReservationRequestField;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.viewmodel.ReservactionViewModel;
import com.dordefen.entity.Node;

/**
 * Adapts ReservactionViewModel to the booking request fields. Each getter reads the view model's
 * current value when it is called.
 */
public class ReservationWrapperRequest extends ReservationRequestField {
    /**
     * Shared with the booking screen; this class only reads from it.
     */
    private ReservactionViewModel reservactionViewModel;

    public ReservationWrapperRequest(ReservactionViewModel reservactionViewModel) {
        this.reservactionViewModel = reservactionViewModel;
    }

    /**
     * The service point booked, shown again in the success dialog.
     */
    public Node getNode() {
        return reservactionViewModel.getNode();
    }

    @Override
    public String getToken() {
        // The token comes from SSOUtils at call time, not from the view model.
        return SSOUtils.getToken();
    }

    @Override
    public String getSrCD() {
        // The service point's id doubles as the request's SrCD.
        return getNode().getNodeID();
    }

    @Override
    public String getReservationDate() {
        return reservactionViewModel.getDateService();
    }

    @Override
    public String getReservationTime() {
        return reservactionViewModel.getTimeService();
    }

    @Override
    public String getTel() {
        return reservactionViewModel.userPhone.get();
    }

    @Override
    public String getLicNo() {
        return reservactionViewModel.carNum.get();
    }

    @Override
    public String getMemo() {
        return reservactionViewModel.note.get();
    }

    @Override
    public String getAiId() {
        // An ordinary booking always sends an empty AI id.
        return "";
    }

    @Override
    public String getReservationItem() {
        return reservactionViewModel.serviceItem.get();
    }
}
