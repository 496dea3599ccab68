/*
 * Lets the user pick a registration path before verification. Both cards start VerifyActivity with
 * the LoginProcessData extra this screen was given; the second card first sets needOpenEditProfile
 * on it. When verification returns RESULT_OK, its intent is passed back unchanged as this screen's
 * result, and the screen closes. No presenter is attached.
 */
package com.dordefen.carlife.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.entity.LoginProcessData;

public class RegisterChooserActivity extends BaseCarLifeActivity {
    /**
     * The caller compares this code in its onActivityResult to recognise this screen's result.
     */
    public static int RegisterChooserActivity_REQUEST_CODE = 43;

    public static void start(Activity activity, LoginProcessData loginProcessData) {
        Intent intent = new Intent(activity, RegisterChooserActivity.class);
        intent.putExtra("data", loginProcessData);
        activity.startActivityForResult(intent, RegisterChooserActivity_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VerifyActivity.VERIFY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The data intent is forwarded unchanged, so the caller can read whatever extras the
            // verify step put on it.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }


    @Override
    protected void initEventAndData() {
        findViewById(R.id.cardView_register_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyActivity.start(RegisterChooserActivity.this, (LoginProcessData) getIntent().getSerializableExtra("data"), true);
            }
        });

        findViewById(R.id.cardView_register_iov).setOnClickListener(v -> {
            LoginProcessData loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");
            // Marks the login data so that later steps know the profile edit page should be
            // opened.
            loginProcessData.setNeedOpenEditProfile(true);
            VerifyActivity.start(RegisterChooserActivity.this, loginProcessData, true);
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register_chooser;
    }

    @Override
    protected IPresenter getPresenter() {
        // Returning null attaches no presenter to this screen.
        return null;
    }
}
