/*
 * Drives the test-drive booking screen under Robolectric against TestServer, with each test
 * starting from an activity whose two cars have loaded. Rows are filled through pick, which uses
 * open to tap a row, wait for its list dialog and read the item texts, then clicks the matching
 * item. Results are read from the latest toast or alert dialog. The error-page test points
 * ServiceGenerator's static BASE_URL at a path the server doesn't serve, then restores it.
 */
package com.dordefen.carlife.ui.testdrive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestDriveActivityTest {
    private TestDriveActivity activity;

    @Before
    public void openWithTheCars() {
        activity = Robolectric.buildActivity(TestDriveActivity.class).setup().get();
        // setup returns before the car fetch answers, and vpCar and the location list depend on
        // those cars, so every test waits for both first.
        TestServer.waitUntil(() -> activity.getCarLists().size() == 2);
    }

    @Test
    public void requestIsSentForTheChosenCarAndShowroom() {
        ((EditText) activity.findViewById(R.id.etName)).setText("林試乘");
        ((EditText) activity.findViewById(R.id.etMobile)).setText("0987654321");
        pick(R.id.llGender, "男");
        pick(R.id.llLocation, "台北市");
        pick(R.id.llTown, "信義區");
        pick(R.id.llDealer, "北區汽車 信義展示中心");
        activity.findViewById(R.id.checkBox_agree).performClick();
        activity.findViewById(R.id.tvConfirm).performClick();

        // The server's reply comes back asynchronously, so the test waits for the alert dialog
        // instead of checking right after the click.
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("預約試乘成功，專人將盡快與您聯繫", shadowOf(answer).getMessage().toString());
        // The wait below expects the positive button to close the screen.
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> activity.isFinishing());
    }

    @Test
    public void nameAndMobileAreCheckedBeforeSending() {
        // With every field empty, the name message shows that the name is checked first.
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals("請輸入您的姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etName)).setText("林試乘");
        pick(R.id.llGender, "女");
        ((EditText) activity.findViewById(R.id.etMobile)).setText("0287654321");
        // Location and dealer are still empty here, so getting the mobile-format message shows the
        // number is checked before them.
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals("行動電話格式錯誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsLeftWithoutAChoiceFollowTheCarAndTown() {
        // Car 0 offers only one city and car 1 offers two, so the location list follows the car
        // shown in vpCar.
        assertEquals(List.of("台北市"), open(R.id.llLocation));
        // Dismissing chooses nothing, so the row stays without a choice.
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewPager) activity.findViewById(R.id.vpCar)).setCurrentItem(1);
        assertEquals(List.of("台北市", "台中市"), open(R.id.llLocation));
        ShadowDialog.getLatestDialog().dismiss();

        ((ViewPager) activity.findViewById(R.id.vpCar)).setCurrentItem(0);
        pick(R.id.llLocation, "台北市");
        pick(R.id.llTown, "信義區");
        assertEquals(List.of("北區汽車 信義展示中心"), open(R.id.llDealer));
        ShadowDialog.getLatestDialog().dismiss();
        // Changing the town after a dealer list was shown must change the dealer list too.
        pick(R.id.llTown, "內湖區");
        assertEquals(List.of("北區汽車 內湖展示中心"), open(R.id.llDealer));
    }

    /** An error page (non-2xx) for a list ends the loading, instead of closing the app or asking again. */
    @Test
    public void anErrorPageForAListEndsTheLoading() throws Exception {
        Field base = ServiceGenerator.class.getDeclaredField("BASE_URL");
        base.setAccessible(true);
        // The real URL is kept so it can be put back before the lists that must load, and in
        // finally.
        String cmc = (String) base.get(null);
        try {
            base.set(null, cmc + "unknown/");
            // A second activity built under the bad URL gets an error page for its car list, and
            // must end its loading with zero cars.
            TestDriveActivity noCars = Robolectric.buildActivity(TestDriveActivity.class).setup().get();
            TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, noCars.getCarLists().size());
            // The original activity's location row must also end its loading when its request gets
            // an error page.
            activity.findViewById(R.id.llLocation).performClick();
            TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

            // The URL is restored so location and town load, then broken again only for the dealer
            // list.
            base.set(null, cmc);
            pick(R.id.llLocation, "台北市");
            pick(R.id.llTown, "信義區");
            base.set(null, cmc + "unknown/");
            activity.findViewById(R.id.llDealer).performClick();
            TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // BASE_URL is static, so leaving it broken would spoil later tests in the same run.
            base.set(null, cmc);
        }
    }

    /** Taps the row and waits for its list dialog (fetched from the server if need be). */
    private List<String> open(int row) {
        // The dialog shown before the tap is kept so the wait notices a new one; the instanceof
        // check skips any other kind of dialog, such as one shown while the list is fetched.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add(items.getItem(i).toString());
        }
        return names;
    }

    /**
     * Chooses by visible text, clicking that item in the row's list dialog as a tap would.
     */
    private void pick(int row, String item) {
        int index = open(row).indexOf(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }
}
