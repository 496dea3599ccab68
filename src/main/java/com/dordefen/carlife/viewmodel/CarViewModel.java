/*
 * Holds one car's record as bindable strings for a view, insert or edit screen. transformerIn
 * copies a Car into the fields, shows the prompt 請輸入 for each empty date, and passes the plate to
 * the callback and to SSOUtils. transformerOut builds a fresh Car from the fields, turning that
 * prompt back into no date and normalising the plate. setMode changes the mode and the screen
 * title together; the constructor calls it first, so a title exists from the start.
 */
package com.dordefen.carlife.viewmodel;

import android.databinding.ObservableField;
import android.support.annotation.IntDef;

import com.dordefen.carlife.databinding.BindableString;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.utils.SSOUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarViewModel extends BaseViewModel<Car> {
    public ObservableField<Integer> mode = new ObservableField<>();
    public static final int MODE_VIEW = 0;
    public static final int MODE_INSERT = 1;
    public static final int MODE_EDIT = 2;
    /**
     * -1 marks a car not loaded from a record; in that case transformerOut leaves the new Car's id
     * unset.
     */
    public int id = -1;
    public BindableString title = new BindableString();
    public BindableString carFrom = new BindableString();
    public BindableString carId = new BindableString();
    public BindableString carType = new BindableString();
    public BindableString carEngineNum = new BindableString();
    public BindableString vlDate = new BindableString();
    public BindableString consultant = new BindableString();
    public BindableString showCenter = new BindableString();
    public BindableString showCenterPhone = new BindableString();
    public BindableString carCC = new BindableString();
    public BindableString liabilityDate = new BindableString();
    public BindableString viDate = new BindableString();
    public ObservableField<Boolean> isShowEngineEdit = new ObservableField<>();
    private CarNumberCallback carNumberCallback;

    @IntDef({MODE_VIEW, MODE_INSERT, MODE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public CarViewModel(@Mode int mode,CarNumberCallback carNumberCallback) {
        setMode(mode);
        this.carNumberCallback = carNumberCallback;
        isShowEngineEdit.set(true);
        // Starts the origin at "-1", which transformerOut parses to -1 rather than falling back to
        // 1.
        carFrom.set("-1");
    }

    @Override
    public void transformerIn(Car car) {
        id = car.getId();
        carFrom.set(String.valueOf(car.getCarFrom()));
        carId.set(String.valueOf(car.getCarId()));
        // The callback given to the constructor and the SSOUtils store both get the plate as the
        // car holds it, before the remaining fields here are filled.
        carNumberCallback.onCarNumber(car.getCarId());
        SSOUtils.setCarNumber(car.getCarId());
        carType.set(car.getCarType());
        carEngineNum.set(car.getCarEngineNum());
        // A null or empty date shows the prompt 請輸入, which dateOut later turns back into an empty
        // string; the same holds for the two dates below.
        if(car.getVlDate() == null || car.getVlDate().isEmpty()){
            vlDate.set("請輸入");
        }else {
            vlDate.set(car.getVlDate());
        }
        consultant.set(car.getConsultant());
        showCenter.set(car.getShowCenter());
        showCenterPhone.set(car.getShowCenterPhone());
        carCC.set(car.getCarCC());
        if(car.getLiabilityDate() == null || car.getLiabilityDate().isEmpty()){
            liabilityDate.set("請輸入");
        }else {
            liabilityDate.set(car.getLiabilityDate());
        }
        if(car.getViDate() == null || car.getViDate().isEmpty()){
            viDate.set("請輸入");
        }else {
            viDate.set(car.getViDate());
        }


    }

    @Override
    public Car transformerOut() {
        Car car = new Car();
        if (id != -1) {
            car.setId(id);
        }
        try {
            // An empty, null or non-numeric origin makes parseInt throw, and the origin then falls
            // back to 1.
            car.setCarFrom(Integer.parseInt(carFrom.get()));
        } catch (NumberFormatException e) {
            car.setCarFrom(1);
        }
        // Removes dashes and upper-cases the plate, e.g. "abc-1234" becomes "ABC1234".
        car.setCarId(String.valueOf(carId.get()).replace("-", "").toUpperCase());
        car.setCarType(carType.get());
        car.setCarEngineNum(carEngineNum.get());
        car.setVlDate(dateOut(vlDate));
        car.setConsultant(consultant.get());
        car.setShowCenter(showCenter.get());
        car.setShowCenterPhone(showCenterPhone.get());
        car.setCarCC(carCC.get());
        car.setLiabilityDate(dateOut(liabilityDate));
        car.setViDate(dateOut(viDate));
        return car;
    }

    /** An empty date is shown as the prompt "請輸入", which is no date to store or send. */
    private static String dateOut(BindableString date) {
        return "請輸入".equals(date.get()) ? "" : date.get();
    }

    /**
     * Sets the mode and its matching title; a value outside the three modes still changes the mode
     * but keeps the old title.
     */
    public void setMode(@Mode int mode) {
        this.mode.set(mode);
        switch (mode) {
            case MODE_VIEW:
                this.title.set("車籍資料");
                break;
            case MODE_EDIT:
                this.title.set("編輯車籍資料");
                break;
            case MODE_INSERT:
                this.title.set("新增車籍資料");
                break;
        }
    }

}
