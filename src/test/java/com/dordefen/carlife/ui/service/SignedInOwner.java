package com.dordefen.carlife.ui.service;

import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.SpinnerAdapter;

import com.dordefen.ReservationRequestField;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.UserProfile;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.entity.ReserveData;
import com.dordefen.entity.TimeListData;
import com.dordefen.network.CarLifeApiClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded owner (0911111111, car ABC1234) signed in as the login and the home screen's sync
 * leave things: token, local profile, the car row, and the home screen as preference context.
 */
public final class SignedInOwner {
    public static final String PLATE = "ABC1234";

    private SignedInOwner() {
    }

    public static Car signIn() {
        // the start-up refresh of the service-point table
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
        TestServer.logIn("0911111111", "pass1111");
        UserProfile profile = new UserProfile();
        profile.name = "王小明";
        profile.phone = "0911111111";
        SSOUtils.saveUserProfile(profile);
        SSOUtils.setSPContext(CarLifeApplication.getAppContext());
        return storeCar(PLATE, "ENG0000001");
    }

    public static Car storeCar(String plate, String engineNo) {
        Car car = new Car();
        car.setId(plate.hashCode());
        car.setCarId(plate);
        car.setCarEngineNum(engineNo);
        car.setCarFrom(0);
        CarLifeApplication.getDb().getCarDao().insertAll(car);
        return car;
    }

    /** A booking made behind the screen's back, on the given day (0 = tomorrow) and slot. */
    public static ReserveData book(String nodeId, int day, String time, String item) throws Exception {
        CarLifeApiClient api = new CarLifeApiClient();
        TimeListData date = TestServer.await(api.getTimeList(SSOUtils.getToken(), nodeId)).getTimeListDatas().get(day);
        ReservationRequestField booking = new ReservationRequestField() {
            public String getToken() { return SSOUtils.getToken(); }
            public String getSrCD() { return nodeId; }
            public String getReservationDate() { return date.getDate(); }
            public String getReservationTime() { return time; }
            public String getTel() { return "0911111111"; }
            public String getLicNo() { return PLATE; }
            public String getMemo() { return ""; }
            public String getAiId() { return ""; }
            public String getReservationItem() { return item; }
        };
        return TestServer.await(api.insertReserveData(booking.create())).getReservationData();
    }

    /** Picks the row with this text in one of the screen's CSpinnerViews, as a tap would. */
    public static void choose(CSpinnerView spinnerView, String name) {
        AppCompatSpinner spinner = spinnerView.findViewById(R.id.spinner);
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(name)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
