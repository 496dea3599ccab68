/*
 * Checks the service history, service detail and repair progress screens against TestServer after
 * SignedInOwner.signIn(). History tests book through SignedInOwner, then find booking rows in
 * linearLayout_reservation by their date, time and point text using rowsOf() and rowOf(). Detail
 * and repair tests fetch a record or a status from the server first and pass it to the activity as
 * intent extras. Repair tests move the main looper clock to drive the periodic refresh, and point
 * ServiceGenerator.OSMS_URL at wrong paths to get error answers, restoring it in finally. One test
 * parses JSON directly with CarLifeApiGson.
 */
package com.dordefen.carlife.ui.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.CarMaintenResponse;
import com.dordefen.entity.ReserveData;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service history, service detail and repair progress against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Counts booking rows whose text contains the given text; waits use it to see a booking appear
     * (1) or go away (0).
     */
    private static int rowsOf(ServiceActivity activity, String text) {
        LinearLayout rows = activity.findViewById(R.id.linearLayout_reservation);
        int found = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textView_reservation)).getText().toString().contains(text)) {
                found++;
            }
        }
        return found;
    }

    /**
     * Returns the first booking row whose text contains the given text, failing the test when
     * there is none.
     */
    private static View rowOf(ServiceActivity activity, String text) {
        LinearLayout rows = activity.findViewById(R.id.linearLayout_reservation);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textView_reservation)).getText().toString().contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no booking " + text);
    }

    @Test
    public void historyShowsTheCarsRecordsNewestFirstAndCancelsABooking() throws Exception {
        SignedInOwner.signIn();
        ReserveData booked = SignedInOwner.book("N003", 6, "15:00", "");
        // Booking rows read as date, time and point name separated by spaces.
        String bookedText = booked.getReservationDate() + " 15:00 " + booked.getSrcName();

        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView history = activity.findViewById(R.id.recyclerView);
        // Waits for both the two service records and the new booking's row.
        TestServer.waitUntil(() -> history.getAdapter().getItemCount() == 2 && rowsOf(activity, bookedText) == 1);
        // The view holder is created and bound by hand, so position 0 is read without a layout
        // pass; its date shows that the newest record comes first.
        RecyclerView.ViewHolder newest = history.getAdapter().createViewHolder(history, 0);
        ((RecyclerView.Adapter) history.getAdapter()).bindViewHolder(newest, 0);
        assertTrue(((TextView) newest.itemView.findViewById(R.id.textView_date)).getText().toString().startsWith("2024/07/12"));

        newest.itemView.performClick();
        // Tapping a record starts ServiceDetailActivity with that record as the serializable
        // "data" extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S20240712002", ((CarMainten) detail.getSerializableExtra("data")).getServiceID());

        // Cancelling removes the row and shows the success toast.
        rowOf(activity, bookedText).findViewById(R.id.textView_cancel).performClick();
        TestServer.waitUntil(() -> rowsOf(activity, bookedText) == 0);
        assertEquals("取消預約成功", ShadowToast.getTextOfLatestToast());

        // a search cleared before it ran leaves the history shown
        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("中山", false);
        search.setQuery("", false);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    @Test
    public void detailShowsOneRecordWithItsItems() {
        Car car = SignedInOwner.signIn();
        // The first record for the plate is fetched from the server and passed as "data", together
        // with the car.
        CarMainten record = TestServer.await(new CarLifeApiClient()
                .getCarMaintenList(null, SSOUtils.getToken(), SignedInOwner.PLATE)).getCarMaintens().get(0);
        Intent intent = new Intent(CarLifeApplication.getAppContext(), ServiceDetailActivity.class)
                .putExtra("data", record).putExtra("car", car);

        ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();

        // The whole screen is flattened to text, so each expected value can be checked wherever it
        // is shown.
        String shown = textOf(activity.findViewById(R.id.root_parent));
        assertTrue(shown, shown.contains("ABC1234") && shown.contains("S20240115001") && shown.contains("2024/01/15")
                && shown.contains("順益 保養廠") && shown.contains("20150"));
        LinearLayout items = activity.findViewById(R.id.linearLayout_add);
        // Two item rows are added, the first naming the technician.
        assertEquals(2, items.getChildCount());
        assertEquals("負責技師：張技師", ((TextView) items.getChildAt(0).findViewById(R.id.textView_detail)).getText().toString());
    }

    /**
     * Walks the tree depth first: a TextView gives its text followed by "|", a ViewGroup joins its
     * children in order, and any other view gives an empty string.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The menu's "維修進度查詢" asks getMaintainStatus for the first car and opens the screen with it. */
    @Test
    public void repairProgressShowsTheStageAndKeepsItWhileRefreshing() throws Exception {
        SignedInOwner.signIn();
        // The status is fetched from OSMS directly, and its data object is passed to the screen as
        // a JSON string.
        JsonObject answer = ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.OSMS_URL)
                .getMaintainStatus(SSOUtils.getToken(), SignedInOwner.PLATE).execute().body();
        Intent intent = new Intent(CarLifeApplication.getAppContext(), MaintenanceActivity.class)
                .putExtra("data", answer.getAsJsonObject("data").toString())
                .putExtra("number", SignedInOwner.PLATE)
                .putExtra("license", SignedInOwner.PLATE);

        ActivityController<MaintenanceActivity> controller = Robolectric.buildActivity(MaintenanceActivity.class, intent).setup();
        MaintenanceActivity activity = controller.get();
        TextView node = activity.findViewById(R.id.tvNode);
        TestServer.waitUntil(() -> node.getText().toString().equals("順益 中山保養廠"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_service_nothing).getVisibility());
        // The current stage is checked through exact text colours: tvStatus2 opaque white and
        // tvStatus3 opaque grey 0x6A6A6A.
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.tvStatus2)).getCurrentTextColor());
        assertEquals(0xFF6A6A6A, ((TextView) activity.findViewById(R.id.tvStatus3)).getCurrentTextColor());

        // the refresh a minute later keeps the licence number on screen
        TextView recepName = activity.findViewById(R.id.tvRecepName);
        // The reception name is cleared so that seeing it again proves the refresh ran; 61 seconds
        // of looper time carries the clock past the one-minute refresh.
        recepName.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestServer.waitUntil(() -> recepName.getText().toString().equals(" 張服務"));
        assertEquals(" ABC1234", ((TextView) activity.findViewById(R.id.tvLicenceNumber)).getText().toString());

        // closing the screen stops the refresh
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, a next scheduled time of zero means no task is left on the main looper,
        // so the refresh is no longer scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aCarWithNoRecordsShowsTheNoRecordsText() {
        SignedInOwner.signIn();
        // All cars are deleted and a single car with no service records is stored.
        CarLifeApplication.getDb().getCarDao().deleteAll();
        SignedInOwner.storeCar("NOR-0001", null);

        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();

        View nothing = activity.findViewById(R.id.textView_nothing);
        TestServer.waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedCancelSaysWhyAndKeepsTheBooking() throws Exception {
        SignedInOwner.signIn();
        ReserveData booked = SignedInOwner.book("N003", 5, "15:00", "");
        String bookedText = booked.getReservationDate() + " 15:00 " + booked.getSrcName();
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        TestServer.waitUntil(() -> rowsOf(activity, bookedText) == 1);

        // cancelled elsewhere (another phone) before the tap
        TestServer.await(new CarLifeApiClient().cancelReserveData(booked.getReservationID(), SSOUtils.getToken()));
        rowOf(activity, bookedText).findViewById(R.id.textView_cancel).performClick();

        TestServer.waitUntil(() -> "此預約已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rowsOf(activity, bookedText));
    }

    @Test
    public void aServicePointWithoutCoordinatesReadsAsZero() {
        CarMaintenResponse read = CarLifeApiGson.carLifeGsonBuilder().create().fromJson(
                "{\"data\":[{\"serviceID\":\"S1\",\"service\":{\"latitude\":null,\"longitude\":null}}]}", CarMaintenResponse.class);
        // Null coordinates come out as latitude 0, compared with a delta of 0.
        assertEquals(0, read.getCarMaintens().get(0).getNode().getLatitude(), 0);
    }

    /**
     * A server error page (non-2xx), or an answer whose data has no Status, for the repair status
     * shows "no repair" instead of closing the app.
     */
    @Test
    public void aRepairStatusErrorPageShowsNoRepair() {
        SignedInOwner.signIn();
        String osms = ServiceGenerator.OSMS_URL;
        // "getUpdateItem/" gets another action's success, whose data has no Status
        for (String wrong : new String[]{"unknown/", "getUpdateItem/"}) {
            ServiceGenerator.OSMS_URL = osms + wrong;
            try {
                MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
                View nothing = activity.findViewById(R.id.layout_service_nothing);
                // The empty-state layout is hidden first, so seeing it visible proves that the
                // error answer showed it.
                nothing.setVisibility(View.GONE);
                activity.findViewById(R.id.frameLayout_car_chose).performClick();
                TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
                // Choosing the first car in the chooser dialog requests its status; the car field
                // shows the signed-in plate.
                chooser.getListView().performItemClick(null, 0, 0);

                TestServer.waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
                assertEquals(SignedInOwner.PLATE, ((TextView) activity.findViewById(R.id.textView_car_num)).getText().toString());
            } finally {
                ServiceGenerator.OSMS_URL = osms;
            }
        }
        // the same data handed over by the home screen
        Intent fromHome = new Intent(CarLifeApplication.getAppContext(), MaintenanceActivity.class).putExtra("data", "{}");
        // An empty JSON object passed as "data" also shows the empty-state layout.
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, fromHome).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_service_nothing).getVisibility());
    }
}
