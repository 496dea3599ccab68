/*
 * Runs the member profile screen: it loads the signed-in account through the presenter, shows it
 * in a data-bound layout backed by one UserProfileViewModel, and lets the user edit, validate and
 * save it. It also lists the locally stored cars, logs out, and deletes the account through two
 * HTTP calls. Every method depends on activityProfileBinding, so initBinding has to run before
 * setupActivityComponent or any callback. Account deletion runs as a chain: onIOVCheck, then two
 * confirmation dialogs, then onIOVDelete, then the success dialog's dismissal, then logoutUser,
 * which clears stored credentials and finishes the activity.
 */
package com.dordefen.carlife.ui.account.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.config.CarLifePreference;
import com.dordefen.carlife.databinding.ActivityProfileBinding;
import com.dordefen.carlife.entity.CSData;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.UserProfile;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.account.password.change.PasswordChangeActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.ui.carinfo.CarInfoActivity;
import com.dordefen.carlife.ui.reservaction.service.ServiceNodeActivity;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.ViewUtils;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.CarViewModel;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.AcctInfo;
import com.dordefen.entity.Node;
import com.dordefen.network.CarLifeSSOApiClient;
import com.dordefen.utils.CLDecryptAES;
import com.dordefen.utils.CarLifeUtil;
import com.google.gson.Gson;

import hbg.HBG5ApiCall;
import hbg.HBG5HttpService;
import hbg.HBG5StringUtils;
import hbg.api.CMCApiChkIOVIdentityData;
import hbg.api.CMCApiDeleteIOVData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseCarLifeDataBindingActivity<ProfilePresenter> implements ProfileContract.View {
    /**
     * One static HTTP service with logging turned off, built once with the base URL from
     * CarLifeUtil.DOMAIN_URL. Both the identity check and the delete call send their requests
     * through it.
     */
    private static final HBG5HttpService HTTP_SERVICE_NONE = new HBG5HttpService.Builder().setBaseUrl(new CarLifeUtil().DOMAIN_URL).setLogEnable(false).build();
    /**
     * Holds every field value the layout shows and edits. It starts in view mode, the edit icon
     * switches it to edit mode, and a successful pass through the save handler switches it back.
     */
    private UserProfileViewModel userProfileViewModel = new UserProfileViewModel(UserProfileViewModel.MODE_PROFILE_VIEW);
    /**
     * Assigned only in initBinding and null until then. Each handler and callback in this class
     * dereferences it.
     */
    private ActivityProfileBinding activityProfileBinding;

    /**
     * Starts the screen with a plain intent, with no extras and no result requested.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        // The cast holds because getLayout returns activity_profile, whose generated binding class
        // is ActivityProfileBinding.
        activityProfileBinding = (ActivityProfileBinding) binding;

    }

    @Override
    public void completeLoading() {

    }

    /**
     * Shows or hides the loading overlay. Both IOV calls pass true before starting their
     * background task and pass false first thing in onPostExecute.
     */
    public void loading(boolean isLoading) {
        if (isLoading) {
            activityProfileBinding.layoutLoading.setVisibility(View.VISIBLE);
        }
        else {
            activityProfileBinding.layoutLoading.setVisibility(View.GONE);
        }
}



    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected ProfilePresenter getPresenter() {
        // Creates a new presenter backed by a new SSO API client each time the base class asks for
        // one.
        return new ProfilePresenter(new CarLifeSSOApiClient());
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        TrackerHub.getInstance(this).setScreenName("修改會員資料");

        // Binds the view model to the layout so its observable fields drive the displayed values
        // and the view/edit mode.
        activityProfileBinding.setProfileReUse(userProfileViewModel);

        findViewById(R.id.textView_password_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 修改密碼
                PasswordChangeActivity.start(ProfileActivity.this);
            }
        });

        activityProfileBinding.textViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                builder.setTitle("系統訊息");
                builder.setMessage("提醒您即將從 Car Life 登出");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 登出
                        presenter.logout(userProfileViewModel.phone.get(), SSOUtils.getToken());
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                // The buttons are recolored in the show listener because AlertDialog.getButton
                // returns null until the dialog has been shown.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alertDialog.getButton(
                                AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));

                        alertDialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#C93232"));

                    }
                });
                alertDialog.show();
            }
        });

        activityProfileBinding.textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the account first asks the server whether the identity may be removed.
                // The actual delete happens only later, from the confirmation chain in onIOVCheck.
                onIOVCheck();
            }
        });

        // Uses the stored login_token, or an empty string when none is saved, and passes this
        // activity as the presenter's view.
        presenter.fetchProfile(CarLifePreference.getString(this, "login_token", ""), this);
        activityProfileBinding.imageViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userProfileViewModel.process.set(UserProfileViewModel.MODE_PROFILE_EDIT);
            }
        });

        activityProfileBinding.textViewNodeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // aiAgent holds the selected spinner position as a string, with -1 meaning nothing
                // chosen. For example "2" looks up entry 2 of the agent spinner, and that entry's
                // name is passed to ServiceNodeActivity. The node picked there comes back through
                // onActivityResult under ServiceNodeActivity.REQUEST_CODE.
                int position = Integer.valueOf(userProfileViewModel.aiAgent.get());
                if (position == -1) {
                    showMessage("請先選擇喜好經銷商");
                    return;
                }
                ServiceNodeActivity.start(ProfileActivity.this, activityProfileBinding.cSpinnerViewAiAgent.getData(position).getName());
            }
        });

        // The three AI spinners start with position -1, meaning no selection. attachAcctInfo later
        // reselects them from the account data.
        activityProfileBinding.cSpinnerViewAiAgent.setUpSpinnerData(CSpinnerView.DATA_FAVORITE_SALE, -1);
        activityProfileBinding.cSpinnerViewAiDay.setUpSpinnerData(CSpinnerView.DATA_AI_DAY, -1);
        activityProfileBinding.cSpinnerViewAiTime.setUpSpinnerData(CSpinnerView.DATA_AI_TIME, -1);

        // The spinners in the shared sub-layout are filled without an initial position.
        activityProfileBinding.viewShare.cSpinnerViewEducation.setUpSpinnerData(CSpinnerView.DATA_EDUCATION);
        activityProfileBinding.viewShare.cSpinnerViewGender.setUpSpinnerData(CSpinnerView.DATA_GENDER);
        activityProfileBinding.viewShare.cSpinnerViewId.setUpSpinnerData(CSpinnerView.DATA_ID);
        activityProfileBinding.viewShare.cSpinnerViewJob.setUpSpinnerData(CSpinnerView.DATA_JOB);
        activityProfileBinding.cSpinnerViewAiAgent.setOnItemSelectedListener(new CSpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CSData csData) {
                // Any agent selection clears aiServiceID. The save handler refuses an agent
                // without a service node, so the user must pick the node again after changing the
                // agent.
                userProfileViewModel.aiServiceID.set(null);
            }
        });
        activityProfileBinding.textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile snapshot is taken before validation. The phone checks below read the
                // view model fields directly.
                UserProfile userProfile = userProfileViewModel.createUserProfileData();
                // 檢查聯絡人手機格式是否有誤
                if (!userProfileViewModel.carSalesPhone.get().isEmpty()) {
                    if (userProfileViewModel.carSalesPhone.get().length() != 10 || userProfileViewModel.carSalesPhone.get().charAt(0) != '0' || userProfileViewModel.carSalesPhone.get().charAt(1) != '9') {
                        showMessage("銷售顧問手機格式有誤");
                        return;
                    }
                }
                if (!userProfileViewModel.insuranceSalesPhone.get().isEmpty()) {
                    if (userProfileViewModel.insuranceSalesPhone.get().length() != 10 || userProfileViewModel.insuranceSalesPhone.get().charAt(0) != '0' || userProfileViewModel.insuranceSalesPhone.get().charAt(1) != '9') {
                        showMessage("保險聯絡人手機格式有誤");
                        return;
                    }
                }
                if (!userProfileViewModel.serviceSalesPhone.get().isEmpty()) {
                    if (userProfileViewModel.serviceSalesPhone.get().length() != 10 || userProfileViewModel.serviceSalesPhone.get().charAt(0) != '0' || userProfileViewModel.serviceSalesPhone.get().charAt(1) != '9') {
                        showMessage("服務廠聯絡人手機格式有誤");
                        return;
                    }
                }

                if (!userProfileViewModel.urgentPhone.get().isEmpty()) {
                    if (userProfileViewModel.urgentPhone.get().length() != 10 || userProfileViewModel.urgentPhone.get().charAt(0) != '0' || userProfileViewModel.urgentPhone.get().charAt(1) != '9') {
                        showMessage("緊急聯絡人手機格式有誤");
                        return;
                    }
                }
                boolean noAiInfo;
                boolean hasAiAgent;
                boolean hasAiServiceID;
                boolean hasAiDay;
                boolean hasAiTime;
                // AI fields are optional; flags mark which ones were filled in
                if (userProfile.enableAIService) {
                    hasAiAgent = true;
                    hasAiServiceID = true;
                    hasAiDay = true;
                    hasAiTime = true;
                    noAiInfo = false;
                    // Both values are parsed from the strings stored in the profile, so "3"
                    // becomes 3. aiDay is instead compared as the string "-1" and never parsed.
                    int aiAgentPosition = Integer.valueOf(userProfile.getAiAgent());
                    int aiTimePosition = Integer.valueOf(userProfile.getAiTime());

                    // noAiInfo ends up true only when AI is off or all four AI fields are blank
                    // (-1, null, "-1", -1). In both cases every AI key is dropped from the payload
                    // below. Otherwise hasAiAgent to hasAiTime are true just for the fields that
                    // were filled, and the unfilled ones are dropped.
                    if (!(aiAgentPosition == -1 && userProfile.getAiServiceID() == null && userProfile.getAiDay().equals("-1") && aiTimePosition == -1)) {
                        hasAiAgent = aiAgentPosition != -1;
                        hasAiServiceID = userProfile.getAiServiceID() != null;
                        hasAiDay = !userProfile.getAiDay().equals("-1");
                        hasAiTime = aiTimePosition != -1;

                        // The payload and the locally saved profile carry the agent and time
                        // display names, not spinner indices. attachAcctInfo selects these two
                        // spinners by name, which is why the names are stored here.
                        userProfile.setAiAgent(activityProfileBinding.cSpinnerViewAiAgent.getData(aiAgentPosition).getName());

                        userProfile.setAiTime(activityProfileBinding.cSpinnerViewAiTime.getData(aiTimePosition).getName());
                    }
                    else {
                        noAiInfo = true;
                    }
                    // The agent and the service node must be chosen together. Either one alone
                    // blocks the save. Day and time may each stay blank. aiAgentPosition still
                    // holds the index, even though aiAgent now holds a name.
                    if (aiAgentPosition != -1 || userProfile.getAiServiceID() != null) {
                        if (aiAgentPosition == -1) {
                            showMessage("請填寫喜好經銷商");
                            return;
                        }
                        if (userProfile.getAiServiceID() == null) {
                            showMessage("請填寫喜好服務廠");
                            return;
                        }
                    }

                }
                else {
                    // With AI turned off, noAiInfo forces all four AI keys out of the payload. The
                    // has flags are set only so that they are definitely assigned, and they are
                    // not read on this path.
                    noAiInfo = true;
                    hasAiAgent = true;
                    hasAiServiceID = true;
                    hasAiDay = true;
                    hasAiTime = true;
                }


                // The profile is serialized with Gson and turned into a map so individual keys can
                // be encrypted, replaced, added or removed before sending. Gson leaves out null
                // fields by default, so an unset field arrives as a missing key.
                String jsonString = new Gson().toJson(userProfile);
                try {
                    Map<String, Object> map = CarLifeUtils.jsonToMap(new JSONObject(jsonString));
                    Object name = map.get("name");
                    Object address = map.get("address");
                    Object phone = map.get("phone");
                    // name, address and phone are replaced in the map by their
                    // CLDecryptAES-encrypted form. The userProfile object keeps the plain values
                    // that are saved locally further down.
                    if (name != null) {
                        map.put("name", CLDecryptAES.encryptAesWithResult(((String) name)));
                    }
                    if (address != null) {
                        map.put("address", CLDecryptAES.encryptAesWithResult(((String) address)));
                    }
                    if (phone != null) {
                        map.put("phone", CLDecryptAES.encryptAesWithResult(((String) phone)));
                    }
                    // A gender of "-1" (nothing chosen) is sent as "3".
                    if (userProfile.getGender().equals("-1")) {
                        map.put("gender", "3");
                    }
                    // The SSO token and an app ID are added to every update request alongside the
                    // profile fields.
                    map.put("token", SSOUtils.getToken());
                    map.put("appID", "YOUR_APP_ID");
                    if (userProfile.enableAIService && !noAiInfo) {
                        if (!hasAiAgent) {
                            map.remove("aiAgent");
                        }
                        if (!hasAiServiceID) {
                            map.remove("aiServiceID");
                        }
                        if (!hasAiDay) {
                            map.remove("aiDay");
                        }
                        if (!hasAiTime) {
                            map.remove("aiTime");
                        }
                    }
                    else {
                        map.remove("aiAgent");
                        map.remove("aiServiceID");
                        map.remove("aiDay");
                        map.remove("aiTime");
                    }
                    // The update is sent only if the JSON round trip succeeded. On a JSONException
                    // nothing is sent, but the steps below still save the profile locally and
                    // leave edit mode.
                    presenter.updateProfile(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saves the local profile right after the request is handed to the presenter,
                // without waiting for its result. aiAgent and aiTime in this profile already hold
                // names.
                SSOUtils.saveUserProfile(userProfile);
                userProfileViewModel.process.set(UserProfileViewModel.MODE_PROFILE_VIEW);
                // Moving focus to the toolbar takes it off the edited field, and the keyboard is
                // then hidden.
                activityProfileBinding.toolbar.setFocusable(true);
                activityProfileBinding.toolbar.setFocusableInTouchMode(true);
                activityProfileBinding.toolbar.requestFocus();
                ViewUtils.hideKeyboard(ProfileActivity.this);
            }
        });

        activityProfileBinding.linearLayoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the car form in insert mode. The list refreshes when that form reports
                // back through onActivityResult.
                CarInfoActivity.start(ProfileActivity.this, CarViewModel.MODE_INSERT);
            }
        });
        activityProfileBinding.switchAi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning AI off clears the chosen service node and resets the three AI spinners
                // to -1, so turning it back on starts blank. Turning it on only sets the flag.
                userProfileViewModel.aiEnable.set(isChecked);
                if (!isChecked) {
                    userProfileViewModel.aiServiceID.set(null);
                    userProfileViewModel.node = null;
                    activityProfileBinding.cSpinnerViewAiAgent.setUpSpinnerData(CSpinnerView.DATA_FAVORITE_SALE, -1);
                    activityProfileBinding.cSpinnerViewAiDay.setUpSpinnerData(CSpinnerView.DATA_AI_DAY, -1);
                    activityProfileBinding.cSpinnerViewAiTime.setUpSpinnerData(CSpinnerView.DATA_AI_TIME, -1);
                }
            }
        });
        setUpCarIdList();

    }


    @Override
    public void setUpCarIdList() {
        // Queries cars on the io scheduler and delivers them on the main thread. Each emission
        // clears the container before adding one row per car, so calling this again never
        // duplicates rows. An error leaves the current list in place.
        CarLifeApplication.getDb().getCarDao().getCars()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Car>>() {
                    @Override
                    public void accept(List<Car> cars) throws Exception {
                        activityProfileBinding.linearLayoutCarNum.removeAllViews();
                        for (Car car : cars) {
                            addCarIdTextView(car);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    @Override
    public void logoutUser() {
        // Deletes every stored car on an io thread. Only after that succeeds are the token,
        // password, account and profile cleared, the login flag set to false, and the activity
        // finished. If the delete fails, none of these steps run.
        Observable.fromCallable(() -> {
            CarLifeApplication.getDb().getCarDao().deleteAll();
            return true;
        }).
                subscribeOn(Schedulers.io())
                .subscribe((b) -> {
                    SSOUtils.saveToken("");
                    SSOUtils.savePassword("");
                    SSOUtils.saveAccount("");
                    SSOUtils.saveUserProfile(null);
                    // commit writes the login flag synchronously, so it is stored before finish
                    // runs.
                    SSOUtils.getSPContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("login", false).commit();
                    finish();
                }, (e) -> {
                });
    }


    private void addCarIdTextView(Car car) {
        // Inflating with a null parent ignores the layout's own root params, so params are built
        // and set explicitly below.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_car_id, null);
        textView.setText(car.getCarId());
        textView.setTextColor(Color.WHITE);
        // The row is tagged with the car's database id. The click handler below uses the same id
        // to open that car's detail form.
        textView.setTag(car.getId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The base spacing is 16dp converted to pixels, giving side margins of 16dp, a top margin
        // of 8dp and a bottom margin of 4dp. At a density of 2 this is 32px, 16px, 32px and 8px.
        int padding05X = (int) ViewUtils.convertDpToPixel(16.0F);
        layoutParams.setMargins(padding05X, padding05X / 2, padding05X, padding05X / 4);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarInfoActivity.start(car.getId(), ProfileActivity.this, car.getCarId());
            }
        });
        activityProfileBinding.linearLayoutCarNum.addView(textView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both a saved car and a deleted car trigger a reload of the whole list from the
            // database. The list is not patched from the returned extra.
            case CarInfoActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Car car = (Car) data.getSerializableExtra("dataObject");
                    setUpCarIdList();
                } else if (resultCode == CarInfoActivity.RESULT_DELETED) {
                    setUpCarIdList();
                }
                break;
            case PasswordChangeActivity.PasswordChangeActivity_REQUEST_CODE:

                break;
            case ServiceNodeActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The node chosen in ServiceNodeActivity becomes the view model's service
                    // node, which the save handler requires whenever an agent is selected.
                    Node node = (Node) data.getSerializableExtra("dataObject");
                    userProfileViewModel.setCarNode(node);
                }
                break;
        }
    }

    /**
     * Runs the identity check on an AsyncTask and turns its outcome into one of three dialogs. A
     * transport status other than "200" shows the status description. A response sys_code other
     * than 200 shows the server message. Otherwise the server message is shown as a warning whose
     * confirm button opens a second confirmation, and that one calls onIOVDelete.
     */
    protected void onIOVCheck() {
        loading(true);

        CMCApiChkIOVIdentityData.Request serviceRequest = new CMCApiChkIOVIdentityData.Request();

        // api service
        new AsyncTask<CMCApiChkIOVIdentityData, Void, CMCApiChkIOVIdentityData>() {

            @Override
            protected CMCApiChkIOVIdentityData doInBackground(CMCApiChkIOVIdentityData... arg) {

                CMCApiChkIOVIdentityData service = arg[0];

                // execute service call
                final HBG5ApiCall apiCall = new HBG5ApiCall<>(HTTP_SERVICE_NONE, service);
                try {
                    // Any exception from the call is printed and the same service object is still
                    // returned, so onPostExecute always decides from the status it carries.
                    apiCall.execute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return service;
            }

            @Override
            protected void onPostExecute(CMCApiChkIOVIdentityData serviceResult) {

                loading(false);


                // get fields from response
                final CMCApiChkIOVIdentityData.Response serviceResultResponse = serviceResult.getResponse();

                // fire prompt
                if (!serviceResult.getStatusCode().equals("200")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("錯誤");
                    builder.setMessage(serviceResult.getStatusDescription());
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(
                                    AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));
                        }
                    });
                    alertDialog.show();
                } else if (!serviceResultResponse.getSys_code().equals(200)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("錯誤");
                    // A null message becomes empty text, and "<br>" tags become newlines because
                    // the dialog shows plain text.
                    builder.setMessage(HBG5StringUtils.unnull(serviceResultResponse.getSys_msg()).replace("<br>", "\n"));
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(android.graphics.Color.parseColor("#C93232"));
                        }
                    });
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("註銷帳號將影響您的權益");
                    builder.setMessage(HBG5StringUtils.unnull(serviceResultResponse.getSys_msg()).replace("<br>", "\n"));
                    // Deletion needs two separate confirmations. The cancel buttons only close
                    // their dialogs.
                    builder.setPositiveButton("註銷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                            builder.setTitle("是否確定註銷帳號？");
                            builder.setMessage("註銷會員帳號後無法復原\n敬請再次確認！");
                            builder.setPositiveButton("註銷", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    onIOVDelete();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    alertDialog.getButton(
                                            AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));
                                    alertDialog.getButton(
                                            AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#C93232"));
                                }
                            });
                            alertDialog.show();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(
                                    AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));
                            alertDialog.getButton(
                                    AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#C93232"));
                        }
                    });
                    alertDialog.show();
                }

            }
        }.execute(new CMCApiChkIOVIdentityData(serviceRequest));
    }

    /**
     * Sends the delete request with the same background pattern and the same three-way outcome as
     * onIOVCheck. On success it shows a notice whose dismissal logs the user out locally.
     */
    protected void onIOVDelete() {
        loading(true);

        final CMCApiDeleteIOVData.Request serviceRequest = new CMCApiDeleteIOVData.Request();

        // api service
        new AsyncTask<CMCApiDeleteIOVData, Void, CMCApiDeleteIOVData>() {

            @Override
            protected CMCApiDeleteIOVData doInBackground(CMCApiDeleteIOVData... arg) {

                CMCApiDeleteIOVData service = arg[0];

                // execute service call
                final HBG5ApiCall apiCall = new HBG5ApiCall<>(HTTP_SERVICE_NONE, service);
                try {
                    apiCall.execute();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return service;
            }

            @Override
            protected void onPostExecute(CMCApiDeleteIOVData serviceResult) {

                loading(false);


                // get fields from response
                final CMCApiDeleteIOVData.Response serviceResultResponse = serviceResult.getResponse();

                // fire prompt
                if (!serviceResult.getStatusCode().equals("200")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("錯誤");
                    builder.setMessage(serviceResult.getStatusDescription());
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(
                                    AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));
                        }
                    });
                    alertDialog.show();
                } else if (!serviceResultResponse.getSys_code().equals(200)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("錯誤");
                    builder.setMessage(HBG5StringUtils.unnull(serviceResultResponse.getSys_msg()).replace("<br>", "\n"));
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(android.graphics.Color.parseColor("#C93232"));
                        }
                    });
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    builder.setTitle("已完成註銷");
                    builder.setMessage("您的會員帳號已註銷！！");
                    // A null listener makes the button just dismiss the dialog, which then
                    // triggers the dismiss listener below.
                    builder.setPositiveButton("確定", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(android.graphics.Color.parseColor("#C93232"));
                        }
                    });
                    // The dismiss listener runs however the notice is closed, whether by the
                    // button, back or an outside touch, so local logout follows every successful
                    // delete.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            logoutUser();
                        }
                    });
                    alertDialog.show();

                }
            }
        }.execute(new CMCApiDeleteIOVData(serviceRequest));
    }


    @Override
    public void attachAcctInfo(AcctInfo info) {
        // Fills the view model from the account first, because the switch and spinner setup below
        // read the values it sets.
        userProfileViewModel.setUpAccInfo(info);

        // setChecked fires the switch listener only when the state changes. If this turns the
        // switch off, the listener also clears the service node and resets the AI spinners.
        activityProfileBinding.switchAi.setChecked(userProfileViewModel.aiEnable.get());
        if (info.getAiServiceID() != null) {
            // Looks up the stored service node by its id, synchronously on the calling thread, and
            // puts it into the view model.
            Node node = CarLifeApplication.getDb().getNodeDao().getNodeByNodeIdDirect(info.getAiServiceID());
            userProfileViewModel.setCarNode(node);
        }

        // The agent and time spinners are selected by name, matching the names the save handler
        // stores. The day, job, gender and education spinners are selected by value.
        activityProfileBinding.cSpinnerViewAiAgent.setUpSpinnerDataByName(CSpinnerView.DATA_FAVORITE_SALE, userProfileViewModel.aiAgent.get());
        activityProfileBinding.cSpinnerViewAiDay.setUpSpinnerData(CSpinnerView.DATA_AI_DAY, info.getAiDay());
        activityProfileBinding.cSpinnerViewAiTime.setUpSpinnerDataByName(CSpinnerView.DATA_AI_TIME, info.getAiTime());
        activityProfileBinding.viewShare.cSpinnerViewJob.setUpSpinnerData(CSpinnerView.DATA_JOB, info.getCareer());
        activityProfileBinding.viewShare.cSpinnerViewGender.setUpSpinnerData(CSpinnerView.DATA_GENDER, info.getGender());
        activityProfileBinding.viewShare.cSpinnerViewEducation.setUpSpinnerData(CSpinnerView.DATA_EDUCATION, info.getEducation());
        // Caches the freshly loaded profile locally, as built from the view model after all of the
        // above is applied.
        SSOUtils.saveUserProfile(userProfileViewModel.createUserProfileData());
    }

    private void checkAiGroup() {
    }

}
