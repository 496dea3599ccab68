package com.dordefen.carlife.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.ui.account.register.RegisterWrapperRequest;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: typing, clicking, following started screens, server set-up. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
    }

    /** The screen the activity started last (checked to be of the class given). */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen another one started, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    static void returnResult(Activity caller, Activity finished) {
        TestServer.waitUntil(finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    static void waitForToast(String text) {
        TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS code the server sent to the phone (it must have sent one). */
    static String smsCode(String phone) {
        String code = TestServer.get().smsCodeFor(phone);
        assertNotNull(code);
        return code;
    }

    /** Opens the SMS check screen the activity started, and enters the code the server sent. */
    static VerifyActivity verifyPhone(Activity from, String phone) {
        VerifyActivity verify = open(from, VerifyActivity.class);
        waitForToast("驗證碼已發送");
        type(verify, R.id.editText_sns_code, smsCode(phone));
        click(verify, R.id.textView_verify);
        return verify;
    }

    /** A phone account registered through the app's client, as the registration screens make it. */
    static void registerAccount(String phone, String password, String name) {
        CarLifeSSOApiClient sso = new CarLifeSSOApiClient();
        TestServer.await(sso.getAndCheckPhoneAuthCode(phone, "", "", 2, "", ""));
        TestServer.await(sso.getAndCheckPhoneAuthCode(phone, "", "", 2, smsCode(phone), ""));
        assertTrue(TestServer.await(sso.register(new RegisterWrapperRequest(registerForm(phone, password, name)))).isSuccess());
    }

    /** The registration form as the registration screen leaves it filled in. */
    static UserProfileViewModel registerForm(String phone, String password, String name) {
        UserProfileViewModel profile = new UserProfileViewModel();
        profile.loginProcessData = new LoginProcessData(2, phone, "", "", "", "", "", "");
        profile.phone.set(phone);
        profile.password.set(password);
        profile.passwordAgain.set(password);
        profile.userName.set(name);
        profile.gender.set("1");
        return profile;
    }

    /** A client of a server that cannot be reached. */
    static CarLifeSSOApiClient unreachable() {
        return new CarLifeSSOApiClient("http://localhost:1/");
    }

    /** Lets the answers to requests already made arrive: one asked for after them comes later. */
    static void settle() {
        TestServer.await(new CarLifeSSOApiClient().ioCheck("0911111111", "", "", 2));
    }

    /** Whether a TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a dialog showing the text, then presses its button (DialogInterface.BUTTON_*). */
    static void answerDialog(String text, int button) {
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
    }

    static String logIn(String phone, String password) {
        return TestServer.await(new CarLifeSSOApiClient().login(phone, password, "", "", "", "", 2)).getToken();
    }
}
