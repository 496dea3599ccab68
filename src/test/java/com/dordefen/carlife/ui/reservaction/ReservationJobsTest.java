/*
 * Runs booking flows of ReservactionActivity end to end against TestServer. Each test signs in
 * through SignedInOwner, starts the screen from a caller (the service history, a bare Activity, or
 * the application with a push payload), reads the sent Intent with started() and builds the
 * activity from it. Choices are made on CSpinnerView widgets, and next() taps the next button and
 * drains the main looper. Outcomes are checked on screen and on the server through
 * serverBooking(). The RecyclerView helpers lay a list out at full height and find rows by their
 * text, and dateRow() waits for the date spinner to fill before reading a date.
 */
package com.dordefen.carlife.ui.reservaction;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.funpush.FunPushCustomData;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.ui.reservaction.service.ServiceNodeActivity;
import com.dordefen.carlife.ui.service.ServiceActivity;
import com.dordefen.carlife.ui.service.SignedInOwner;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.entity.Node;
import com.dordefen.entity.ReserveData;
import com.dordefen.entity.TimeListData;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a visit: point and car choice, slots, booking, and a booking offered by push. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

    /**
     * Reached through CarLifeApplication's static context, so no activity is needed to read its
     * shadow or system services.
     */
    private static Application app() {
        return (Application) CarLifeApplication.getAppContext();
    }

    private static ReservactionActivity open(Intent intent) {
        return Robolectric.buildActivity(ReservactionActivity.class, intent).setup().get();
    }

    /** The intent a start method sent from the given context. */
    private static Intent started(Context context) {
        // Starts from an activity are recorded on that activity's shadow and starts from the
        // application on the application's shadow, hence the branch. getNextStartedActivity
        // removes the intent it returns, so each start can be read once.
        return context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                : shadowOf(app()).getNextStartedActivity();
    }

    private static CSpinnerView spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Counts 0 while the spinner has no adapter yet, so waits on the row count can poll before the
     * data arrives.
     */
    private static int rows(CSpinnerView spinnerView) {
        return ((AppCompatSpinner) spinnerView.findViewById(R.id.spinner)).getAdapter() == null ? 0
                : ((AppCompatSpinner) spinnerView.findViewById(R.id.spinner)).getAdapter().getCount();
    }

    /** The date of the n-th day offered (0 = tomorrow), once the slots have arrived. */
    private static String dateRow(ReservactionActivity activity, int day) {
        CSpinnerView dates = spinner(activity, R.id.cSpinnerView_date_s);
        // The wait needs all eight rows. The first adapter row is skipped, so day 0 reads item 1
        // and day 2 reads item 3; days 0 to 6 can be read.
        TestServer.waitUntil(() -> rows(dates) == 8);
        return (String) ((AppCompatSpinner) dates.findViewById(R.id.spinner)).getAdapter().getItem(day + 1);
    }

    private static void next(ReservactionActivity activity) {
        activity.findViewById(R.id.textView_next).performClick();
        // Idling runs the work the click posted, so the screen's next state is in place when the
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog bookedDialog() {
        // Waits for an AlertDialog that is both the latest and showing, so one created but not yet
        // shown does not count.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ReserveData serverBooking(String nodeId, String date, String time) {
        // Loads every reservation for the signed-in plate and matches node id, date and time
        // exactly; null when none matches, which lets a test prove that a booking was removed.
        for (ReserveData r : TestServer.await(new CarLifeApiClient().queryReserveData(SignedInOwner.PLATE, SSOUtils.getToken()))
                .getReservationDates()) {
            if (r.getSrcID().equals(nodeId) && r.getReservationDate().equals(date) && r.getReservationTime().equals(time)) {
                return r;
            }
        }
        return null;
    }

    private static Node node(String nodeId) {
        return CarLifeApplication.getDb().getNodeDao().getNodeByNodeIdDirect(nodeId);
    }

    /** Lays the whole list out (tall enough for every row) and returns its rows. */
    private static List<android.view.View> rowsOf(RecyclerView list) {
        // An exact 480 by 5000 size makes the RecyclerView create a child for each row; at a
        // normal height, rows below the fold would be missing from getChildAt.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        List<android.view.View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (android.view.View row : rowsOf(list)) {
            TextView text = row.findViewById(id);
            // A row without the id adds an empty string, so the list stays one entry per row.
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }

    private static android.view.View row(RecyclerView list, int id, String text) {
        for (android.view.View row : rowsOf(list)) {
            TextView view = row.findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return row;
            }
        }
        // The failure message lists every row's text under that id.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    @Test
    public void bookAVisitFromTheServiceHistoryAtAnotherPoint() {
        SignedInOwner.signIn();
        ServiceActivity history = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // The history must have loaded before the booking button is tapped.
        TestServer.waitUntil(() -> ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        history.findViewById(R.id.textView_booking).performClick();
        // Tapping the booking button starts the reservation screen; it is built from the intent
        // the history activity sent.
        ReservactionActivity activity = open(started(history));
        TextView company = activity.findViewById(R.id.textView_service_company);
        // the car's own service point, from the saved account answer
        TestServer.waitUntil(() -> company.getText().toString().equals("順益汽車中山保養廠"));

        // another point, chosen from the list near the user (in Taichung)
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grants location permission, enables GPS and feeds a fix at 24.16, 120.64, so the point
        // list can sort points by distance from the user.
        ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.16);
        here.setLongitude(120.64);
        here.setTime(System.currentTimeMillis());
        locations.simulateLocation(here);
        company.performClick();
        // Tapping the company starts ServiceNodeActivity; the intent is kept so the result can be
        // returned against it later.
        Intent pick = started(activity);
        ServiceNodeActivity points = Robolectric.buildActivity(ServiceNodeActivity.class, pick).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The list shows all three section titles: dedicated point, last visited and nearest.
        assertTrue(texts(list, R.id.textView_title).containsAll(java.util.Arrays.asList("專屬服務廠", "上次蒞臨服務廠", "最近服務廠")));
        android.view.View xitun = row(list, R.id.textView_service_title, "匯豐 西屯保養廠");
        // The Xitun point's row shows 0 km from the simulated fix.
        assertEquals("0公里", ((TextView) xitun.findViewById(R.id.textView_distance)).getText().toString());
        xitun.performClick();
        // Robolectric does not carry a result between activities, so the point list's result
        // intent is delivered to the booking screen by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        TestServer.waitUntil(() -> company.getText().toString().equals("匯豐汽車西屯保養廠"));

        // Picks the third offered day, worked through dateRow() as adapter item 3.
        String date = dateRow(activity, 2);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_date_s), date);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_range_time), "15:00");
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_service), "更換機油");
        next(activity);
        // The first tap moves to a confirmation step, whose button reads the confirm label; the
        // second tap books.
        assertEquals("確認預約", ((TextView) activity.findViewById(R.id.textView_next)).getText().toString());
        next(activity);

        AlertDialog dialog = bookedDialog();
        // The booking lands on N003 at the chosen date and 15:00, carrying item code M20 for the
        // chosen oil change.
        ReserveData booked = serverBooking("N003", date, "15:00");
        assertEquals("M20", booked.getReservationItem());
        assertEquals(SignedInOwner.PLATE, booked.getLicNo());

        // The dialog's positive button starts a calendar ACTION_EDIT intent whose description
        // names the service item, and the booking screen finishes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent calendar = started(activity);
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("保養項目：更換機油"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBookingOfferedByPushIsConfirmed() throws Exception {
        SignedInOwner.signIn();
        // Books N002 at 10:30 first, then passes that booking's id, date and time to start() as a
        // push payload from the application context.
        ReserveData offered = SignedInOwner.book("N002", 1, "10:30", "");
        ReservactionActivity.start(app(), new FunPushCustomData(1, SignedInOwner.PLATE, offered.getReservationID(), "",
                "N002", offered.getReservationDate(), "10:30"));
        ReservactionActivity activity = open(started(app()));

        // The offered date and time are shown together as one visible text.
        assertEquals(offered.getReservationDate() + " 10:30", textWithTag(activity, offered.getReservationDate() + " 10:30"));
        assertEquals("順益汽車內湖保養廠", ((TextView) activity.findViewById(R.id.textView_service_company)).getText().toString());
        // Confirming the pushed booking shows the success dialog.
        activity.findViewById(R.id.textView_push_booking).performClick();

        assertEquals("預約成功", ((TextView) bookedDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * findViewsWithText matches any view in the window whose text contains the given text,
     * ignoring case. The raw cast satisfies its ArrayList parameter. The first match must be
     * visible, and its full text is returned.
     */
    private static String textWithTag(Activity activity, String text) {
        List<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) (List) found, text,
                android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        assertEquals(android.view.View.VISIBLE, found.get(0).getVisibility());
        return ((TextView) found.get(0)).getText().toString();
    }

    /** Editing the offered booking cancels it and books the new slot with the chosen item's code. */
    @Test
    public void editingAPushedBookingRebooksWithTheItemCode() throws Exception {
        SignedInOwner.signIn();
        ReserveData offered = SignedInOwner.book("N002", 2, "10:30", "");
        ReservactionActivity.start(app(), new FunPushCustomData(1, SignedInOwner.PLATE, offered.getReservationID(), "",
                "N002", offered.getReservationDate(), "10:30"));
        ReservactionActivity activity = open(started(app()));

        // The edit button leaves the push offer and shows the normal date, time and service
        // choosers.
        activity.findViewById(R.id.textView_push_edit).performClick();
        String date = dateRow(activity, 3);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_date_s), date);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_range_time), "09:00");
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_service), "輪胎檢查");
        next(activity);

        bookedDialog();
        // Rebooking removes the old 10:30 booking from the server, and the new 09:00 booking
        // carries item code M30 for the tyre check.
        assertNull(serverBooking("N002", offered.getReservationDate(), "10:30"));
        assertEquals("M30", serverBooking("N002", date, "09:00").getReservationItem());
    }

    /** A day the point has no slots on (as the server may answer) must not keep the last day's time. */
    @Test
    public void aDayWithoutSlotsLeavesNoTimeChosen() {
        Car car = SignedInOwner.signIn();
        // as the point's detail screen opens it: the chosen point stays
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity opens the screen with the car and the N003 row from the local database.
        ReservactionActivity.start(detail, car, node("N003"));
        ReservactionActivity activity = open(started(detail));
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_date_s), dateRow(activity, 0));
        // Waits until the saveUserSP preference holds a value, so the company check below runs
        // after the account data has been saved.
        TestServer.waitUntil(() -> !app().getSharedPreferences("saveUserSP", Context.MODE_PRIVATE).getString("saveUserSP", "").isEmpty());
        assertEquals("匯豐汽車西屯保養廠", ((TextView) activity.findViewById(R.id.textView_service_company)).getText().toString());

        // attachTimeList feeds one date with an empty slot list. Choosing it raises the no-slots
        // toast, and next() then leaves the button on its first-step label.
        activity.attachTimeList(Collections.singletonList(new TimeListData("20991231", new ArrayList<>())));
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_date_s), "20991231");
        assertEquals("此日期未提供預約時間,請重新選擇", ShadowToast.getTextOfLatestToast());
        next(activity);

        assertEquals("下一步", ((TextView) activity.findViewById(R.id.textView_next)).getText().toString());
    }

    @Test
    public void aFullSlotIsRefusedAndAnotherTapBooksTheNextChoice() throws Exception {
        Car car = SignedInOwner.signIn();
        // Books N001 at 13:30 on day 4 first, so the same slot chosen below is already taken.
        SignedInOwner.book("N001", 4, "13:30", "");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ReservactionActivity.start(detail, car, node("N001"));
        ReservactionActivity activity = open(started(detail));
        String date = dateRow(activity, 4);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_date_s), date);
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_range_time), "13:30");
        // Two taps, to the confirmation step and then to booking, bring the full-slot toast from
        // the server.
        next(activity);
        next(activity);
        TestServer.waitUntil(() -> "此時段已額滿，請選擇其他時段".equals(ShadowToast.getTextOfLatestToast()));

        // With 15:00 chosen, one more tap books it; no service item was chosen, so the stored item
        // is empty.
        SignedInOwner.choose(spinner(activity, R.id.cSpinnerView_range_time), "15:00");
        next(activity);

        bookedDialog();
        assertEquals("", serverBooking("N001", date, "15:00").getReservationItem());
    }

    /** A car picked in the car list stays picked when the screen comes back to the front. */
    @Test
    public void thePickedCarSurvivesComingBack() {
        SignedInOwner.signIn();
        // A second stored car gives the car list a choice; other is whichever plate is not shown
        // now.
        SignedInOwner.storeCar("QRS-0002", null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ReservactionActivity.start(home);
        ActivityController<ReservactionActivity> controller = Robolectric.buildActivity(ReservactionActivity.class, started(home)).setup();
        ReservactionActivity activity = controller.get();
        TextView carNum = activity.findViewById(R.id.textView_car_num);
        TestServer.waitUntil(() -> !carNum.getText().toString().isEmpty());
        String other = carNum.getText().toString().equals("QRS-0002") ? SignedInOwner.PLATE : "QRS-0002";

        carNum.performClick();
        Intent pick = started(activity);
        CarNumChooseActivity cars = Robolectric.buildActivity(CarNumChooseActivity.class, pick).setup().get();
        ListView list = cars.findViewById(R.id.listView_car);
        // Tapping the matching plate makes the car list return its result and finish.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(other)) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(cars.isFinishing());

        // The booking screen is stopped before the result arrives and is restarted afterwards, as
        // when it returns from the background.
        controller.pause().stop();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        // the stored cars are read on the calling thread here, so their answer is in before the check
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(other, carNum.getText().toString());
    }

    /** The profile's dealer choice: search within the company, and a favourite gone from the table. */
    @Test
    public void servicePointsSearchWithinTheCompanyDespiteAMissingFavourite() throws Exception {
        SignedInOwner.signIn();
        // N999 is stored as a favourite though it has no row in the node table, and the point list
        // must still load its sections.
        FavoriteUtil.addFavorite("N999");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the point list for the company "順益", so the search below returns its single point
        // in Neihu.
        ServiceNodeActivity.start(profile, "順益");
        ServiceNodeActivity points = Robolectric.buildActivity(ServiceNodeActivity.class, started(profile)).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(texts(list, R.id.textView_title).contains("上次蒞臨服務廠"));

        ((SearchView) points.findViewById(R.id.searchView)).setQuery("內湖", false);
        RecyclerView found = points.findViewById(R.id.recyclerView_search);
        TestServer.waitUntil(() -> found.getVisibility() == android.view.View.VISIBLE && found.getAdapter().getItemCount() == 1);
        android.view.View neihu = row(found, R.id.textView_service_title, "順益內湖保養廠");
        // The right-hand arrow of a search result opens MapDetailActivity.
        neihu.findViewById(R.id.imageView_right).performClick();
        assertEquals(MapDetailActivity.class.getName(), started(points).getComponent().getClassName());

        // a search cleared before it ran leaves the sections shown
        SearchView search = points.findViewById(R.id.searchView);
        search.setQuery("中山", false);
        search.setQuery("", false);
        // Sleeps 600 ms of real time and then idles the main looper, so any delayed search work
        // has run before the main list is checked.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }
}
