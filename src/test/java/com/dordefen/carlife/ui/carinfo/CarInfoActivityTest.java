/*
 * Exercises the car details screen in insert, edit and delete modes against TestServer. Each test
 * checks up to three places: the screen's result, the car kept in Room through the car DAO, and
 * the cars the server lists for the account. Room rows are keyed by the plate string's hashCode,
 * so both the id extra and the DAO lookups use plate.hashCode(). syncAccount and openStored are
 * package-visible so the warranty tests can load an account's cars and open one.
 */
package com.dordefen.carlife.ui.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.main.MainContract;
import com.dordefen.carlife.ui.main.MainPresenter;
import com.dordefen.carlife.viewmodel.CarViewModel;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.Banner;
import com.dordefen.entity.Scooters;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.network.CarLifeSSOApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {
    /**
     * One SSO client serves both the sync presenter and the direct server reads below.
     */
    private static final CarLifeSSOApiClient SSO = new CarLifeSSOApiClient();

    /** The home screen's account sync, which keeps the account's cars in Room. */
    static void syncAccount(String plate) {
        MainPresenter presenter = new MainPresenter(new CarLifeApiClient(), SSO);
        // The view ignores every callback, because only the presenter's storing of the account's
        // cars in Room is needed.
        presenter.attachView(new MainContract.View() {
            public void logoutUser() { }
            public void attachScooters(AcctInfoResponse acctInfoResponse) { }
            public void attachBannerList(List<Banner> bannerList) { }
            public void showDefaultBanner() { }
        });
        presenter.syncUserProfile(true);
        // The sync counts as done once the plate's row exists under plate.hashCode(), the same key
        // the screen is opened with.
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getCarDao().getCarDirect(plate.hashCode()) != null);
    }

    static List<Scooters> serverCars(String token) {
        // Reads the account's cars straight from the server and not from Room, so tests can see
        // what the screen actually sent.
        return TestServer.await(SSO.getAcctInfo(token)).getAcctInfo().getScooters();
    }

    private static CarInfoActivity open(Intent intent) {
        CarInfoActivity activity = Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
        // The condition is always true, so this call adds no condition of its own; it is kept as a
        // settle step after setup.
        TestServer.waitUntil(() -> true);
        return activity;
    }

    private static CarInfoActivity openInsert() {
        return open(new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class)
                .putExtra("mode", CarViewModel.MODE_INSERT));
    }

    static CarInfoActivity openStored(String plate) {
        CarInfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class)
                .putExtra("id", plate.hashCode()).putExtra("carId", plate));
        TestServer.waitUntil(() -> plate.equals(text(activity, R.id.edit_car_number)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void choose(Activity activity, int spinnerViewId, int row) {
        ((AppCompatSpinner) activity.findViewById(spinnerViewId).findViewById(R.id.spinner)).setSelection(row);
        TestServer.waitUntil(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addingACarRegistersItOnTheServerAndKeepsItInRoom() {
        String token = TestServer.logInNewAccount("0966000601");
        CarInfoActivity activity = openInsert();
        // Row 1 avoids the registry check that the default first row needs in the refusal test
        // below.
        choose(activity, R.id.cSpinnerView_car_type, 1); // 非本牌車
        type(activity, R.id.edit_car_number, "car-6001");
        activity.findViewById(R.id.textView_insert).performClick();
        TestServer.waitUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Car car = (Car) shadow.getResultIntent().getSerializableExtra("dataObject");
        // The typed car-6001 comes back as CAR6001, upper-cased with the hyphen dropped, and that
        // form is also the Room key and the server's license number. carFrom 1 matches the spinner
        // row and is sent as vendor id "1".
        assertEquals("CAR6001", car.getCarId());
        assertEquals(1, car.getCarFrom());
        assertEquals("CAR6001", CarLifeApplication.getDb().getCarDao().getCarDirect("CAR6001".hashCode()).getCarId());
        assertEquals("新增車籍資料成功", ShadowToast.getTextOfLatestToast());
        Scooters sent = serverCars(token).get(0);
        assertEquals("CAR6001", sent.getLicenseNumber());
        assertEquals("1", sent.getVerdorID());
    }

    @Test
    public void editingAStoredCarSendsTheChangesAndDeletingItRemovesItEverywhere() {
        String token = TestServer.logInNewAccount("0966000602");
        // Registering the car on the server and then syncing puts it in Room without going through
        // the insert screen.
        TestServer.await(SSO.getCarInfo(token, "CAR6002", "1"));
        syncAccount("CAR6002");

        CarInfoActivity activity = openStored("CAR6002");
        // The edit icon switches the screen into editing before the spinner and date are changed.
        activity.findViewById(R.id.imageView_edit).performClick();
        TestServer.waitUntil(() -> true);
        choose(activity, R.id.cSpinnerView_carCC, 4); // 2.4以上
        // what the date picker writes (its font asset is not among the test's assets)
        ((TextView) ((ViewGroup) activity.findViewById(R.id.layout_car_liability_date)).getChildAt(0)).setText("2027/01/15");
        activity.findViewById(R.id.textView_save).performClick();
        TestServer.waitUntil(() -> "更新車籍資料成功".equals(ShadowToast.getTextOfLatestToast()));

        Scooters sent = serverCars(token).get(0);
        // Row 4 of the engine-size spinner is sent as "4", and the date that was never set goes as
        // an empty string.
        assertEquals("4", sent.getCar_volume());
        assertEquals("2027/01/15", sent.getCi_expired());
        assertEquals("", sent.getVl_effective()); // the prompt 請輸入 is not sent as a date
        // shown again as saved: the larger engine size keeps its own id
        CarInfoActivity reopened = openStored("CAR6002");
        TestServer.waitUntil(() -> "2.4以上".equals(((AppCompatSpinner) reopened.findViewById(R.id.cSpinnerView_carCC)
                .findViewById(R.id.spinner)).getSelectedItem()));
        assertEquals("2027/01/15", CarLifeApplication.getDb().getCarDao().getCarDirect("CAR6002".hashCode()).getLiabilityDate());

        reopened.findViewById(R.id.imageView_edit).performClick();
        TestServer.waitUntil(() -> true);
        // Delete is reached from edit mode; it finishes with RESULT_DELETED and removes the car
        // from both Room and the server.
        reopened.findViewById(R.id.textView_delete).performClick();
        TestServer.waitUntil(reopened::isFinishing);
        assertEquals(CarInfoActivity.RESULT_DELETED, shadowOf(reopened).getResultCode());
        assertNull(CarLifeApplication.getDb().getCarDao().getCarDirect("CAR6002".hashCode()));
        assertTrue(serverCars(token).isEmpty());
    }

    @Test
    public void addsTheServerRefusesOrWithoutAPlateStoreNothing() {
        TestServer.logInNewAccount("0966000603");
        CarInfoActivity activity = openInsert();
        // With no plate typed, the toast appears at once without waiting for the server.
        activity.findViewById(R.id.textView_insert).performClick();
        assertEquals("車牌號碼不得為空", ShadowToast.getTextOfLatestToast());

        // an own-brand car (本牌車, the first choice) must be known to the registry
        type(activity, R.id.edit_car_number, "NOPE-0001");
        activity.findViewById(R.id.textView_insert).performClick();
        // After the registry refuses, the screen stays open and nothing is stored under NOPE0001,
        // the normalized form of the typed plate.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("查無此車籍資料"));
        assertFalse(activity.isFinishing());
        assertNull(CarLifeApplication.getDb().getCarDao().getCarDirect("NOPE0001".hashCode()));
    }

    @Test
    public void aCarThatIsNotStoredSaysSo() {
        // An id with no stored row and no carId extra makes the screen report the car as missing.
        open(new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class).putExtra("id", "NOPE0002".hashCode()));
        TestServer.waitUntil(() -> "查無此車籍資料".equals(ShadowToast.getTextOfLatestToast()));
    }
}
