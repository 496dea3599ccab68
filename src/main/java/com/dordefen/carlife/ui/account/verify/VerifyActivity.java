/*
 * Verifies a phone number with an SMS code and then logs in, acting as the View for
 * VerifyPresenter. The caller passes a LoginProcessData and an auto-request flag through the
 * intent. setupActivityComponent reads them, shows the phone number through VerifyViewModel, and
 * wires the re-send, verify and edit-number controls, all of which hand the same loginProcessData
 * object to the presenter. On loginSuccess the token is saved and RESULT_OK is returned. Results
 * from the register and password-reset screens are forwarded to this screen's caller.
 */
package com.dordefen.carlife.ui.account.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityVerifyBinding;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.account.iov.IOVPasswordResetActivity;
import com.dordefen.carlife.ui.account.register.RegisterActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.viewmodel.VerifyViewModel;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.disposables.Disposable;

public class VerifyActivity extends BaseCarLifeDataBindingActivity<VerifyPresenter>
    implements VerifyContract.View {

  /**
   * Request code that start passes to startActivityForResult.
   */
  public static final int VERIFY_REQUEST_CODE = 11;
  private Disposable disposable;
  /**
   * Bound to the layout in initBinding. phoneNum drives the displayed number and snsCode holds the
   * typed code.
   */
  private VerifyViewModel verifyViewModel = new VerifyViewModel();
  private LoginProcessData loginProcessData;
  private long secCache = 60L;
  /**
   * Set in initBinding. setupActivityComponent dereferences it, so binding must be initialised
   * before that method runs.
   */
  private ActivityVerifyBinding activityVerifyBinding;

  /**
   * When autoRequestCode is true, the screen requests an SMS code as soon as it is set up, by
   * clicking the re-send control.
   */
  public static void start(Activity activity, LoginProcessData loginProcessData,
      boolean autoRequestCode) {
    Intent intent = new Intent(activity, VerifyActivity.class);
    intent.putExtra("data", loginProcessData);
    intent.putExtra("autoRequestSNSCode", autoRequestCode);
    activity.startActivityForResult(intent, VERIFY_REQUEST_CODE);
  }

  public static void start(Activity activity, LoginProcessData loginProcessData) {
    start(activity, loginProcessData, false);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The register and password-reset screens are both started by VerifyPresenter from this
    // activity. On RESULT_OK their data is forwarded unchanged and this screen closes; any other
    // result leaves the user here.
    if (requestCode == RegisterActivity.RegisterActivity_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK, data);
        finish();
      }
    } else if (requestCode == IOVPasswordResetActivity.IOVPasswordResetActivity_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK, data);
        finish();
      }
    }
  }

  @Override public void showMessage(String message) {
    super.showMessage(message);
  }

  @Override protected void initBinding(ViewDataBinding viewDataBinding) {
    activityVerifyBinding = (ActivityVerifyBinding) viewDataBinding;
    activityVerifyBinding.setVerify(verifyViewModel);
  }

  @Override protected int getLayout() {
    return R.layout.activity_verify;
  }

  /**
   * The FCM token is read from preferences once, when the presenter is built, and login later
   * sends that value.
   */
  @Override protected VerifyPresenter getPresenter() {
    return new VerifyPresenter(new CarLifeSSOApiClient(),
        new CarPreference(this).getFcmToken());
  }

  @Override protected void setupActivityComponent() {
    super.setupActivityComponent();
    TrackerHub.getInstance(this).setScreenName("驗證手機號碼");

    boolean autoRequestSNSCode = getIntent().getBooleanExtra("autoRequestSNSCode", false);//參數初始

    //傳入 LoginProcessData 物件
    loginProcessData = (LoginProcessData) getIntent().getSerializableExtra("data");


    //顯示手機號碼
    Intent intent = getIntent();
    // The "data" extra must be present, because its phone number is read straight away.
    verifyViewModel.phoneNum.set(loginProcessData.getPhone());


    //發送sns驗證碼 ( 重送 )
    activityVerifyBinding.textViewRegetCode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The one-argument overload sends an empty code, which the presenter treats as a request
        // to send an SMS rather than a check.
        presenter.getAndCheckPhoneAuthCode(loginProcessData);
      }
    });

    if (autoRequestSNSCode) {
      // performClick runs the listener set just above, so the automatic request takes the same
      // path as a user tap.
      activityVerifyBinding.textViewRegetCode.performClick();
    }


    //簡訊認證
    activityVerifyBinding.textViewVerify.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // If the code field is empty, the presenter treats the call as a send request, not a
        // verification.
        presenter.getAndCheckPhoneAuthCode(loginProcessData,
            verifyViewModel.snsCode.get());//確認簡訊
      }
    });

    //修改手機號碼
    activityVerifyBinding.imageViewEdit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(VerifyActivity.this);
        builder.setTitle("修改電話號碼");


        // Inflated with no parent, so the layout's root view must be an EditText for this cast to
        // succeed.
        final EditText editText =
            (EditText) LayoutInflater.from(v.getContext())
                .inflate(R.layout.view_dialog_edittext, null);


        editText.setText(loginProcessData.getPhone());
        builder.setView(editText);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The new number replaces the one in loginProcessData, which the re-send click that
            // follows passes to the presenter.
            loginProcessData.setPhone(editText.getText().toString());
            // The displayed number is updated as well, so the view matches loginProcessData.
            verifyViewModel.phoneNum.set(editText.getText().toString());
            activityVerifyBinding.textViewRegetCode.performClick();
          }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
          }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override public void onShow(DialogInterface arg0) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#C93232"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#C93232"));
          }
        });
        alertDialog.show();
      }
    });

    // A second extra, shouldSendSnsCode, also triggers a send. If both flags are true, two
    // requests go out.
    boolean shouldSendSnsCode = intent.getBooleanExtra("shouldSendSnsCode", false);
    if (shouldSendSnsCode) {
      activityVerifyBinding.textViewRegetCode.performClick();
    }
  }

  @Override protected void initEventAndData() {
  }

  @Override public void verifySuccess() {
    // Logs in with the same loginProcessData, including any phone number edited in the dialog.
    presenter.login(loginProcessData);
  }

  @Override
  public void completeLoading() {

  }

  @Override public void loginSuccess(String token) {

    //登入完成，更新token
    SSOUtils.saveToken(token);

    setResult(RESULT_OK);
    finish();

  }

  @Override public void showLoading() {

  }

  @Override public void reGetSnsCodeSuccess() {

  }

  /**
   * The presenter uses this as the source activity when starting the register and password-reset
   * screens.
   */
  @Override public Activity getActivity() {
    return this;
  }
}
