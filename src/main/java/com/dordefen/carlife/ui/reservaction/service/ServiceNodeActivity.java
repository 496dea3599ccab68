/*
 * Lets the user pick a service point, for a booking or for a preferred dealer, and returns it to
 * the caller. initEventAndData sets up the sectioned list, the search list and the search box,
 * then reads the last location if fine location is granted, or asks for it. Every path ends in
 * fetchServiceNodes, which hands coordinates or GPS_NOT_AVAILABLE, the token, the car's numbers
 * and the company to the presenter. Sections come back through attachData and search hits through
 * attachNodeSearchResult; a tap in either list ends in onItemClick(Node). getDistance turns a
 * point's location into kilometres from the one location read here.
 */
package com.dordefen.carlife.ui.reservaction.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.ServiceNodeWrapper;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.Node;
import com.dordefen.network.CarLifeApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;

/**
 * Lets the user pick a service point: sections built by ServiceNodePresenter, or a name search.
 * The chosen Node goes back as "dataObject" with RESULT_OK to request code 2.
 */
public class ServiceNodeActivity extends BaseCarLifeActivity<ServiceNodePresenter> implements ServiceNodeContract.View,
        ServiceNodeAdapter.OnItemClickListener, ServiceNodeSearchAdapter.OnItemClickListener {

    public static final int REQUEST_CODE = 2;
    /**
     * Only marks the permission request, so onRequestPermissionsResult can ignore answers to any
     * other request.
     */
    private static final int REQUEST_LOCATION = 3;

    /**
     * Both adapters are built with this screen as their click listener.
     */
    private ServiceNodeAdapter serviceNodeAdapter = new ServiceNodeAdapter(this);
    private ServiceNodeSearchAdapter serviceNodeSearchAdapter = new ServiceNodeSearchAdapter(this);
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewSearch;
    /**
     * Stays null when permission is refused, the location task fails or no last location is known;
     * distances then become GPS_NOT_AVAILABLE.
     */
    private Location myLocation;

    /**
     * For a booking: the car's exclusive and last-visited points are listed.
     */
    public static void start(Activity activity, Car car) {
        Intent starter = new Intent(activity, ServiceNodeActivity.class);
        // The car is stored under its class's simple name, the same key getCar reads.
        starter.putExtra(Car.class.getSimpleName(), car);
        activity.startActivityForResult(starter, REQUEST_CODE);
    }

    /**
     * For the profile's preferred dealer: points are limited to that company.
     */
    public static void start(Activity activity, String company) {
        Intent starter = new Intent(activity, ServiceNodeActivity.class);
        // Started this way there is no car, so getCar returns null and the licence number sent is
        // "".
        starter.putExtra("company", company);
        activity.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service_node;
    }

    @Override
    protected ServiceNodePresenter getPresenter() {
        return new ServiceNodePresenter(new CarLifeApiClient());
    }

    @Override
    protected void initEventAndData() {
        setTitle(getString(R.string.service_node_title));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(serviceNodeAdapter);
        recyclerViewSearch = findViewById(R.id.recyclerView_search);
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setAdapter(serviceNodeSearchAdapter);
        // The presenter drives the search box and reports back through attachNodeSearchResult and
        // toggleSearchNothingUI.
        presenter.setUpSearch((SearchView) findViewById(R.id.searchView));

        // Granted: fetch now. Otherwise the fetch waits for the answer in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchWithLastLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as refused; the points are
        // still fetched, just without a location.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchWithLastLocation();
        } else {
            fetchServiceNodes();
        }
    }

    @SuppressLint("MissingPermission")
    private void fetchWithLastLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnCompleteListener(this, task -> {
                    // A failed task and a null result both leave myLocation null.
                    myLocation = task.isSuccessful() ? task.getResult() : null;
                    // The fetch runs after the location attempt in every outcome, so the list
                    // appears even when no location is found.
                    fetchServiceNodes();
                });
    }

    /**
     * The server needs the session token and the car's licence number (and engine number, when
     * known) for the car's maintenance records; without a location the distance sections are left
     * out.
     */
    private void fetchServiceNodes() {
        Car car = getCar();
        // With no car and no location this sends GPS_NOT_AVAILABLE twice, the token, a null engine
        // number, "" and the company.
        presenter.fetchServiceNodeChoose(
                myLocation == null ? ServiceNodePresenter.GPS_NOT_AVAILABLE : myLocation.getLatitude(),
                myLocation == null ? ServiceNodePresenter.GPS_NOT_AVAILABLE : myLocation.getLongitude(),
                SSOUtils.getToken(),
                car == null ? null : car.getCarEngineNum(),
                car == null || car.getCarId() == null ? "" : car.getCarId(),
                getCompany());
    }

    @Override
    public void attachData(List<ServiceNodeWrapper> serviceNodeWrappers) {
        serviceNodeAdapter.notifyData(serviceNodeWrappers);
    }

    @Override
    public void attachNodeSearchResult(List<Node> nodes) {
        serviceNodeSearchAdapter.notifyData(nodes);
        toggleSearchNothingUI(false);
    }

    @Override
    public Car getCar() {
        // Null when the screen was started with a company instead of a car.
        return (Car) getIntent().getSerializableExtra(Car.class.getSimpleName());
    }

    /**
     * Shows the sectioned list while the search text is empty, the search results otherwise.
     */
    @Override
    public void toggleSearchNothingUI(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerViewSearch.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getCompany() {
        return getIntent().getStringExtra("company");
    }

    @Override
    public void onItemClick(ServiceNodeWrapper serviceNodeWrapper) {
        // Section rows hand off to the Node handler, so both lists return their result the same
        // way.
        onItemClick(serviceNodeWrapper.node);
    }

    @Override
    public void onItemClick(Node node) {
        setResult(RESULT_OK, new Intent().putExtra("dataObject", node));
        finish();
    }

    /**
     * Kilometres from the user's last known location, or GPS_NOT_AVAILABLE without one.
     */
    @Override
    public float getDistance(Location location) {
        if (myLocation == null) {
            return ServiceNodePresenter.GPS_NOT_AVAILABLE;
        }
        // distanceTo gives metres, so 2500 m becomes 2.5 km.
        return myLocation.distanceTo(location) / 1000f;
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    @Override
    public void showLoading() {
        // Uses the base class's progress bar directly for the loader.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeLoading() {
        contentLoadingProgressBar.setVisibility(View.GONE);
    }
}
