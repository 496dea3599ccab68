/*
 * Builds the home screen and keeps it in step with login and parking state. setupActivityComponent
 * finds the views, rebuilds the menu from the saved order and sets every click handler.
 * initEventAndData then asks the presenter for banners and the guest FCM call, opens a
 * notification's message, and opens the policy screen until its agreement is stored. Each onResume
 * refreshes the menu's login-dependent parts, the parking shortcut and the car rows, and restarts
 * the banner timer that onPause stops. The presenter answers through attachScooters,
 * attachBannerList, showDefaultBanner and logoutUser, each of which changes only views and stored
 * account data.
 */
package com.dordefen.carlife.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.config.CarLifePreference;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.account.policy.PolicyActivity;
import com.dordefen.carlife.ui.account.profile.ProfileActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.ui.carinfo.CarInfoActivity;
import com.dordefen.carlife.ui.events.EventActivity;
import com.dordefen.carlife.ui.parking.EditParkingActivity;
import com.dordefen.carlife.ui.parking.MyParkingActivity;
import com.dordefen.carlife.ui.parking.ParkingPreference;
import com.dordefen.carlife.ui.parking.ParkingRecordActivity;
import com.dordefen.carlife.ui.questionnaire.QuestionnaireActivity;
import com.dordefen.carlife.utils.AppUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.BannerView;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.Banner;
import com.dordefen.entity.Scooters;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.network.CarLifeSSOApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import java.util.List;

/**
 * The home screen: banners, the feature menu (drag to reorder), the account's cars, and the
 * entries to the account, messages, the parking log and the questionnaire.
 */
public class MainActivity extends BaseCarLifeActivity<MainContract.Presenter> implements MainContract.View {
    /**
     * Preference key whose non-empty value means the first-use policy was accepted;
     * initEventAndData opens PolicyActivity while it is empty, and onActivityResult sets it.
     */
    private static final String FIRST_USE_AGREED = "first_use_agreed";

    private BannerView bannerView;
    private ImageView imageViewDefaultBanner;
    private LinearLayout linearLayoutCars;
    private TextView textViewMyParking;
    /**
     * Kept as a field so onResume and logoutUser can refresh its login-dependent entries and
     * attachScooters can switch its booking icon.
     */
    private DraggableMainListAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainContract.Presenter getPresenter() {
        // The presenter gets both the general and the SSO API client.
        return new MainPresenter(new CarLifeApiClient(), new CarLifeSSOApiClient());
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        // Gives SSOUtils this context before the isLogin, save and token calls made from this
        // screen.
        SSOUtils.setSPContext(this);
        bannerView = findViewById(R.id.bannerView);
        imageViewDefaultBanner = findViewById(R.id.imageView_default_banner);
        linearLayoutCars = findViewById(R.id.linearLayout_cars);

        // The order of the owner's last drag; with none kept, the builder gives the default menu.
        List<Integer> savedTypes = new Gson().fromJson(CarLifePreference.getString(this, DraggableMainListAdapter.MENU_ORDER, "[]"),
                new TypeToken<List<Integer>>() {}.getType());
        adapter = new DraggableMainListAdapter(MenuCreator.INSTANCE.createMenuList(savedTypes, new AppUtils().isShowActivity()), this);
        // A long press picks an entry up, so that a plain move still scrolls the list.
        RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView must hold the manager's wrapped adapter, not the plain one, and the
        // manager is attached only after that adapter is set, or drags are not tracked.
        recyclerView.setAdapter(dragDropManager.createWrappedAdapter(adapter));
        dragDropManager.attachRecyclerView(recyclerView);

        // Login is checked at tap time, so a login made on another screen already counts here.
        findViewById(R.id.textView_member).setOnClickListener(v -> {
            if (SSOUtils.isLogin()) {
                ProfileActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        });
        findViewById(R.id.textView_message).setOnClickListener(v -> EventActivity.start(this));
        textViewMyParking = findViewById(R.id.textView_my_parking);
        // This shortcut is only visible while a spot is current; onResume decides that.
        textViewMyParking.setOnClickListener(v -> startActivity(new Intent(this, MyParkingActivity.class)));
        findViewById(R.id.textView_new_parking).setOnClickListener(v -> {
            // As on the records screen: a current spot is moved to the history first, if wanted.
            if (new ParkingPreference(this).isParkingNow()) {
                // Yes archives the current record and then opens the editor; No only closes the
                // dialog and opens nothing.
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setMessage("是否將原停車紀錄移至歷史清單")
                        .setPositiveButton("是", (dialog, which) -> {
                            new ParkingPreference(this).archiveParkingRecord();
                            startActivity(new Intent(this, EditParkingActivity.class));
                        })
                        .setNegativeButton("否", null)
                        .show();
            } else {
                startActivity(new Intent(this, EditParkingActivity.class));
            }
        });
        findViewById(R.id.textView_parking_record).setOnClickListener(v -> startActivity(new Intent(this, ParkingRecordActivity.class)));
        findViewById(R.id.textView_questionnaire).setOnClickListener(v -> {
            // The questionnaire opens with the code the owner was given.
            EditText editText = new EditText(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.main_questionnaire_code)
                    .setView(editText)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(
                            new Intent(this, QuestionnaireActivity.class).putExtra("authcode", editText.getText().toString())))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }

    @Override
    protected void initEventAndData() {
        // Banners are requested on each creation; the answer comes back as attachBannerList or
        // showDefaultBanner.
        presenter.readBannerData(this);
        presenter.guestFCM(getSharedPreferences("login", Context.MODE_PRIVATE));
        // A notification's message id comes in through EmptyActivity as "pid".
        String pid = getIntent().getStringExtra("pid");
        // Both a missing and an empty pid skip the jump to the message.
        if (pid != null && !pid.isEmpty()) {
            EventActivity.start(this, pid);
        }
        // Nothing stored also reads as empty here, so a fresh install shows the policy screen.
        if (CarLifePreference.getString(this, FIRST_USE_AGREED, "").isEmpty()) {
            PolicyActivity.startFirstUseApp(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login may have changed on another screen, so the entries are refreshed every time this
        // screen returns.
        adapter.notifyLoginStateChange();
        textViewMyParking.setVisibility(new ParkingPreference(this).isParkingNow() ? View.VISIBLE : View.GONE);
        if (!SSOUtils.isLogin()) {
            // Logged out, old car rows are dropped at once; logged in, they stay until
            // attachScooters rebuilds them.
            linearLayoutCars.removeAllViews();
        }
        presenter.syncUserProfile(false);
        // Paired with pauseTimer in onPause, so banners only rotate while the screen is visible.
        bannerView.resumeTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pauseTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the policy request stores the flag; backing out leaves it empty,
        // so the policy opens again next time.
        if (requestCode == PolicyActivity.PolicyActivity_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CarLifePreference.put(this, FIRST_USE_AGREED, "1");
        }
    }

    @Override
    public void logoutUser() {
        // Clears the stored cars, the SSO token, password, account and profile, and the "login"
        // flag; commit writes that flag before the views are reset.
        CarLifeApplication.getDb().getCarDao().deleteAll();
        SSOUtils.saveToken("");
        SSOUtils.savePassword("");
        SSOUtils.saveAccount("");
        SSOUtils.saveUserProfile(null);
        getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("login", false).commit();
        linearLayoutCars.removeAllViews();
        adapter.notifyLoginStateChange();
    }

    @Override
    public void attachScooters(AcctInfoResponse acctInfoResponse) {
        // Becomes true if any car has a non-empty reservation id: cars A with no reservation and B
        // with id "R1" give true, so the booking icon is switched on.
        boolean booked = false;
        linearLayoutCars.removeAllViews();
        for (Scooters scooters : acctInfoResponse.getAcctInfo().getScooters()) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_main_car, linearLayoutCars, false);
            textView.setText(scooters.getLicenseNumber());
            // Each row opens CarInfoActivity with its licence number and that number's hashCode.
            textView.setOnClickListener(v -> CarInfoActivity.start(scooters.getLicenseNumber().hashCode(), this, scooters.getLicenseNumber()));
            linearLayoutCars.addView(textView);
            booked |= scooters.getReservation() != null && scooters.getReservation().getReservationID() != null
                    && !scooters.getReservation().getReservationID().isEmpty();
        }
        adapter.toggleBookingIcon(booked);
    }

    @Override
    public void attachBannerList(List<Banner> bannerList) {
        // The banner and the default image are shown one at a time; this method and
        // showDefaultBanner each hide the other.
        imageViewDefaultBanner.setVisibility(View.GONE);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.notifyData(bannerList);
    }

    @Override
    public void showDefaultBanner() {
        bannerView.setVisibility(View.GONE);
        imageViewDefaultBanner.setVisibility(View.VISIBLE);
    }
}
