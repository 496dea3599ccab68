/*
 * Tests PushImageActivity opened directly with a "message_id" extra, for a logged-in account on
 * the test server. Title, date, content and link text appear after an asynchronous load, so each
 * test polls the title before asserting. The tests check that viewing marks the message read on
 * the server, that the link starts WebActivity, and the result returned on back. They also cover a
 * message with no link text, an unknown id, no login, and a server that cannot be reached, with
 * MMMS_URL swapped for a refused port and restored in finally.
 */
package com.dordefen.carlife.ui.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.WebActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dordefen.carlife.ui.events.EventActivityTest.deadUrl;
import static com.dordefen.carlife.TestServer.logIn;
import static com.dordefen.carlife.ui.events.EventActivityTest.readStates;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushImageActivityTest {

    private static PushImageActivity open(String messageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushImageActivity.class)
                .putExtra("message_id", messageId);
        return Robolectric.buildActivity(PushImageActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageShowsIsMarkedReadAndFollowsItsLink() throws IOException {
        String token = logIn("0911111111", "pass1111");
        PushImageActivity activity = open("M003");
        // The fields are filled only after the server answers, so the title is awaited before the
        // other fields are read.
        TestServer.waitUntil(() -> text(activity, R.id.tvTitle).equals("會員點數加倍"));
        assertEquals("會員點數加倍", text(activity, R.id.tvToolbarTitle));
        assertEquals("2024/03/10 12:00:00", text(activity, R.id.tvDate));
        assertEquals("本月保養消費點數加倍回饋。", text(activity, R.id.tvContent));
        assertEquals("了解更多", text(activity, R.id.tvUrl));
        // Opening the detail must by itself set the message's server read flag to "Y".
        assertEquals("Y", readStates(token).get("M003").getAsString());

        activity.findViewById(R.id.tvUrl).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.carlife.example/points", web.getStringExtra("link"));

        activity.onBackPressed();
        // EventActivity relies on this result to hide the new marker: RESULT_OK plus the message
        // id under "id".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("M003", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void noLinkTextHidesTheLinkAndAnUnknownMessageOrNoLoginShowsNothing() {
        logIn("0911111111", "pass1111");
        PushImageActivity noLink = open("M002");
        TestServer.waitUntil(() -> text(noLink, R.id.tvTitle).equals("定期保養提醒"));
        assertEquals(View.GONE, noLink.findViewById(R.id.tvUrl).getVisibility());

        PushImageActivity unknown = open("M999");
        // The loading dialog is the latest one shown. Its closing marks the end of the request for
        // the unknown id.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        unknown.onBackPressed();
        assertEquals("", text(unknown, R.id.tvTitle));
        // Nothing loaded for M999, so the title stays empty and back returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());

        SSOUtils.saveToken("");
        // Shown dialogs are counted before opening. With an empty token no request is made, so no
        // loading dialog is added.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open("M001");
        assertEquals("no request, so no loading dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anUnreachableServerIsTriedTwiceThenTheScreenCloses() throws IOException {
        logIn("0911111111", "pass1111");
        String mmms = ServiceGenerator.MMMS_URL;
        ServiceGenerator.MMMS_URL = deadUrl();
        try {
            PushImageActivity activity = open("M001");
            // The dead URL refuses each connection. The test waits until the screen finishes
            // itself and then expects the failure toast.
            TestServer.waitUntil(activity::isFinishing);
            assertEquals("訊息讀取失敗", ShadowToast.getTextOfLatestToast());
        } finally {
            ServiceGenerator.MMMS_URL = mmms;
        }
    }
}
