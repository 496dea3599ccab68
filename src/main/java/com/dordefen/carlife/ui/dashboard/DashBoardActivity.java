/*
 * Shows a three-column grid of warning icons parsed from two JSON assets, one list per tab, plus a
 * slide-up detail panel for the tapped icon. setupActivityComponent wires it all: it parses both
 * lists, gives the red one to the inner adapter, and on tab selection swaps the adapter's list and
 * sets the shared dataMode. Each mode keeps its own tapped position, which view holders read to
 * draw a highlight and write on tap before opening the panel. A call text view takes one location
 * fix, queries the node DAO and dials the first result, requesting CALL_PHONE first if needed.
 */
package com.dordefen.carlife.ui.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.DashBoardData;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.IoHelper;
import com.dordefen.carlife.view.BaseSlideUpView;
import com.dordefen.carlife.view.DashBoardSlideUpView;
import com.dordefen.entity.Node;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DashBoardActivity extends BaseCarLifeActivity<DashBoardPresenter> implements DashBoardContract.View {
    /**
     * Mode values double as tab positions: tab 0 shows red data and tab 1 yellow, and
     * onTabSelected stores the tab position directly as dataMode.
     */
    public static final int MODE_RED = 0;
    public static final int MODE_YELLOW = 1;

    @IntDef({MODE_RED, MODE_YELLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataMode {
    }

    /**
     * Read by every bind and click in the adapter to pick which images and which tapped position
     * apply; starts as red to match the first tab, which TabLayout selects when it is added.
     */
    private int dataMode = MODE_RED;
    private DashBoardSlideUpView dashBoardSlideUpView;
    private List<DashBoardData> dashBoardDataRed;
    private List<DashBoardData> dashBoardDataYellow;
    /**
     * Tapped cell per mode, -1 meaning none; the two are kept apart so each tab keeps its own
     * highlighted cell across tab switches.
     */
    private int redClickPosition = -1;
    private int yellowClickPosition = -1;
    /**
     * Number of the node picked by the call text view, held in a field so the permission callback
     * can dial it once CALL_PHONE is granted.
     */
    private String nodeNearPhone = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected DashBoardPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void completeLoading() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one passed to requestPermissions by the call text view; other
        // codes fall through and do nothing.
        switch (requestCode) {
            case 1:
                // CALL_PHONE granted: place the call to the nearest node
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The outer test also covers the empty result array of an interrupted request;
                    // the permission is checked once more right before ACTION_CALL, which needs
                    // CALL_PHONE.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent call = new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:" + nodeNearPhone));
                    startActivity(call);
                }
                break;
        }
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        final NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);
        dashBoardSlideUpView = findViewById(R.id.dashborad_detail);
        // Panel height follows its state, WRAP_CONTENT when shown and 0 when hidden, so a hidden
        // panel takes no space in the layout.
        dashBoardSlideUpView.setOnViewStateChange(new BaseSlideUpView.OnViewStateChange() {
            @Override
            public void state(BaseSlideUpView.ViewState state) {
                switch (state) {
                    case SHOW:
                        dashBoardSlideUpView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dashBoardSlideUpView.requestLayout();
                        Timber.e("SHOW");
                        break;
                    case HIDE:
                        dashBoardSlideUpView.getLayoutParams().height = 0;
                        dashBoardSlideUpView.requestLayout();
                        Timber.e("HIDE");
                        break;
                }
            }
        });
        TextView textView = findViewById(R.id.textView_call_service);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One location fix is requested; its callback runs the node query on an IO thread
                // and handles the result on the main thread, where the activity can start the call
                // or ask for permission.
                CarLifeUtils.findMyLocation(v.getContext(), new LocationCallback() {

                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        Location location = locationResult.getLastLocation();
                        CarLifeApplication.getDb().getNodeDao()
                                .getNodeByDistance(location.getLatitude(), location.getLongitude(), "保養廠")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<Node>>() {
                                    @Override
                                    public void accept(List<Node> nodes) throws Exception {
                                        // With no node returned there is nothing to dial, so the
                                        // tap has no effect.
                                        if (nodes.size() == 0) {
                                            return;
                                        }
                                        // Uses the first node of the query result and stores its
                                        // number before the permission check, because when a
                                        // permission request is needed this method ends and
                                        // dialing resumes in onRequestPermissionsResult.
                                        nodeNearPhone = nodes.get(0).getTel();
                                        Intent call = new Intent(Intent.ACTION_CALL);
                                        call.setData(Uri.parse("tel:" + nodeNearPhone));
                                        if (ActivityCompat.checkSelfPermission(DashBoardActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            startActivity(call);
                                        } else {
                                            ActivityCompat.requestPermissions(DashBoardActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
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
        });
        // Both asset files are parsed with the same Gson and element type into
        // ArrayList<DashBoardData>; the stream and reader variables are reused for the second file
        // after being closed.
        Gson gson = CarLifeApiGson.createStandardApiGson();
        Type type = new TypeToken<ArrayList<DashBoardData>>() {
        }.getType();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = getAssets().open("dashboard_red.json");
            inputStreamReader = new InputStreamReader(inputStream);

            dashBoardDataRed = gson.fromJson(inputStreamReader, type);
        } catch (IOException e) {
            // On IOException the stack trace is printed and the list field keeps its prior value,
            // which is null on a first setup.
            e.printStackTrace();
        } finally {
            // Closes the reader before the stream it wraps; the finally block runs whether or not
            // parsing threw.
            IoHelper.tryToClose(inputStreamReader);
            IoHelper.tryToClose(inputStream);
        }

        try {
            inputStream = getAssets().open("dashboard_yellow.json");
            inputStreamReader = new InputStreamReader(inputStream);
            dashBoardDataYellow = gson.fromJson(inputStreamReader, type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoHelper.tryToClose(inputStreamReader);
            IoHelper.tryToClose(inputStream);
        }
        // The adapter starts on the red list, matching dataMode's initial MODE_RED.
        final DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(dashBoardDataRed);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(dashBoardAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        TabLayout tabLayout = findViewById(R.id.tabsLayout);
        tabLayout.addTab(tabLayout.newTab().setText("紅色警示"));
        tabLayout.addTab(tabLayout.newTab().setText("橙色警示"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // dataMode is set before swapData, because the rebind that swapData triggers reads
                // it to choose icons and the highlighted cell.
                dataMode = tab.getPosition();
                if (tab.getPosition() == 0) {
                    dashBoardAdapter.swapData(dashBoardDataRed);
                } else {
                    dashBoardAdapter.swapData(dashBoardDataYellow);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inner class so its holders can read and write the activity's dataMode, tapped positions and
     * panel; it renders whichever list it currently holds.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DashBoardData> dashBoardData;

        DashBoardAdapter(List<DashBoardData> dashBoardData) {
            this.dashBoardData = dashBoardData;
        }

        /**
         * Replaces the whole list and redraws every cell, since both the list and the mode that
         * bindView reads change on a tab switch.
         */
        public void swapData(List<DashBoardData> dashBoardData) {
            this.dashBoardData = dashBoardData;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            // viewType is a layout resource id (see getItemViewType), so it is inflated as is.
            return new ViewHolder(inflater.inflate(viewType, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ViewHolder)
                ((ViewHolder) viewHolder).bindView(dashBoardData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return dashBoardData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every cell uses one layout; returning its id lets onCreateViewHolder inflate the
            // view type directly.
            return R.layout.adapter_dashboard_item;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageViewIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageViewIcon = itemView.findViewById(R.id.imageView_icon);
            }

            public void bindView(final DashBoardData dashBoardData, final int position) {
                // Compares with the tapped position of the current mode, where -1 matches no cell;
                // the else branch clears the circle because a recycled holder may still carry it
                // from another position.
                if (position == (dataMode == MODE_RED ? redClickPosition : yellowClickPosition)) {
                    imageViewIcon.setBackgroundResource(R.drawable.ic_white_circle);
                } else {
                    imageViewIcon.setBackground(null);
                }
                if (dataMode == MODE_RED) {
                    imageViewIcon.setImageDrawable(dashBoardData.getImageRed(itemView.getContext()));
                } else {
                    imageViewIcon.setImageDrawable(dashBoardData.getImageYellow(itemView.getContext()));
                }
                // The listener captures this bind's position and item, so it is set again on every
                // bind to stay in step with recycled views.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (dataMode == MODE_RED) {
                            redClickPosition = position;
                        } else {
                            yellowClickPosition = position;
                        }
                        // Rebinds all cells so the previously highlighted cell loses its circle
                        // and this one gains it.
                        notifyDataSetChanged();
                        // Expands the panel before filling it and calls show only when hidden, so
                        // tapping another cell while the panel is open just replaces its content.
                        dashBoardSlideUpView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dashBoardSlideUpView.requestLayout();
                        dashBoardSlideUpView.setUpData(dashBoardData);
                        if (!dashBoardSlideUpView.isShow()) {
                            dashBoardSlideUpView.show(true);
                        }
                    }
                });
            }
        }
    }
}
