/*
 * Checks the required reservation fields and copies all reservation fields into the inherited map.
 * The checks run in order, and the first missing value throws CarLifeHttpException with a
 * user-facing message.
 */
package com.dordefen;

import com.dordefen.exception.CarLifeHttpException;

public abstract class ReservationRequestField extends BaseRequestField {

    public abstract String getToken();

    public abstract String getSrCD();

    public abstract String getReservationDate();

    public abstract String getReservationTime();

    public abstract String getTel();

    public abstract String getLicNo();

    public abstract String getMemo();

    public abstract String getAiId();

    public abstract String getReservationItem();

    /**
     * Token, phone, date and time must each be non-null and non-empty. Only the token is checked
     * first, so a logged-out user sees the login prompt before any field errors.
     */
    public ReservationRequestField create() throws CarLifeHttpException {

        if (getToken() == null || getToken().isEmpty()) {
            throw new CarLifeHttpException("請先登入");
        }
        if (getTel() == null || getTel().isEmpty()) {
            throw new CarLifeHttpException("請填入電話資訊");
        }
        if (getReservationDate() == null || getReservationDate().isEmpty()) {
            throw new CarLifeHttpException("請填入日期");
        }
        if (getReservationTime() == null || getReservationTime().isEmpty()) {
            throw new CarLifeHttpException("請填入時間");
        }


        map.put("token", getToken());
        // srCD, licNo, memo and aiID are put unchecked, so a null getter result becomes a null map
        // value.
        map.put("srCD", getSrCD());
        map.put("reservationDate", getReservationDate());
        map.put("reservationTime", getReservationTime());
        map.put("tel", getTel());
        map.put("licNo", getLicNo());
        map.put("memo", getMemo());
        map.put("aiID", getAiId());
        // reservationItem is the only optional key; it is left out when empty.
        if (!getReservationItem().isEmpty()) {
            map.put("reservationItem",getReservationItem());
        }

        return this;
    }

    public class RegisterRequestException extends Exception {
        public RegisterRequestException(String message) {
            super(message);
        }
    }



}
