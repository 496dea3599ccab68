/*
 * Exercises the member profile screen against the shared replacement server. Each test that needs
 * an account registers a phone number of its own, signs in and adds one car through the app's
 * client, then opens the screen and waits until that car is listed. Edits, logout, deletion and
 * password changes are then driven through the screen. Their outcome is checked on the server
 * through the same client, with toasts and dialogs awaited by their text.
 */
package com.dordefen.carlife.ui.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.databinding.Convert;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.account.password.change.PasswordChangeActivity;
import com.dordefen.carlife.ui.account.profile.ProfileActivity;
import com.dordefen.carlife.ui.account.profile.ProfilePresenter;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.AcctInfo;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.network.CarLifeSSOApiClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static com.dordefen.carlife.ui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the member's profile, with its cars, password change, logout and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * SSOUtils reads its preferences through a context handed to it. The home screen normally
     * hands it over, so the application is given instead before each test.
     */
    @Before
    public void homeScreenContext() {
        SSOUtils.setSPContext(RuntimeEnvironment.getApplication());
    }

    /** A registered account with one car, signed in, and its profile screen once it has loaded. */
    private static ProfileActivity openProfile(String phone, String password, String plate) {
        // The car is added through the client before the screen opens, so the screen's first load
        // has to bring it.
        registerAccount(phone, password, "資料會員");
        String token = logIn(phone, password);
        assertTrue(TestServer.await(new CarLifeSSOApiClient().getCarInfo(token, plate, "1")).isSuccess());
        // The token is saved only after the car exists, so the profile screen signs in as an
        // account that already owns it.
        SSOUtils.saveToken(token);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        LinearLayout cars = profile.findViewById(R.id.linearLayout_car_num);
        // Exactly one row showing the plate is required, which also shows that the load has
        // finished.
        TestServer.waitUntil(() -> cars.getChildCount() == 1 && shows(cars, plate));
        return profile;
    }

    /**
     * Returns null when the server's answer is unsuccessful. The logout test uses this to show
     * that the old token no longer opens an account.
     */
    private static AcctInfo accountOnServer(String token) {
        AcctInfoResponse response = TestServer.await(new CarLifeSSOApiClient().getAcctInfo(token));
        return response.isSuccess() ? response.getAcctInfo() : null;
    }

    /**
     * The spinner is found inside the custom spinner view by its shared inner id. The looper is
     * then run 100 ms ahead so the selection callback fires before the next step.
     */
    private static void pick(Activity activity, int spinnerView, int row) {
        ((Spinner) activity.findViewById(spinnerView).findViewById(R.id.spinner)).setSelection(row);
        // the selection is reported on the next layout pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theProfileShowsTheAccountAndSavesItsEdits() {
        // Each test uses a phone of its own because accounts on the server persist for the whole
        // run.
        String phone = "0933100040";
        ProfileActivity profile = openProfile(phone, "profile40", "ACC-0040");
        assertTrue(shows(profile.findViewById(R.id.view_share), phone));
        assertTrue(shows(profile.findViewById(R.id.view_share), "資料會員"));
        // The car list is also stored in the local database, matched here through the car's id.
        List<Car> stored = CarLifeApplication.getDb().getCarDao().getCars().blockingGet();
        assertTrue(stored.stream().anyMatch(car -> car.getCarId().equals("ACC-0040")));

        // Edit mode is switched on first; the name field, spinners and date picker below are used
        // in that mode.
        click(profile, R.id.imageView_edit);
        type(profile, R.id.editText_name, "改名會員");
        // Rows 4 and 2 come back from the server as "4" and "2", so the value saved is the row
        // position.
        pick(profile, R.id.cSpinnerView_education, 4);
        pick(profile, R.id.cSpinnerView_job, 2);
        click(profile, R.id.frameLayout_birthday);
        TestServer.waitUntil(() -> profile.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker's months are zero-based: year 1990, month 4, day 15 shows as 1990/05/15, the
        // same text the server stores.
        picker.onDayOfMonthSelected(1990, 4, 15);
        click(picker.getDialog(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        TestServer.waitUntil(() -> shows(profile.findViewById(R.id.textView_birthday), "1990/05/15"));
        // opened again, the picker starts at the picked birthday
        click(profile, R.id.frameLayout_birthday);
        // A different fragment instance is required, so the picker found is a new one and not the
        // one just closed.
        TestServer.waitUntil(() -> profile.getFragmentManager().findFragmentByTag("Datepickerdialog") != null
                && profile.getFragmentManager().findFragmentByTag("Datepickerdialog") != picker);
        DatePickerDialog again = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertEquals(1990, again.getSelectedDay().getYear());
        again.dismiss();
        // A successful save also hides the save button again, which is checked at the end.
        click(profile, R.id.textView_save);

        waitForToast("會員資料更新成功");
        AcctInfo saved = accountOnServer(SSOUtils.getToken());
        assertEquals("改名會員", saved.getName());
        assertEquals("4", saved.getEducation());
        assertEquals("2", saved.getCareer());
        assertEquals("1990/05/15", saved.getBirthday());
        assertEquals(View.GONE, profile.findViewById(R.id.textView_save).getVisibility());
    }

    /**
     * A null bound value must not block typing: after bindEditText(field, null), the field still
     * keeps the text set on it.
     */
    @Test
    public void aFieldBoundToNoValueStillTakesTyping() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        Convert.bindEditText(field, null);
        field.setText("王小明");
        assertEquals("王小明", field.getText().toString());
    }

    @Test
    public void anUnreachableServerIsReported() {
        // The screen is built normally, and a presenter on an unreachable client is attached to
        // it, so the failure toasts come from that presenter.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ProfilePresenter offline = new ProfilePresenter(unreachable());
        offline.attachView(profile);
        offline.fetchProfile("", profile);
        waitForToast("連線失敗,請重新嘗試");
        // An empty map is enough to send the update request, whose failure toast differs from the
        // fetch's.
        offline.updateProfile(new HashMap<>());
        waitForToast("更新失敗");
    }

    @Test
    public void logOutClearsTheLocalAccount() {
        ProfileActivity profile = openProfile("0933100041", "profile41", "ACC-0041");
        String token = SSOUtils.getToken();
        click(profile, R.id.textView_logout);
        // answerDialog waits for a dialog showing this text and then presses its positive button.
        answerDialog("提醒您即將從 Car Life 登出", DialogInterface.BUTTON_POSITIVE);

        TestServer.waitUntil(profile::isFinishing);
        assertFalse(SSOUtils.isLogin());
        assertNull(SSOUtils.getUserLocalProfile());
        assertTrue(CarLifeApplication.getDb().getCarDao().getCars().blockingGet().isEmpty());
        // getBoolean defaults to true here, so only a stored false passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("login", true));
        // The server rejects the old token after logout, so accountOnServer returns null.
        assertNull(accountOnServer(token));
    }

    @Test
    public void anExpiredSessionIsLoggedOut() {
        // A token the server does not know counts as an expired session: the screen finishes and
        // the login state is cleared.
        SSOUtils.saveToken("expired-token");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestServer.waitUntil(profile::isFinishing);
        assertFalse(SSOUtils.isLogin());
    }

    @Test
    public void deletingTheAccountTakesTwoConfirmations() {
        String phone = "0933100042";
        ProfileActivity profile = openProfile(phone, "profile42", "ACC-0042");
        click(profile, R.id.textView_delete);
        // Three dialogs come in sequence: a warning, a second confirmation, then the notice that
        // deletion is done. Each must be answered before the next appears.
        answerDialog("註銷帳號將影響您的權益", DialogInterface.BUTTON_POSITIVE);
        answerDialog("是否確定註銷帳號？", DialogInterface.BUTTON_POSITIVE);
        answerDialog("已完成註銷", DialogInterface.BUTTON_POSITIVE);

        TestServer.waitUntil(profile::isFinishing);
        assertFalse(SSOUtils.isLogin());
        // After deletion, a login with the old password yields an empty token rather than an
        // error.
        assertTrue(TestServer.await(new CarLifeSSOApiClient().login(phone, "profile42", "", "", "", "", 2)).getToken().isEmpty());
    }

    @Test
    public void thePasswordIsChangedFromTheProfile() {
        String phone = "0933100043";
        ProfileActivity profile = openProfile(phone, "profile43", "ACC-0043");
        click(profile, R.id.textView_password_change);
        PasswordChangeActivity change = open(profile, PasswordChangeActivity.class);
        type(change, R.id.editText_old_password, "profile43");
        type(change, R.id.editText_new_password, "changed43");
        type(change, R.id.editText_new_password_again, "changed43");
        click(change, R.id.textView_password_change);

        // Success shows a toast and finishes the screen; a login with the new password then proves
        // the change.
        waitForToast("密碼變更成功");
        assertTrue(change.isFinishing());
        assertFalse(logIn(phone, "changed43").isEmpty());
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndEveryField() {
        ProfileActivity profile = openProfile("0933100044", "profile44", "ACC-0044");
        click(profile, R.id.textView_password_change);
        PasswordChangeActivity change = open(profile, PasswordChangeActivity.class);
        type(change, R.id.editText_old_password, "not-profile44");
        click(change, R.id.textView_password_change);
        // With the old password wrong and the new fields empty, the missing new password is
        // reported first.
        waitForToast("請輸入新密碼");
        type(change, R.id.editText_new_password, "changed44");
        type(change, R.id.editText_new_password_again, "changed44");
        click(change, R.id.textView_password_change);
        // Only once every field is filled is the wrong old password reported, and the screen stays
        // open.
        waitForToast("舊密碼錯誤");
        assertFalse(change.isFinishing());
    }

    @Test
    public void leavingThePasswordChangeDropsItsPendingAnswer() {
        ProfileActivity profile = openProfile("0933100046", "profile46", "ACC-0046");
        click(profile, R.id.textView_password_change);
        // A controller is kept here, unlike with open, so the screen can be destroyed while its
        // request is still pending.
        ActivityController<PasswordChangeActivity> change =
                Robolectric.buildActivity(PasswordChangeActivity.class, started(profile, PasswordChangeActivity.class)).setup();
        type(change.get(), R.id.editText_old_password, "not-profile46");
        type(change.get(), R.id.editText_new_password, "changed46");
        type(change.get(), R.id.editText_new_password_again, "changed46");
        click(change.get(), R.id.textView_password_change);
        change.destroy();
        // settle sends one more request and waits for its answer, so the earlier answer has had
        // its turn. The wrong-password toast must not have been shown for a destroyed screen.
        settle();
        assertFalse("舊密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
    }
}
