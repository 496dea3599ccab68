/*
 * Once a car is picked in the spinner, the screen asks the presenter for that car's maintenance
 * history and its bookings, then draws whatever arrives through the ServiceContract.View
 * callbacks. Two lists use the same ServiceAdapter row type: one for the whole history and one for
 * search results, and toggleSearchNothingUI chooses which of them is visible. The car field is the
 * shared state: selectCar sets it, and the booking tap, openDetail, onActivityResult and
 * successCancelReservation all read it. Bookings are not shown in a RecyclerView; each refresh
 * inflates them by hand into a LinearLayout.
 */
package com.dordefen.carlife.ui.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.ui.reservaction.ReservactionActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.ReserveData;
import com.dordefen.network.CarLifeApiClient;

import java.util.List;

/**
 * Service history of one of the account's cars: its booked visits (with cancel), the way to book
 * another, and its maintenance records (searchable, each opening its detail).
 */
public class ServiceActivity extends BaseCarLifeActivity<ServicePresenter> implements ServiceContract.View {

    /**
     * Holds the whole history; searchAdapter below holds search results, and taps on rows of
     * either adapter go to openDetail.
     */
    private ServiceAdapter serviceAdapter;
    private ServiceAdapter searchAdapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewSearch;
    /**
     * Stays null until the spinner's listener runs selectCar, for example when the database holds
     * no cars; the booking tap and onActivityResult check for null.
     */
    private Car car;

    /**
     * No car is passed in; the car comes from the spinner once the screen is up.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ServiceActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service;
    }

    @Override
    protected ServicePresenter getPresenter() {
        return new ServicePresenter(new CarLifeApiClient());
    }

    @Override
    protected void initEventAndData() {
        setTitle(getString(R.string.service_title));
        serviceAdapter = new ServiceAdapter(this::openDetail);
        searchAdapter = new ServiceAdapter(this::openDetail);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(serviceAdapter);
        recyclerViewSearch = findViewById(R.id.recyclerView_search);
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setAdapter(searchAdapter);
        // The presenter is handed the SearchView itself; this activity only draws what comes back
        // through attachNodeSearchResult and toggleSearchNothingUI.
        presenter.setUpSearch((SearchView) findViewById(R.id.searchView));

        findViewById(R.id.textView_booking).setOnClickListener(v -> {
            // With no car chosen yet, the tap does nothing.
            if (car != null) {
                ReservactionActivity.start(this, car);
            }
        });

        // The car spinner lists the cars stored on the phone; the first is chosen at once.
        CSpinnerView carSpinner = findViewById(R.id.cSpinnerView_car);
        // The spinner's item carries only an id, so the full Car is read back from the local
        // database by that id before selectCar.
        carSpinner.setOnItemSelectedListener(data ->
                selectCar(CarLifeApplication.getDb().getCarDao().getCarDirect(data.getId())));
        carSpinner.setUpSpinnerData(CSpinnerView.DATA_CAR_NUM);
        // blockingGet waits for the query on this thread; when the list is empty, a message asks
        // the user to add a car and car stays null.
        if (CarLifeApplication.getDb().getCarDao().getCars().blockingGet().isEmpty()) {
            showMessage("尚無綁定任何車輛，請至會員中心添加您的愛車");
        }
    }

    /**
     * The server takes the session token, the licence number and, when known, the engine number.
     */
    private void selectCar(Car car) {
        // Stored first, so the booking, detail and refresh paths all act on this car.
        this.car = car;
        // The history request and the booking request are two separate presenter calls, and each
        // one reports back through its own View method.
        presenter.fetchServiceHistory(car.getCarEngineNum(), SSOUtils.getToken(), car.getCarId());
        presenter.fetchReservation(car.getCarId(), SSOUtils.getToken());
    }

    private void openDetail(CarMainten carMainten) {
        ServiceDetailActivity.start(this, carMainten, car);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bookings are fetched again only when the booking screen returns RESULT_OK under its
        // request code, so backing out of that screen causes no request.
        if (requestCode == ReservactionActivity.ReservactionActivity_REQUEST_CODE && resultCode == RESULT_OK && car != null) {
            presenter.fetchReservation(car.getCarId(), SSOUtils.getToken());
        }
    }

    @Override
    public void attachServiceHistoryData(List<CarMainten> carMaintenList) {
        serviceAdapter.notifyData(carMaintenList);
        // The empty-state label follows the list size: 0 records shows it, 3 records hides it.
        findViewById(R.id.textView_nothing).setVisibility(carMaintenList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachNodeSearchResult(List<CarMainten> carMaintens) {
        searchAdapter.notifyData(carMaintens);
        // Passing false shows the search list and hides the history whenever results arrive, even
        // when the result list is empty.
        toggleSearchNothingUI(false);
    }

    /**
     * One row per booked visit, each with its cancel button; with none, the server's message.
     */
    @Override
    public void attachReservation(List<ReserveData> reserveData, String systemMessage) {
        LinearLayout linearLayoutReservation = findViewById(R.id.linearLayout_reservation);
        // Cleared first, so a refresh after a booking or a cancel replaces the rows instead of
        // adding to them.
        linearLayoutReservation.removeAllViews();
        for (ReserveData reservation : reserveData) {
            // Inflated against the container for its layout params but not attached here; addView
            // below attaches it once its text and listener are set.
            View row = LayoutInflater.from(this).inflate(R.layout.adapter_service_reservation_item, linearLayoutReservation, false);
            ((TextView) row.findViewById(R.id.textView_reservation)).setText(reservation.getReservationDate() + " "
                    + reservation.getReservationTime() + " " + reservation.getSrcName());
            // the presenter reports a cancel through successCancelReservation
            row.findViewById(R.id.textView_cancel).setOnClickListener(v ->
                    presenter.cancelReservation(reservation.getReservationID(), SSOUtils.getToken(), null));
            linearLayoutReservation.addView(row);
        }
        TextView textViewMessage = findViewById(R.id.textView_reservation_message);
        textViewMessage.setText(systemMessage);
        // The server's message is shown only when there are no bookings; with two bookings it is
        // hidden.
        textViewMessage.setVisibility(reserveData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void successCancelReservation(String reserAppID) {
        // The row is not removed locally; the whole booking list for the current car is fetched
        // again.
        presenter.fetchReservation(car.getCarId(), SSOUtils.getToken());
    }

    /**
     * The whole history shows while the search text is empty, the matching records otherwise.
     */
    @Override
    public void toggleSearchNothingUI(boolean isNothing) {
        recyclerView.setVisibility(isNothing ? View.VISIBLE : View.GONE);
        recyclerViewSearch.setVisibility(isNothing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    @Override
    public void showLoading() {
        // contentLoadingProgressBar comes from BaseCarLifeActivity; these two methods only toggle
        // its visibility.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeLoading() {
        contentLoadingProgressBar.setVisibility(View.GONE);
    }
}
