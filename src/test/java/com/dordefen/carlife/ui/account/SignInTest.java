package com.dordefen.carlife.ui.account;

import android.app.Activity;
import android.widget.CheckBox;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.account.register.RegisterActivity;
import com.dordefen.carlife.ui.account.register.RegisterChooserActivity;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.LoginProcessData;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dordefen.carlife.ui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: signing in and registering. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void registerANewPhone() {
        String phone = "0933100001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterChooserActivity.class)
                .putExtra("data", new LoginProcessData(2, phone, "", "", "", "", "", ""));
        Activity chooser = Robolectric.buildActivity(RegisterChooserActivity.class, intent).setup().get();
        click(chooser, R.id.cardView_register_normal);

        VerifyActivity verify = open(chooser, VerifyActivity.class);
        waitForToast("驗證碼已發送");
        type(verify, R.id.editText_sns_code, smsCode(phone));
        click(verify, R.id.textView_verify);

        RegisterActivity register = open(verify, RegisterActivity.class);
        click(register, R.id.textView_private_policy);
        assertEquals(PolicyActivity.MODE_POLICY, started(register, PolicyActivity.class).getIntExtra("data", -1));
        type(register, R.id.editText_password, "secret77");
        type(register, R.id.editText_password_again, "secret77");
        type(register, R.id.editText_name, "張新會員");
        ((CheckBox) register.findViewById(R.id.checkBox_policy)).setChecked(true);
        click(register, R.id.textView_confirm);

        waitForToast("註冊成功，請至會員資料新增車籍");
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertFalse(SSOUtils.getToken().isEmpty());
        assertEquals("secret77", SSOUtils.getPassword());
    }
}
