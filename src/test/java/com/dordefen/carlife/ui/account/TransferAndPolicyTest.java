/*
 * Drives the account screens through Robolectric against TestServer. One test walks a member from
 * login through transfer, phone account creation and phone verification, then hands each screen's
 * result back to the screen that opened it, innermost first. The other tests check the transfer's
 * refusals, that screens destroyed mid-request show nothing later, and the policy viewer's two
 * modes. The helpers click, type, open, verifyPhone, returnResult, waitForToast, answerDialog and
 * settle come statically from AccountTestSupport, and SSOUtils holds the login state that the
 * first test clears and later checks.
 */
package com.dordefen.carlife.ui.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.ui.account.iov.IOVAccountCreateActivity;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.account.translate.OfficialMemberTransferActivity;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.LoginProcessData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dordefen.carlife.ui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the official-site member transfer and the terms viewer. */
@RunWith(RobolectricTestRunner.class)
public class TransferAndPolicyTest {

    @Test
    public void anOfficialMemberMovesToAPhoneAccount() {
        String phone = "0933100030";
        // Saving an empty token starts the walk logged out, so the isLogin check at the end can
        // only pass because of the transfer.
        SSOUtils.saveToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.cardView_translate);
        // open takes the activity the login screen started, so the click on the transfer card has
        // to come first.
        OfficialMemberTransferActivity transfer = open(login, OfficialMemberTransferActivity.class);
        type(transfer, R.id.editText_email, "member5230");
        type(transfer, R.id.editText_password, "member5230pw");
        click(transfer, R.id.textView_send);

        // With a correct member name and password, the transfer screen starts account creation
        // instead of showing a toast.
        IOVAccountCreateActivity create = open(transfer, IOVAccountCreateActivity.class);
        type(create, R.id.editText_phone, phone);
        click(create, R.id.textView_send);
        VerifyActivity verify = verifyPhone(create, phone);
        // Results go back innermost first: verification to creation, creation to transfer, then
        // transfer to login. Each screen can only finish its step once the screen it opened has
        // answered.
        returnResult(create, verify);
        returnResult(transfer, create);
        returnResult(login, transfer);

        assertTrue(login.isFinishing());
        assertTrue(SSOUtils.isLogin());
        // The new phone number logs in with the member's old password and gets a non-empty token
        // back, so the password carried over.
        assertFalse(logIn(phone, "member5230pw").isEmpty());
    }

    @Test
    public void theTransferRefusesEmptyWrongOrDoneMembers() {
        OfficialMemberTransferActivity transfer = Robolectric.buildActivity(OfficialMemberTransferActivity.class).setup().get();
        type(transfer, R.id.editText_email, "member5230");
        // This first send has a member name but no password, so a toast is expected rather than a
        // login answer.
        click(transfer, R.id.textView_send);
        waitForToast("請填入密碼");
        type(transfer, R.id.editText_password, "not-the-password");
        click(transfer, R.id.textView_send);
        waitForToast("帳號或密碼錯誤");

        // An already transferred member gets a dialog, and its neutral button closes the transfer
        // screen without starting a next screen.
        type(transfer, R.id.editText_email, "done5230");
        type(transfer, R.id.editText_password, "done5230pw");
        click(transfer, R.id.textView_send);
        answerDialog("帳號已存在", DialogInterface.BUTTON_NEUTRAL);
        TestServer.waitUntil(transfer::isFinishing);
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void leavingAScreenDropsItsPendingAnswer() {
        Intent terms = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("data", PolicyActivity.MODE_POLICY);
        // The policy screen is created and destroyed at once, before its text can arrive.
        ActivityController<PolicyActivity> policy = Robolectric.buildActivity(PolicyActivity.class, terms).create().destroy();

        ActivityController<OfficialMemberTransferActivity> transfer = Robolectric.buildActivity(OfficialMemberTransferActivity.class).setup();
        type(transfer.get(), R.id.editText_email, "member5230");
        type(transfer.get(), R.id.editText_password, "not-the-password");
        click(transfer.get(), R.id.textView_send);
        // Two sends with a wrong password leave two answers pending when the screen is destroyed
        // just after.
        click(transfer.get(), R.id.textView_send);
        transfer.destroy();

        Intent data = new Intent(RuntimeEnvironment.getApplication(), IOVAccountCreateActivity.class)
                .putExtra("data", new LoginProcessData(2, "", "", "", "", "", "", ""));
        ActivityController<IOVAccountCreateActivity> create = Robolectric.buildActivity(IOVAccountCreateActivity.class, data).setup();
        type(create.get(), R.id.editText_phone, "0911111111");
        click(create.get(), R.id.textView_send);
        // Destroying right after the send leaves the code request unanswered.
        create.destroy();

        // After settle, the destroyed policy screen still has no adapter and no toast has
        // appeared, so no pending answer reached its screen.
        settle();
        assertNull(policy.get().adapter);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyPolicyShowsEveryParagraphOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("data", PolicyActivity.MODE_POLICY);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // The count of 5 below is one header plus a title and a text for each of two paragraphs.
        TestServer.waitUntil(() -> policy.adapter != null);
        // the header, then each paragraph's title and its text
        assertEquals(5, policy.adapter.getItemCount());
        assertTrue(shows(policy.findViewById(R.id.textView_title), "隱私權政策"));
        // The paragraph text is awaited rather than read at once, since the list rows may be laid
        // out after the adapter is set.
        TestServer.waitUntil(() -> shows(policy.findViewById(R.id.recyclerView_second), "為提供保養預約與會員服務。"));
    }

    @Test
    public void theFirstUseTermsReturnOnlyOnceAgreed() {
        // With firstAppUse, the terms must be agreed before the screen will finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("firstAppUse", true);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> policy.adapter != null);
        click(policy, R.id.textView_confirm);
        waitForToast("請同意條款");
        // Back before agreeing also leaves the screen open, so checking the box and confirming is
        // the only way out.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());

        ((CheckBox) policy.findViewById(R.id.checkBox_confirm)).setChecked(true);
        click(policy, R.id.textView_confirm);
        assertTrue(policy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
    }
}
