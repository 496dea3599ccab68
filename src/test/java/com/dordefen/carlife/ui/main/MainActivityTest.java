/*
 * Robolectric tests that drive the home screen and check which screens it starts, what it shows
 * and what it keeps between launches. Each test gets a MainActivity through launch, taps views
 * found by id, and reads the next started intent from the activity's shadow. Results that come
 * from the test server, such as banners, car rows, closing dialogs and sign-out, are awaited with
 * TestServer.waitUntil before any assertion. Most tests first consume the first-use terms request
 * so that the next started intent is the one being tested. State that must outlive one activity,
 * such as agreed terms and menu order, is checked by launching a second MainActivity.
 */
package com.dordefen.carlife.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.ui.EmptyActivity;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.carinfo.CarInfoActivity;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.events.EventActivity;
import com.dordefen.carlife.ui.parking.EditParkingActivity;
import com.dordefen.carlife.ui.parking.MyParkingActivity;
import com.dordefen.carlife.ui.parking.ParkingPreference;
import com.dordefen.carlife.ui.parking.ParkingRecordActivity;
import com.dordefen.carlife.ui.questionnaire.QuestionnaireActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.BannerView;
import com.dordefen.entity.Banner;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity from the package's launcher intent instead of a bare intent, so every
     * test also fails if the launcher entry stops naming MainActivity; setup() runs create, start,
     * resume and makes the activity visible.
     */
    private static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * findViewHolderForAdapterPosition returns only rows the RecyclerView has already bound, so
     * this works for positions visible after setup; the row's title TextView is read through its
     * itemView.
     */
    private static TextView menuTitle(MainActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.recyclerView_menu);
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView_title);
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null when there is none,
     * so a dialog's input can be reached without knowing its id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check runs on every pass, so a plain View or a null skips the loop and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The value field in the row after the label with this text (the car screen's rows have no ids). */
    private static EditText labelled(View view, String label) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                    // Uses the sibling right after the label; if the label is the last child,
                    // getChildAt returns null, editText(null) returns null, and the search goes on
                    // in the next child.
                    return editText(group.getChildAt(i + 1));
                }
                // Recurses into each child in order, so the first matching label in document order
                // wins.
                EditText found = labelled(child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The menu RecyclerView's adapter is wrapped by the drag library, so findWrappedAdapter
     * unwraps it to reach the menus and the drag callbacks.
     */
    private static DraggableMainListAdapter menuAdapter(MainActivity activity) {
        RecyclerView menu = activity.findViewById(R.id.recyclerView_menu);
        return WrapperAdapterUtils.findWrappedAdapter(menu.getAdapter(), DraggableMainListAdapter.class);
    }

    /**
     * Copies the titles in adapter order, giving a plain list that can be compared across two
     * activities.
     */
    private static List<String> menuTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Menu menu : menuAdapter(activity).getMenus()) {
            titles.add(menu.getTitle());
        }
        return titles;
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithTheMenuAndTheBanners() {
        // The expected menu comes from MenuCreator.createMenuList(false), so both the row count
        // and the first title follow the creator and are not hardcoded.
        MainActivity activity = launch().get();
        List<Menu> menus = MenuCreator.INSTANCE.createMenuList(false);
        RecyclerView menu = activity.findViewById(R.id.recyclerView_menu);
        assertEquals(menus.size(), menu.getAdapter().getItemCount());
        assertEquals(menus.get(0).getTitle(), menuTitle(activity, 0).getText().toString());
        ImageView icon = ((View) menuTitle(activity, 0).getParent()).findViewById(R.id.imageView_menu_icon);
        // 255 is full image alpha, so the first entry's icon is drawn fully opaque.
        assertEquals(255, icon.getImageAlpha());
        BannerView banners = activity.findViewById(R.id.bannerView);
        // the server's two banners, with the copies at both ends that let the pager wrap round
        TestServer.waitUntil(() -> banners.getAdapter().getCount() == 4);
        // the first use asks for the terms once; agreeing is kept
        ShadowActivity shadow = shadowOf(activity);
        // The terms screen is started for a result; sending RESULT_OK back stands for agreeing.
        ShadowActivity.IntentForResult terms = shadow.getNextStartedActivityForResult();
        assertEquals(PolicyActivity.class.getName(), terms.intent.getComponent().getClassName());
        shadow.receiveResult(terms.intent, Activity.RESULT_OK, null);
        // A second launch asks for nothing, which shows the agreement was kept beyond the first
        // activity.
        assertNull(shadowOf(launch().get()).getNextStartedActivityForResult());

        // new banners replace the pages already made
        List<Banner> next = new ArrayList<>();
        // A single banner is built with an image under the test server's base URL and a link the
        // clicks below can be matched against.
        next.add(new Banner("新車上市", TestServer.get().getBaseUrl() + "images/banner/newcar.png", "https://www.carlife.example/later"));
        banners.notifyData(next);
        // The pager creates its page views only on measure and layout, so without these calls
        // getChildCount would not reflect the new data.
        banners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 480, 200);
        // One banner gives three pages: like the four for two banners, one copy is added at each
        // end.
        assertEquals(3, banners.getChildCount());
        // Every page, the end copies included, must open the same link in the "link" extra.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            assertEquals("https://www.carlife.example/later", shadow.getNextStartedActivity().getStringExtra("link"));
        }
    }

    @Test
    public void aCachedEmptyBannerListShowsTheDefaultBanner() {
        // The cached banner JSON is written before launch so the activity reads it during create;
        // commit() writes synchronously, so the value is stored before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("banner", Context.MODE_PRIVATE)
                .edit().putString("banner", "{\"data\":[]}").commit();
        MainActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView_default_banner).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensAndThoseNeedingAnAccountAskForLogin() {
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        // Drops the terms request so that the intents read below come from the taps.
        shadow.getNextStartedActivity();  // the first use's terms
        // The title at position 2 is checked first, so the tap below is known to hit that entry
        // and not a reordered one.
        assertEquals("保養維修", menuTitle(activity, 2).getText().toString());
        ((View) menuTitle(activity, 2).getParent()).performClick();
        // No account is signed in here, so both this entry and the member button lead to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.textView_member).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.textView_message).performClick();
        assertEquals(EventActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.textView_questionnaire).performClick();
        AlertDialog codeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code is typed into the first EditText anywhere in the dialog's window, since the
        // dialog's field has no id used here.
        editText(codeDialog.getWindow().getDecorView()).setText("QA2024001");
        codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The started intent is read only after the dialog has closed, so the check does not race
        // the work that follows the positive button.
        TestServer.waitUntil(() -> !codeDialog.isShowing());
        Intent questionnaire = shadow.getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), questionnaire.getComponent().getClassName());
        // The code typed in the dialog is passed on in the "authcode" extra.
        assertEquals("QA2024001", questionnaire.getStringExtra("authcode"));
    }

    @Test
    public void theParkingEntriesOpenTheSpotTheNewSpotAndTheRecords() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.getNextStartedActivity();  // the first use's terms
        // No spot is stored yet, so the entry for the current spot starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_my_parking).getVisibility());
        activity.findViewById(R.id.textView_new_parking).performClick();
        assertEquals(EditParkingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.textView_parking_record).performClick();
        assertEquals(ParkingRecordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        ParkingPreference parking = new ParkingPreference(activity);
        // The spot is stored directly through ParkingPreference, bypassing the edit screen.
        parking.addParkingLocation("1", 25.05, 121.53, "台北市中山區", 1700000000000L, "B2", "", "");
        // Pausing and resuming makes the home screen read the stored spot again, which shows the
        // entry for the current spot so the tap below reaches it.
        controller.pause().resume();
        activity.findViewById(R.id.textView_my_parking).performClick();
        assertEquals(MyParkingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // a new spot moves the current one to the records when the owner agrees
        activity.findViewById(R.id.textView_new_parking).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The move is awaited through the preference itself: no current spot and exactly one
        // archived record.
        TestServer.waitUntil(() -> !parking.isParkingNow());
        assertEquals(1, parking.getParkingRecord().length());
        assertEquals(EditParkingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationOpenedThroughEmptyActivityShowsItsMessage() {
        // EmptyActivity receives only a "pid" extra and is expected to start MainActivity, whose
        // intent is captured and used to build the home screen.
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class,
                new Intent().putExtra("pid", "M001")).setup().get();
        Intent main = shadowOf(empty).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(activity).getNextStartedActivity();  // the first use's terms, asked last
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        // The pid given to EmptyActivity is forwarded to the event screen as "message_id".
        assertEquals("M001", event.getStringExtra("message_id"));
    }

    @Test
    public void theAccountsCarsShowAndAnExpiredTokenSignsOut() {
        // Signs in on the test server before launch so the home screen loads this account's cars.
        TestServer.logIn("0911111111", "pass1111");
        ActivityController<MainActivity> controller = launch();
        LinearLayout cars = controller.get().findViewById(R.id.linearLayout_cars);
        TestServer.waitUntil(() -> cars.getChildCount() > 0);
        assertEquals("ABC1234", ((TextView) cars.getChildAt(0)).getText().toString());

        // Replacing the stored token with one the server will not accept, then resuming, makes the
        // home screen refresh the account and sign out.
        SSOUtils.saveToken("expired");
        controller.pause().resume();
        TestServer.waitUntil(() -> !SSOUtils.isLogin());
        // After sign-out the car rows are removed from the same container that held them.
        assertEquals(0, cars.getChildCount());
    }

    @Test
    public void aNewerVersionOnTheServerPromptsForTheUpdate() {
        // The try/finally puts the published version back to "1.4.44" even if an assertion fails,
        // so later tests do not get the update prompt.
        TestServer.get().publishAndroidVersion("1.4.45");
        try {
            launch();
            // Waits until the latest dialog is an AlertDialog that is showing, because another
            // dialog may be the latest one before the version check returns.
            TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("為提供您更好的使用體驗，請進行更新。", message.getText().toString());
        } finally {
            TestServer.get().publishAndroidVersion("1.4.44");
        }
    }

    @Test
    public void theMenuKeepsTheOwnersOrderWhenTheHomeScreenStartsAgain() {
        MainActivity activity = launch().get();
        assertEquals("範例車廠LINE官方帳號", menuTitle(activity, 0).getText().toString());
        // the drag manager's calls when the LINE row is dropped at the bottom
        DraggableMainListAdapter adapter = menuAdapter(activity);
        // The three callbacks are made in the order the drag manager uses: start, move row 0 to
        // the last index, then finish with the drop accepted.
        adapter.onItemDragStarted(0);
        adapter.onMoveItem(0, adapter.getItemCount() - 1);
        adapter.onItemDragFinished(0, adapter.getItemCount() - 1, true);
        List<String> dragged = menuTitles(activity);
        // Moving row 0 to the end shifts every other row up one place, so the row that was second
        // becomes first.
        assertEquals("紅利積點", dragged.get(0));

        // A fresh launch must list the menus in the same order, which shows the dragged order is
        // stored and not rebuilt from defaults.
        assertEquals(dragged, menuTitles(launch().get()));
    }

    @Test
    public void aCarOpenedFromHomeShowsItsSalesContactFromTheSync() {
        TestServer.logIn("0911111111", "pass1111");
        MainActivity activity = launch().get();
        shadowOf(activity).getNextStartedActivity();  // the first use's terms
        LinearLayout cars = activity.findViewById(R.id.linearLayout_cars);
        // Waits for both the car rows and hasDutyService, so the sync that carries the sales
        // contact has finished before the car is opened.
        TestServer.waitUntil(() -> cars.getChildCount() > 0 && SSOUtils.hasDutyService());
        cars.getChildAt(0).performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        // CarInfoActivity is built from the intent the tap started, as the system would do, so the
        // extras the home screen sets are what the car screen uses.
        CarInfoActivity car = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();
        TestServer.waitUntil(() -> "ABC1234".equals(((TextView) car.findViewById(R.id.edit_car_number)).getText().toString()));
        // The sales contact's name has no view id, so it is found as the field next to its label.
        assertEquals("李業務", labelled(car.getWindow().getDecorView(), "銷售顧問").getText().toString());
        assertEquals("0933333333", ((TextView) car.findViewById(R.id.et_duty_sales_phone)).getText().toString());
    }
}
