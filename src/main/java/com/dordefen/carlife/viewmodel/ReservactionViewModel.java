/*
 * Holds the state of a service reservation: the chosen car, the service point, the date and time,
 * and bindable text for the form. mode is 1 for a reservation started in the app. It becomes 2
 * once push data fills the fields through setFunPushCustomData. The setters ignore null and keep
 * earlier values. transformerIn does nothing, and transformerOut passes the view model itself to a
 * new ReservationWrapperRequest.
 */
package com.dordefen.carlife.viewmodel;

import android.databinding.ObservableField;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.databinding.BindableString;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.UserProfile;
import com.dordefen.carlife.funpush.FunPushCustomData;
import com.dordefen.carlife.ui.reservaction.ReservationWrapperRequest;
import com.dordefen.entity.Node;

public class ReservactionViewModel extends BaseViewModel<ReservationWrapperRequest>{

    private Car car;
    private Node node;
    /**
     * Date and time start empty and are set by setDateChoose and setTimeChoose, or by push data.
     */
    private String dateService = "";
    private String timeService = "";
    public BindableString carNum = new BindableString();
    public BindableString carService = new BindableString();
    public BindableString rDateS = new BindableString();
    public BindableString rangeTime = new BindableString();
    public BindableString note = new BindableString();
    public BindableString userName = new BindableString();
    public BindableString userPhone = new BindableString();
    /**
     * The pushed date and time, joined by one space.
     */
    public BindableString pushBookingTime = new BindableString();
    public ObservableField<Integer> mode = new ObservableField<>();
    public BindableString serviceItem = new BindableString();
    private FunPushCustomData funPushCustomData;

    public ReservactionViewModel() {
        mode.set(1);
    }

    public void setFunPushCustomData(FunPushCustomData funPushCustomData) {
        // Null leaves the view model in mode 1 and unchanged.
        if (funPushCustomData == null) {
            return ;
        }
        // reservation opened from a push message
        mode.set(2);
        this.funPushCustomData = funPushCustomData;
        // Looks up the pushed service point by its source ID; if no node comes back, setCarNode
        // keeps the previous one.
        setCarNode(CarLifeApplication.getDb().getNodeDao().getNodeByNodeIdDirect(funPushCustomData.getSrcID()));
        // Only the plate is set on this Car; its other fields keep their defaults.
        Car car = new Car();
        car.setCarId(funPushCustomData.getLicenseNumber());
        setCar(car);
        dateService = funPushCustomData.getReservDate();
        timeService = funPushCustomData.getReservTime();
        pushBookingTime.set(funPushCustomData.getReservDate() + " " + funPushCustomData.getReservTime());
    }

    public Car getCar() {
        return car;
    }

    public Node getNode() {
        return node;
    }

    public String getDateService() {
        return dateService;
    }

    public String getTimeService() {
        return timeService;
    }

    /**
     * Both checks call isEmpty on the bound text, so that text must be non-null when they run.
     */
    public boolean isCarNumEmpty() {
        return this.carNum.get().isEmpty();
    }
    public boolean isCarServiceEmpty() {
        return this.carService.get().isEmpty();
    }
    public void setDefaulUserProfileData(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        this.userName.set(userProfile.getName());
        this.userPhone.set(userProfile.getPhone());
    }
    public void setCarNode(Node node) {
        if (node == null) {
            return;
        }
        this.node = node;
        // Display text, e.g. company X, point name Y and type Z give "X汽車YZ".
        this.carService.set(node.getCompany() + "汽車" + node.getNodeName() + node.getNodeType());
    }
    public void setCar(Car car) {
        if (car == null) {
            return;
        }
        this.car = car;
        this.carNum.set(car.getCarId());
    }
    public void setDateChoose(String date) {
        this.dateService = date;
    }
    public void setTimeChoose(String time) {
        this.timeService = time;
    }

    @Override
    public void transformerIn(ReservationWrapperRequest t) {

    }

    @Override
    public ReservationWrapperRequest transformerOut() {
        // The request is built from this view model itself, not from copied values.
        return new ReservationWrapperRequest(this);
    }


}
