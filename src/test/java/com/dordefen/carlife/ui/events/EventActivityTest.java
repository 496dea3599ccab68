/*
 * Robolectric tests that drive EventActivity against the test server and check what the user sees
 * and what the server records. The helpers open the screen the way the app does, through
 * EventActivity.start on a blank host activity and the intent it starts, and wait until the pager
 * has an adapter. They then read a tab's RecyclerView, the subtitle of each row, and each
 * message's read flag fetched straight from the server. Tests that delete or mark messages log in
 * to their own account number, so their changes stay out of the shared account that other tests
 * read. ServiceGenerator.MMMS_URL is static state, changed only inside try blocks that restore it
 * in finally.
 */
package com.dordefen.carlife.ui.events;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.dordefen.carlife.ui.other.ListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    /** Logs in as the app stores it: the token in the preferences. */
    /** The server's messages of the account: id → read. */
    static JsonObject readStates(String token) throws IOException {
        // Calls getMessageList synchronously with execute() and maps each entry's id to its raw
        // "read" element. A deleted message then shows as a missing key, and a read one compares
        // as the string "Y".
        JsonObject states = new JsonObject();
        for (JsonElement m : ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.MMMS_URL)
                .getMessageList(token).execute().body().getAsJsonArray("data")) {
            states.add(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject().get("read"));
        }
        return states;
    }

    /** A base URL where nothing answers. */
    static String deadUrl() throws IOException {
        // Port 0 makes the system choose a free port, and try-with-resources closes the socket
        // before returning. At return time nothing listens on that port, so a connection to the
        // URL is refused instead of hanging.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    static EventActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EventActivity.start(home);
        // Builds the activity from the intent that start() recorded on the host, so the test sees
        // the same extras the app would send.
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The lists are filled after an asynchronous load, and the pager adapter is set only then.
        // Reading a tab earlier would find no pages.
        TestServer.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null);
        return activity;
    }

    /** The list of a tab (0 活動消息, 1 愛車服務). */
    static RecyclerView list(Activity activity, int tab) {
        // Assumes pager child n is tab n and that a page's first child is its list. The no-login
        // test reads the page's second child, the view shown when the list is empty.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(tab);
        return (RecyclerView) page.getChildAt(0);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Walks adapter positions rather than on-screen children, so titles come back in adapter
        // order and include every item.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.textView_subtitile)).getText().toString());
        }
        return titles;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Clicks the positive button of the most recently shown dialog. It must follow the tap that
     * raised the confirmation, or it acts on an older dialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theAccountsMessagesShowInTheirTabsAndOpenTheirDetail() {
        TestServer.logIn("0911111111", "pass1111");
        EventActivity activity = open();
        assertEquals("[春季健檢開跑, 會員點數加倍]", titles(list(activity, 0)).toString());
        assertEquals("[定期保養提醒]", titles(list(activity, 1)).toString());
        // The screen view is checked through the analytics log tag, which the FirebaseAnalytics
        // library writes to logcat.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("logEvent 瀏覽活動與通知")));

        row(list(activity, 0), 0).findViewById(R.id.textView_subtitile).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M001", detail.getStringExtra("message_id"));

        // Feeds back the result PushImageActivity returns on back (RESULT_OK with an "id" extra).
        // The matching row must then lose its new marker without a reload.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("id", "M001"));
        assertEquals(View.GONE, row(list(activity, 0), 0).findViewById(R.id.textView_new).getVisibility());
    }

    @Test
    public void selectedMessagesAreDeletedAfterConfirmingAndAllReadClearsTheTab() throws IOException {
        String token = TestServer.logInNewAccount("0977010001");
        EventActivity activity = open();
        tap(activity, R.id.txvActivityEvenSelect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cSLayoutActivityEvenBottom).getVisibility());
        // Delete with no row checked must only toast, with no dialog and no request.
        tap(activity, R.id.txvActivityEvenDel);
        assertEquals("請先選擇訊息", ShadowToast.getTextOfLatestToast());

        row(list(activity, 0), 0).findViewById(R.id.chbAdapterEvenItemSelect).performClick();
        tap(activity, R.id.txvActivityEvenDel);
        confirm();
        // Deletion happens only after the server answers, so the test polls until the first tab
        // drops from 2 rows to 1.
        TestServer.waitUntil(() -> list(activity, 0).getAdapter().getItemCount() == 1);
        assertEquals("[會員點數加倍]", titles(list(activity, 0)).toString());
        assertEquals("設置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(!readStates(token).has("M001"));

        // Mark-all-read leaves the list size unchanged. A toast shown after this snapshot is the
        // only sign that the answer arrived.
        int toasts = ShadowToast.shownToastCount();
        tap(activity, R.id.txvActivityEvenAllRead);
        TestServer.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Y", readStates(token).get("M003").getAsString());
        activity.onBackPressed();
        // Worked example: three messages, M001 deleted, and M003 in tab 0 marked read by all-read.
        // That leaves only M002 in tab 1 unread, so the badge returned on back is 1.
        assertEquals("M002 stays unread", 1, shadowOf(activity).getResultIntent().getIntExtra("badge", -1));
    }

    @Test
    public void aLongPressOffersReadAndDeleteForThatRow() throws IOException {
        String token = TestServer.logInNewAccount("0977010002");
        EventActivity activity = open();
        RecyclerView services = list(activity, 1);
        // A long press on the subtitle must open the row's right-hand panel of read and delete
        // actions.
        row(services, 0).findViewById(R.id.textView_subtitile).performLongClick();
        assertEquals(View.VISIBLE, row(services, 0).findViewById(R.id.lLoutAdapterEvenItemRight).getVisibility());

        int toasts = ShadowToast.shownToastCount();
        row(services, 0).findViewById(R.id.txvRightRead).performClick();
        TestServer.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Y", readStates(token).get("M002").getAsString());
        assertEquals(View.GONE, row(services, 0).findViewById(R.id.textView_new).getVisibility());

        row(services, 0).findViewById(R.id.textView_subtitile).performLongClick();
        row(services, 0).findViewById(R.id.txvRightDel).performClick();
        confirm();
        // The services tab held one row, so a confirmed delete empties it.
        TestServer.waitUntil(() -> services.getAdapter().getItemCount() == 0);
        assertTrue(!readStates(token).has("M002"));
    }

    @Test
    public void aRowUncheckedAfterSelectAllStaysUncheckedWhenShownAgain() {
        TestServer.logInNewAccount("0977010003");
        EventActivity activity = open();
        RecyclerView events = list(activity, 0);
        // Binds row 0 before select-all, and again after notifyDataSetChanged. The checkbox state
        // must therefore come from the adapter's data and not from a view that kept its old check.
        row(events, 0);
        tap(activity, R.id.txvActivityEvenSelect);
        tap(activity, R.id.txvActivityEvenAllSelect);
        row(events, 0).findViewById(R.id.chbAdapterEvenItemSelect).performClick();
        events.getAdapter().notifyDataSetChanged(); // scrolled out and back
        row(events, 0);
        tap(activity, R.id.txvActivityEvenDel);
        confirm();
        TestServer.waitUntil(() -> events.getAdapter().getItemCount() == 1);
        // Row 0 was unchecked, so only row 1 is deleted and row 0's title is the one left.
        assertEquals("[春季健檢開跑]", titles(events).toString());
    }

    @Test
    public void aRowDeletedAndAnotherMarkedReadBeforeEitherAnswerAreEachActedOn() {
        TestServer.logInNewAccount("0977010004");
        EventActivity activity = open();
        RecyclerView events = list(activity, 0);
        row(events, 1).findViewById(R.id.textView_subtitile).performLongClick();
        // The delete is confirmed and the read is sent without waiting for either answer. Both
        // requests are in flight at once.
        row(events, 1).findViewById(R.id.txvRightDel).performClick();
        confirm();
        int toasts = ShadowToast.shownToastCount();
        row(events, 0).findViewById(R.id.textView_subtitile).performLongClick();
        row(events, 0).findViewById(R.id.txvRightRead).performClick();
        // Two toasts after the snapshot mean both answers arrived. Each must have changed the row
        // it was sent for, even though the delete shifts positions.
        TestServer.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("[春季健檢開跑]", titles(events).toString());
        assertEquals(View.GONE, row(events, 0).findViewById(R.id.textView_new).getVisibility());
    }

    @Test
    public void aDeleteAnsweredAfterSwitchingTabsLeavesItsOwnTab() {
        TestServer.logInNewAccount("0977010005");
        EventActivity activity = open();
        tap(activity, R.id.txvActivityEvenSelect);
        row(list(activity, 0), 0).findViewById(R.id.chbAdapterEvenItemSelect).performClick();
        tap(activity, R.id.txvActivityEvenDel);
        confirm();
        ((TabLayout) activity.findViewById(R.id.tabsr)).getTabAt(1).select();
        TestServer.waitUntil(() -> list(activity, 0).getAdapter().getItemCount() == 1);
        assertEquals("[會員點數加倍]", titles(list(activity, 0)).toString());
        assertEquals("[定期保養提醒]", titles(list(activity, 1)).toString());
    }

    @Test
    public void aMessageOpenedByItsIdIsCountedReadWhenItsDetailReturns() {
        TestServer.logInNewAccount("0977010006");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with a message id makes the screen open that message's detail by itself once
        // the list has loaded.
        EventActivity.start(home, "M001");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("M001", detail.getStringExtra("message_id"));
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("id", "M001"));
        activity.onBackPressed();
        // Worked example: three unread messages, and M001 comes back read from its detail, so the
        // badge is 3 − 1 = 2.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("badge", -1));
    }

    @Test
    public void withoutLoginTheServersMessageShowsAndTheTabsAreEmpty() {
        // An empty saved token counts as logged out. The server's answer text must appear in a
        // dialog, and the first page must show its empty view.
        SSOUtils.saveToken("");
        EventActivity activity = open();
        TextView message = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
        assertEquals("登入逾時，請重新登入", message.getText().toString());
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(View.VISIBLE, page.getChildAt(1).getVisibility());
    }

    @Test
    public void whenTheServerCannotBeReachedOrAnswersAnErrorTheLastListIsShown() throws IOException {
        // A first open with a working server lets the screen keep a list to fall back to.
        TestServer.logIn("0911111111", "pass1111");
        open();
        String mmms = ServiceGenerator.MMMS_URL;
        try {
            // One URL refuses connections and the other reaches the server on a path expected to
            // answer with an error. In both cases the reopened screen must still show the last
            // service list.
            for (String unusable : new String[]{deadUrl(), TestServer.get().getBaseUrl() + "gone/"}) {
                ServiceGenerator.MMMS_URL = unusable;
                EventActivity offline = open();
                assertEquals("[定期保養提醒]", titles(list(offline, 1)).toString());
            }
        } finally {
            // MMMS_URL is static, so it is restored even if an assertion fails, before other tests
            // run in the same JVM.
            ServiceGenerator.MMMS_URL = mmms;
        }
    }
}
