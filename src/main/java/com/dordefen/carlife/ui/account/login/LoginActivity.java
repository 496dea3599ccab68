/*
 * Shows the login screen and hands every credential check and network call to LoginPresenter,
 * keeping only input collection, sign-in intents and closing itself. Phone, Google and Facebook
 * logins all reach the presenter's checkIo. The presenter then either logs in directly or opens a
 * follow-up screen from this activity. When one of those screens returns RESULT_OK,
 * onActivityResult closes this screen. A successful direct login also closes it, through
 * loginSuccess after the token is saved. The Google Sign-In client is built in
 * setupActivityComponent and captured by the Google button listener, while Facebook results come
 * back through onActivityResult into the presenter.
 */
package com.dordefen.carlife.ui.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.account.iov.IOVAccountCreateActivity;
import com.dordefen.carlife.ui.account.iov.IOVLoginActivity;
import com.dordefen.carlife.ui.account.password.forgot.PasswordForgotActivity;
import com.dordefen.carlife.ui.account.register.RegisterActivity;
import com.dordefen.carlife.ui.account.register.RegisterChooserActivity;
import com.dordefen.carlife.ui.account.translate.OfficialMemberTransferActivity;
import com.dordefen.carlife.ui.account.verify.VerifyActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.ui.carinfo.CarInfoActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.viewmodel.CarViewModel;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import static com.dordefen.entity.LoginProcessDataKt.PHONE;

public class LoginActivity extends BaseCarLifeActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Request code for the Google sign-in intent. Branches in onActivityResult are picked by
     * equality in an if-else chain, so this value must not clash with the other screens' request
     * codes, or the first matching branch wins.
     */
    private static final int RC_SIGN_IN = 1;

    /**
     * Starts the screen with a plain startActivity and no extras, so no result is delivered back
     * to the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    @Override
    protected LoginPresenter getPresenter() {
        // Reads the stored FCM token once, when the presenter is created; the presenter sends that
        // value with every login request.
        return new LoginPresenter(new CarLifeSSOApiClient(), new CarPreference(this).getFcmToken());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter first, so the Facebook CallbackManager can deliver a
        // LoginManager result whatever its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Parsed whatever the resultCode is; a cancelled or failed sign-in shows up as an
            // ApiException, which handleSignInResult catches.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == RegisterActivity.RegisterActivity_REQUEST_CODE) {
            // For the follow-up screens, only RESULT_OK closes this screen; any other result
            // leaves it open so the user can try again.
            if (resultCode == Activity.RESULT_OK) {
                finishWithLoginSuccess();
            }
        } else if (requestCode == VerifyActivity.VERIFY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithLoginSuccess();
            }
        } else if (requestCode == IOVLoginActivity.IOVLoginActivity_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithLoginSuccess();
            }
        } else if (requestCode == OfficialMemberTransferActivity.OfficialMemberTransferActivity_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithLoginSuccess();
            }
        } else if (requestCode == IOVAccountCreateActivity.IOVAccountCreateActivity_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithLoginSuccess();
            }
        } else if (requestCode == RegisterChooserActivity.RegisterChooserActivity_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, the car info screen opens in insert mode only when data is
                // present and carries openEditPage set to true; in every case the login screen
                // then closes.
                if (data != null && data.getBooleanExtra("openEditPage", false)) {
                    CarInfoActivity.start(LoginActivity.this, CarViewModel.MODE_INSERT);
                }
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void completeLoading() {

    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, and then nothing is sent
     * to the presenter. On success, the account goes to thirdPartyTryLogin, which runs the same io
     * check as the other login paths, using the Google id and ID token.
     */
    private void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            presenter.thirdPartyTryLogin(account);
            Log.w("idToken", "handleSignInResult+ok");

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("idToken", "handleSignInResult:error", e);
        }
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        TrackerHub.getInstance(this).setScreenName("登入會員");
        // Asks for an ID token and the email; the ID token is later carried in the
        // LoginProcessData that the presenter builds for Google.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // A local variable rather than a field; only the Google button lambda below holds it.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        findViewById(R.id.cardView_google).setOnClickListener(v -> {
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        });
        findViewById(R.id.cardView_facebook).setOnClickListener(v -> {
            // The Facebook dialog's result comes back through onActivityResult, which forwards it
            // to the presenter's callbackManager.
            presenter.facebookLogin(this);
        });
        findViewById(R.id.textView_password_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordForgotActivity.start(LoginActivity.this);

            }
        });


        findViewById(R.id.cardView_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the tracker screen name before opening the member transfer screen.
                TrackerHub trackerHub = TrackerHub.getInstance(v.getContext());
                trackerHub.setScreenName("登入 5230 會員");
                OfficialMemberTransferActivity.start(LoginActivity.this);


            }
        });
        // Looked up once here, but read inside the click listener, so each press sends the text as
        // it is at click time.
        AppCompatEditText appCompatEditTextPhone = findViewById(R.id.editText_phone);
        findViewById(R.id.cardView_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds PHONE-typed data with the entered number and empty strings for the rest;
                // checkIo validates the number before any network call.
                LoginProcessData loginProcessData = new LoginProcessData(PHONE, appCompatEditTextPhone.getText().toString(), "", "", "", "", "", "");
                presenter.checkIo(loginProcessData);

            }
        });

    }

    @Override
    public void loginSuccess(String token) {
        // The presenter passes the login token here.
        SSOUtils.saveToken(token);
        finishWithLoginSuccess();

    }

    /**
     * Only finishes and sets no result code on this activity.
     */
    private void finishWithLoginSuccess() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
