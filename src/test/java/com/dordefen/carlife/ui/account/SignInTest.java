/*
 * Drives sign-in and registration from the login screen through each screen that follows, against
 * the shared replacement server. Started screens are followed with open, which builds each one
 * from the intent its caller recorded. Results are handed back along the chain with returnResult,
 * innermost screen first, so each caller sees its child's result as the system would deliver it.
 * Fresh phone numbers keep tests apart on the shared server, and SMS codes are read from that
 * server. Social sign-in is simulated by returning the sign-in intent itself as an OK result.
 * Repeat sign-ins check that a bound account finishes without opening another screen.
 */
package com.dordefen.carlife.ui.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.ui.account.iov.IOVAccountCreateActivity;
import com.dordefen.carlife.ui.account.iov.IOVLoginActivity;
import com.dordefen.carlife.ui.account.iov.IOVPasswordResetActivity;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.account.password.forgot.PasswordForgotActivity;
import com.dordefen.carlife.ui.account.password.forgot.PasswordForgotPresenter;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.account.register.RegisterActivity;
import com.dordefen.carlife.ui.account.register.RegisterChooserActivity;
import com.dordefen.carlife.ui.account.register.RegisterPresenter;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.NonSwipeableViewPager;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.LoginProcessData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dordefen.carlife.ui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: signing in and registering, from the login screen the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void signedOut() {
        // the home screen hands its context to SSOUtils for the "login" preferences
        SSOUtils.setSPContext(RuntimeEnvironment.getApplication());
        // An empty token is the signed-out state every test starts from, so isLogin only turns
        // true once a flow saves a real token.
        SSOUtils.saveToken("");
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Ticks the terms box and waits for the success toast, so callers can hand results back
     * straight afterwards.
     */
    private static void fillRegisterForm(RegisterActivity register, String password, String name) {
        type(register, R.id.editText_password, password);
        type(register, R.id.editText_password_again, password);
        type(register, R.id.editText_name, name);
        ((CheckBox) register.findViewById(R.id.checkBox_policy)).setChecked(true);
        click(register, R.id.textView_confirm);
        waitForToast("註冊成功，請至會員資料新增車籍");
    }

    @Test
    public void logInWithAPhoneAndPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.editText_phone, "0911111111");
        // This is the server's sample member, so the login screen goes on to the password screen
        // rather than to registration.
        click(login, R.id.cardView_login);

        IOVLoginActivity password = open(login, IOVLoginActivity.class);
        type(password, R.id.editText_password, "pass1111");
        click(password, R.id.textView_send);
        // returnResult waits for the password screen to finish and hands its result to the login
        // screen, which then finishes itself.
        returnResult(login, password);

        assertTrue(login.isFinishing());
        assertTrue(SSOUtils.isLogin());
        assertEquals("0911111111", SSOUtils.getAccount());
        // getBoolean defaults to false here, so only a stored true passes.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("login", false));
    }

    @Test
    public void registerANewPhone() {
        String phone = "0933100001";
        LoginActivity login = loginScreen();
        type(login, R.id.editText_phone, phone);
        click(login, R.id.cardView_login);
        RegisterChooserActivity chooser = open(login, RegisterChooserActivity.class);
        // Normal registration goes through the SMS check, which verifyPhone opens and fills in.
        click(chooser, R.id.cardView_register_normal);

        VerifyActivity verify = verifyPhone(chooser, phone);

        RegisterActivity register = open(verify, RegisterActivity.class);
        click(register, R.id.textView_member_rule);
        // The member-rules link opens the policy screen in member mode. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(PolicyActivity.MODE_MEMBER, started(register, PolicyActivity.class).getIntExtra("data", -1));
        fillRegisterForm(register, "secret77", "張新會員");
        // Results go back from the innermost screen outwards: register to verify, verify to
        // chooser, chooser to login.
        returnResult(verify, register);
        returnResult(chooser, verify);
        returnResult(login, chooser);

        assertTrue(login.isFinishing());
        // The new password is kept locally as well as the token, and a fresh login proves the
        // account was created with it.
        assertEquals("secret77", SSOUtils.getPassword());
        assertFalse(SSOUtils.getToken().isEmpty());
        assertFalse(logIn(phone, "secret77").isEmpty());
    }

    @Test
    public void googleSignInOfAKnownMemberSetsItsPassword() {
        String phone = "0955555555";
        LoginActivity login = loginScreen();
        click(login, R.id.cardView_google);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The sign-in screen is not run; the intent that started it is handed back as an OK
        // result.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);

        // A social account that is not yet bound is asked for a phone first.
        IOVAccountCreateActivity create = open(login, IOVAccountCreateActivity.class);
        type(create, R.id.editText_phone, phone);
        click(create, R.id.textView_send);
        VerifyActivity verify = verifyPhone(create, phone);

        // Here the SMS check leads to a password screen rather than to registration, and the
        // password set there then works for a normal login.
        IOVPasswordResetActivity reset = open(verify, IOVPasswordResetActivity.class);
        type(reset, R.id.editText_password, "member55");
        type(reset, R.id.textView_password_again, "member55");
        click(reset, R.id.textView_send);
        returnResult(verify, reset);
        returnResult(create, verify);
        returnResult(login, create);

        assertTrue(login.isFinishing());
        assertEquals(phone, SSOUtils.getAccount());
        assertTrue(SSOUtils.isLogin());
        assertFalse(logIn(phone, "member55").isEmpty());

        // the SMS check bound the Google account to the member: it signs in directly from now on
        SSOUtils.saveToken("");
        LoginActivity second = loginScreen();
        click(second, R.id.cardView_google);
        Intent again = shadowOf(second).getNextStartedActivity();
        shadowOf(second).receiveResult(again, Activity.RESULT_OK, again);
        TestServer.waitUntil(second::isFinishing);
        // The second time no screen is started: the login screen finishes on its own once the
        // bound account is recognised.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(SSOUtils.isLogin());
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheSmsCheck() {
        String phone = "0933100004";
        // The account is registered through the client, skipping the screens, so the test starts
        // straight at the forgotten-password flow.
        registerAccount(phone, "before44", "忘記密碼");
        LoginActivity login = loginScreen();
        click(login, R.id.textView_password_forget);
        PasswordForgotActivity forgot = open(login, PasswordForgotActivity.class);

        type(forgot, R.id.editText_account, phone);
        click(forgot, R.id.textView_send);
        waitForToast("驗證碼已發送至您的手機");
        // Sending the code turns the pager to page 1, where the code and the new password are
        // entered.
        assertEquals(1, ((NonSwipeableViewPager) forgot.findViewById(R.id.viewPager)).getCurrentItem());
        type(forgot, R.id.editText_sns_code, smsCode(phone));
        type(forgot, R.id.editText_new_password, "after444");
        type(forgot, R.id.editText_new_password_again, "after444");
        click(forgot, R.id.textView_confirm);

        waitForToast("密碼變更成功");
        assertTrue(forgot.isFinishing());
        // The replaced password works for a fresh login.
        assertFalse(logIn(phone, "after444").isEmpty());
    }

    @Test
    public void facebookSignInRegistersThenSignsInDirectly() {
        String phone = "0933100005";
        LoginActivity first = loginScreen();
        // Unlike the Google button, no external result is delivered here: the click leads straight
        // to the phone form.
        click(first, R.id.cardView_facebook);
        IOVAccountCreateActivity create = open(first, IOVAccountCreateActivity.class);
        type(create, R.id.editText_phone, phone);
        click(create, R.id.textView_send);
        VerifyActivity verify = verifyPhone(create, phone);
        // The registration screen is filled and confirmed without handing results back up the
        // chain; the success toast stands for the account's creation.
        fillRegisterForm(open(verify, RegisterActivity.class), "facebook5", "臉書會員");

        SSOUtils.saveToken("");
        LoginActivity second = loginScreen();
        click(second, R.id.cardView_facebook);
        // The second Facebook sign-in finishes the login screen without starting any screen, which
        // shows the account is now bound.
        TestServer.waitUntil(second::isFinishing);
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(SSOUtils.isLogin());
    }

    @Test
    public void thePhoneIsCheckedBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        click(login, R.id.cardView_login);
        // An empty phone is refused first. A number in the wrong format, such as one starting with
        // 08, is refused with a different toast, and no screen is started.
        waitForToast("請填入電話");
        type(login, R.id.editText_phone, "0812345678");
        click(login, R.id.cardView_login);
        waitForToast("手機格式有誤");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrWrongPasswordDoesNotSignIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.editText_phone, "0911111111");
        click(login, R.id.cardView_login);
        IOVLoginActivity password = open(login, IOVLoginActivity.class);
        click(password, R.id.textView_send);
        // An empty password is refused before any sign-in. A wrong one is reported next, and the
        // screen stays open and signed out.
        waitForToast("請填入密碼");
        type(password, R.id.editText_password, "wrong-password");
        click(password, R.id.textView_send);
        waitForToast("帳號或密碼錯誤");
        assertFalse(password.isFinishing());
        assertFalse(SSOUtils.isLogin());
    }

    @Test
    public void aWrongSmsCodeGoesNoFurther() {
        String phone = "0933100006";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra("data", new LoginProcessData(2, phone, "", "", "", "", "", ""))
                .putExtra("autoRequestSNSCode", true);
        // The screen is built directly, with the process data and the flag that has it request a
        // code as it opens.
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        waitForToast("驗證碼已發送");
        // Appending a digit makes the code wrong, whatever the server sent.
        type(verify, R.id.editText_sns_code, smsCode(phone) + "0");
        click(verify, R.id.textView_verify);
        waitForToast("驗證碼錯誤");
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void anEditedPhoneIsTheOneVerified() {
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra("data", new LoginProcessData(2, "0933100008", "", "", "", "", "", ""))).setup().get();
        click(verify, R.id.imageView_edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) edit.findViewById(R.id.custom)).getChildAt(0)).setText("0933100009");
        assertTrue(edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitForToast("驗證碼已發送");
        type(verify, R.id.editText_sns_code, smsCode("0933100009"));
        click(verify, R.id.textView_verify);
        // The registration screen receives the edited phone, not the one from the starting intent.
        LoginProcessData data = (LoginProcessData) started(verify, RegisterActivity.class).getSerializableExtra("data");
        assertEquals("0933100009", data.getPhone());
    }

    @Test
    public void leavingTheSmsCheckDropsItsPendingAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra("data", new LoginProcessData(2, "0933100010", "", "", "", "", "", ""))
                .putExtra("autoRequestSNSCode", true);
        // The screen is created and destroyed at once, so the code request made on creation is
        // still pending. settle then lets its answer arrive, and no toast may have been shown.
        Robolectric.buildActivity(VerifyActivity.class, intent).create().destroy();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerIsReported() {
        // A presenter on an unreachable client, attached to a real screen, shows the code-fetch
        // failure toast.
        PasswordForgotPresenter forgot = new PasswordForgotPresenter(unreachable());
        forgot.attachView(Robolectric.buildActivity(PasswordForgotActivity.class).setup().get());
        forgot.fetchSNSCode("0911111111");
        waitForToast("拿取驗證碼失敗,請重新拿取");

        RegisterPresenter register = new RegisterPresenter(unreachable(), "");
        register.attachView(Robolectric.buildActivity(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("data", new LoginProcessData(2, "0933100011", "", "", "", "", "", ""))).setup().get());
        UserProfileViewModel form = registerForm("0933100011", "secret11", "離線會員");
        // registerForm leaves the terms unaccepted, so this flag lets the form get past the terms
        // check and the request is actually attempted.
        form.isAllowPolicy = true;
        register.register(form);
        waitForToast("連線失敗,請重新嘗試");
    }

    @Test
    public void registrationNeedsTheTermsAndMatchingPasswords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("data", new LoginProcessData(2, "0933100007", "", "", "", "", "", ""));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.editText_password, "secret77");
        type(register, R.id.editText_password_again, "secret78");
        type(register, R.id.editText_name, "未同意");
        click(register, R.id.textView_confirm);
        // Without the terms ticked, the terms toast comes first even though the passwords differ.
        waitForToast("是否同意使用者條款");
        ((CheckBox) register.findViewById(R.id.checkBox_policy)).setChecked(true);
        click(register, R.id.textView_confirm);
        // Once the terms are ticked, the password mismatch is reported and the screen stays open.
        waitForToast("密碼輸入不一致");
        assertFalse(register.isFinishing());
    }
}
