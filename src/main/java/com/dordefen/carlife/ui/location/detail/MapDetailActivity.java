/*
 * Shows the details of one service or showroom node passed in through an intent: a map marker and
 * buttons for navigation, favouriting, calling and booking. start packs the node as a serializable
 * extra. setupActivityComponent reads it back, sets the title and visibility by node type, binds a
 * MapDetailViewModel and wires the click handlers. Calling may first need a runtime CALL_PHONE
 * request whose answer arrives in onRequestPermissionsResult. Booking checks bound cars and login
 * before opening the reservation screen.
 */
package com.dordefen.carlife.ui.location.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityMapDetailBinding;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.ui.location.map.MapFragment;
import com.dordefen.carlife.ui.reservaction.ReservactionActivity;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.Node;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MapDetailActivity extends BaseCarLifeDataBindingActivity {
    /**
     * Request code matched in onRequestPermissionsResult to place the call after the user grants
     * CALL_PHONE.
     */
    public static final int REQUEST_PHONE_CALL = 1;

    private ActivityMapDetailBinding activityMapDetailBinding;

    /**
     * The node shown; every click handler reads it at click time, not when the handler is wired.
     */
    private Node node;

    /**
     * The node goes in as a Serializable extra under 'data', the key that setupActivityComponent
     * reads.
     */
    public static void start(Context context, Node node) {
        Intent starter = new Intent(context, MapDetailActivity.class);
        starter.putExtra("data", node);
        context.startActivity(starter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same 'data' key so onCreate can restore the node when the activity is
        // recreated.
        outState.putSerializable("data", node);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            node = (Node) savedInstanceState.getSerializable("data");
        }

    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        // The activity must be launched through start or with a Node under 'data', because the
        // type check below dereferences it.
        node = (Node) getIntent().getSerializableExtra("data");
        // Showroom nodes (type '展廳') get their own title and hide the favourite and booking
        // controls; every other type shows both.
        if (node.getNodeType().equals("展廳")) {
            setTitle("展示中心資訊");
            activityMapDetailBinding.imageViewFavorite.setVisibility(View.GONE);
            activityMapDetailBinding.textViewBooking.setVisibility(View.GONE);
        } else {
            setTitle("服務廠資訊");
            activityMapDetailBinding.imageViewFavorite.setVisibility(View.VISIBLE);
            activityMapDetailBinding.textViewBooking.setVisibility(View.VISIBLE);

        }

        // Built once from the node; the favourite button later flips its isFavorite field.
        MapDetailViewModel mapDetailViewModel = new MapDetailViewModel(node);

        activityMapDetailBinding.setNodeViewModel(mapDetailViewModel);

        MapFragment mapFragment = ((MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment));
        mapFragment.setOnMapEventListener(new MapFragment.OnMapEventListener() {
            @Override
            public void OnMapStable() {
                // Once the map reports it is stable, a marker for this node is added and the map
                // moves to it.
                mapFragment.addMapMarkAndMove(MapDetailActivity.this.node);
            }

            @Override
            public void OnMapMove(double latitude, double longitude) {

            }

            @Override
            public void OnMapPinClick(Node node) {

            }
        });
        mapFragment.initMap();

        activityMapDetailBinding.textViewGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Builds a navigation intent to the node's coordinates, for example
                // 'google.navigation:q=25.0,121.5', and limits it to the Google Maps package so no
                // chooser appears.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + node.getLatitude() + "," + node.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);

            }
        });
        activityMapDetailBinding.imageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of what FavoriteUtil currently stores, not of the
                // view model's field, so the toggle follows stored state.
                mapDetailViewModel.toggleFavorite(!FavoriteUtil.isFavoriteNode(node.getNodeID()));
            }
        });

        activityMapDetailBinding.textViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, the permission is requested and the call is placed later in
                // onRequestPermissionsResult. With it, ACTION_CALL dials at once instead of
                // opening the dialer.
                if (ContextCompat.checkSelfPermission(MapDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(MapDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_PHONE_CALL);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + node.getTel()));
                    startActivity(intent);
                }
            }
        });

        activityMapDetailBinding.textViewBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cars are loaded off the main thread and the result is handled on it; login is
                // checked only after the query returns.
                CarLifeApplication.getDb().getCarDao()
                        .getCars()

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Car>>() {
                            @Override
                            public void accept(List<Car> cars) throws Exception {
                                if (SSOUtils.isLogin()) {
                                    // has login
                                    if (cars.size() > 0) {
                                        Car car = null;
                                        // With exactly one car, that car is passed along; with two
                                        // or more, car stays null and the reservation screen gets
                                        // no preselected car.
                                        if (cars.size() == 1) {
                                            car = cars.get(0);
                                        }
                                        ReservactionActivity.start(v.getContext(), car, node);
                                    } else {
                                        Toast.makeText(v.getContext(), "尚無綁定任何車輛，請至會員中心添加您的愛車", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    LoginActivity.start(v.getContext());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PHONE_CALL: {
                // An empty grantResults means the request was interrupted, so nothing is dialled.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + node.getTel()));
                    // Checks the permission again just before ACTION_CALL and returns without
                    // calling if it is not held.
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    this.startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map_detail;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        // setupActivityComponent dereferences this field, so the binding must be stored before it
        // runs.
        activityMapDetailBinding = (ActivityMapDetailBinding) binding;
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter; this screen works only through the view model and direct DAO calls.
        return null;
    }

    @Override
    protected void initEventAndData() {
    }
}
