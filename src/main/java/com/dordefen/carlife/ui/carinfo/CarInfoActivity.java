/*
 * Adds, shows, edits and deletes one car through CarInfoPresenter, with a CarViewModel bound to
 * the layout holding the form and its mode. initBinding builds the view model from the mode extra,
 * and initEventAndData, which uses the binding and view model set there, loads the stored car and
 * its warranty cards in view mode and wires the buttons that send the form's Car with the SSO
 * token to the presenter. The presenter answers through the View callbacks, which refill the form,
 * write an edited car to the local table, and set the activity result.
 */
package com.dordefen.carlife.ui.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.api.ApiGetWarrantyData;
import com.dordefen.carlife.asynctask.ImageTask;
import com.dordefen.carlife.databinding.ActivityCarBinding;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.manager.ResourceManager;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.CarViewModel;
import com.dordefen.carlife.viewmodel.CarNumberCallback;
import com.dordefen.network.CarLifeSSOApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One car of the account: added (MODE_INSERT), or shown from the local table (MODE_VIEW) and then
 * edited or deleted (MODE_EDIT). Both start methods ask for a result under REQUEST_CODE: RESULT_OK
 * with the Car as "dataObject" after an insert or a save, RESULT_DELETED after a delete.
 */
public class CarInfoActivity extends BaseCarLifeDataBindingActivity<CarInfoPresenter> implements CarInfoContract.View, CarNumberCallback {
    public static final int REQUEST_CODE = 1;
    /**
     * 3 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a delete from
     * a save or a back press.
     */
    public static final int RESULT_DELETED = 3;
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CAR_ID = "carId";
    private ActivityCarBinding activityCarBinding;
    private CarViewModel carViewModel;
    /** The car as last loaded or saved: rollback shows it again, save keeps its other fields. */
    private Car car;

    /** An empty form in the given mode; the callers pass CarViewModel.MODE_INSERT. */
    public static void start(Activity activity, @CarViewModel.Mode int mode) {
        Intent intent = new Intent(activity, CarInfoActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The stored car with this local id (Car.getId()); carId is its plate number. */
    public static void start(int id, Activity activity, String carId) {
        Intent intent = new Intent(activity, CarInfoActivity.class);
        intent.putExtra(EXTRA_MODE, CarViewModel.MODE_VIEW);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CAR_ID, carId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_car;
    }

    @Override
    protected CarInfoPresenter getPresenter() {
        return new CarInfoPresenter(new CarLifeSSOApiClient());
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        activityCarBinding = (ActivityCarBinding) binding;
        // A missing mode extra falls back to MODE_VIEW; the second start method always sets it.
        carViewModel = new CarViewModel(getIntent().getIntExtra(EXTRA_MODE, CarViewModel.MODE_VIEW), this);
        activityCarBinding.setCar(carViewModel);
    }

    @Override
    protected void initEventAndData() {
        // each spinner copies the id it shows into its hidden child, bound to carFrom / carType / carCC
        activityCarBinding.cSpinnerViewCarType.setUpSpinnerData(CSpinnerView.DATA_CAR_TYPE);
        // Only view mode loads a car; a missing id extra is passed on as -1.
        if (carViewModel.mode.get() == CarViewModel.MODE_VIEW) {
            presenter.fetchCar(getIntent().getIntExtra(EXTRA_ID, -1));
            setUpWarranty(getIntent().getStringExtra(EXTRA_CAR_ID));
        }
        activityCarBinding.imageViewEdit.setOnClickListener(v -> carViewModel.setMode(CarViewModel.MODE_EDIT));
        // Refills the form from the last loaded or saved car, dropping unsaved edits and going
        // back to MODE_VIEW.
        activityCarBinding.textViewRollback.setOnClickListener(v -> fetchCarSuccess(car));
        activityCarBinding.textViewInsert.setOnClickListener(v ->
                presenter.insertCarSyncWithServer(SSOUtils.getToken(), carViewModel.transformerOut(), this));
        activityCarBinding.textViewSave.setOnClickListener(v ->
                presenter.updateCarInfo(SSOUtils.getToken(), carViewModel.transformerOut()));
        activityCarBinding.textViewDelete.setOnClickListener(v ->
                presenter.deleteCar(SSOUtils.getToken(), carViewModel.transformerOut()));
    }

    /**
     * The car's extended-warranty cards (kept by ResourceManager from the account sync), one page
     * each; tapping a card opens WarrantyActivity on it. Without cards the section stays hidden.
     */
    private void setUpWarranty(String carId) {
        ApiGetWarrantyData.Response.Scooters scooters = ResourceManager.instance().getScooters();
        List<ApiGetWarrantyData.Response.ExtendWarranty> warranties = new ArrayList<>();
        // Every scooter is checked, so if two share the plate the last match wins; with no
        // scooters or a null carId the list stays empty and the section hidden.
        for (int i = 0; scooters != null && i < scooters.size(); i++) {
            if (carId != null && carId.equals(scooters.get(i).getLicenseNumber())) {
                warranties = scooters.get(i).getExtendWarranty();
            }
        }
        if (warranties.isEmpty()) {
            return;
        }
        // A final copy for the adapter below, since warranties is reassigned in the loop and
        // cannot be captured by the anonymous class.
        final List<ApiGetWarrantyData.Response.ExtendWarranty> cards = warranties;
        activityCarBinding.csLoutActivityCarWarranty.setVisibility(View.VISIBLE);
        activityCarBinding.viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its ImageView itself, so identity decides.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView card = new ImageView(container.getContext());
                String url = cards.get(position).getWarrantyCardUrl();
                // A null or blank URL, such as "  ", shows the bundled warranty image; any other
                // is loaded into the card by ImageTask.
                if (url == null || url.trim().isEmpty()) {
                    card.setImageResource(R.drawable.warrantyjpg);
                } else {
                    new ImageTask(card).execute(url);
                }
                // The plate and the card's index go to WarrantyActivity, so it can start at the
                // tapped card.
                card.setOnClickListener(v -> WarrantyActivity.startActivity(CarInfoActivity.this, carId, position));
                // The pager keeps only the returned object; the adapter must add the view here and
                // remove it in destroyItem.
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The duty sales phone is kept per plate by the account sync (CarPreference). */
    @Override
    public void onCarNumber(String carNumber) {
        // The stored phone for this plate replaces whatever the field held.
        activityCarBinding.etDutySalesPhone.setText(new CarPreference(this).getDutySalesPhone(carNumber));
    }

    @Override
    public void fetchCarSuccess(Car car) {
        // Kept first so rollback and updateCarState work on this same object.
        this.car = car;
        carViewModel.transformerIn(car);
        // These two spinners are set up here, not in initEventAndData, because they preselect the
        // loaded car's type and CC.
        activityCarBinding.cSpinnerViewCarCmcType.setUpSpinnerData(CSpinnerView.DATA_CMC_CAR_TYPE, car.getCarType());
        activityCarBinding.cSpinnerViewCarCC.setUpSpinnerData(CSpinnerView.DATA_CMC_CAR_CC, car.getCarCC());
        carViewModel.setMode(CarViewModel.MODE_VIEW);
    }

    @Override
    public void updateCarState(boolean isSuccess) {
        // On failure the form stays in edit mode and car is left unchanged, so rollback still
        // restores the stored values.
        if (!isSuccess) {
            showMessage("更新車籍資料失敗");
            return;
        }
        // only these fields can be changed in MODE_EDIT
        Car edited = carViewModel.transformerOut();
        car.setVlDate(edited.getVlDate());
        car.setCarType(edited.getCarType());
        car.setCarCC(edited.getCarCC());
        car.setLiabilityDate(edited.getLiabilityDate());
        car.setViDate(edited.getViDate());
        // The merged car is written back to the local table before the form is refreshed from it.
        CarLifeApplication.getDb().getCarDao().insertAll(car);
        // Refilling from car leaves edit mode and sets the spinners to the saved values.
        fetchCarSuccess(car);
        // The result is set but the activity stays open; the caller receives the updated car once
        // the user leaves.
        setResult(RESULT_OK, new Intent().putExtra("dataObject", car));
        showMessage("更新車籍資料成功");
    }

    @Override
    public void insertSuccess(Car car) {
        // A new car closes the form at once, handing the caller the Car the presenter returned.
        setResult(RESULT_OK, new Intent().putExtra("dataObject", car));
        finish();
    }

    @Override
    public void deleteCarSuccess() {
        // A delete returns no data; the caller knows the car from its own list.
        setResult(RESULT_DELETED);
        finish();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    /**
     * Loading is not shown: this callback and completeLoading do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void completeLoading() {
    }
}
