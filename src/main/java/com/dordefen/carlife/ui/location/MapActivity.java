/*
 * Shows a map of nearby service nodes with a slide-up list, node search, two tabs for the two node
 * types, a car-type filter and a recommended-only toggle. onCreate loads the car-type list and
 * either downloads the node list or reads a cached copy, filling jObjNodes (node id to supported
 * car types). Each location fix or user map move calls fetchServiceNode, which hands a request
 * with the current tab's node type to the presenter. Node lists come back through attachData,
 * which filters by carTypeId and isRecommend and then updates the list and markers. The flag
 * isNeedToAutoZoomShowThreeMarkers links a location fix to the next attachData call, which
 * auto-zooms.
 */
package com.dordefen.carlife.ui.location;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.api.ApiGetUpdateItem;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.ui.location.map.MapFragment;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.PermissionUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.carlife.view.MapDetailRecyclerView;
import com.dordefen.carlife.view.MapDetailSlideUpView;
import com.dordefen.entity.Node;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MapActivity extends BaseCarLifeActivity<MapPresenter> implements MapContract.View, MapDetailRecyclerView.OnItemClickListener, MenuItem.OnActionExpandListener, MapFragment.OnMapEventListener {
    /**
     * Code used in requesting runtime permissions.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 22;
    private MapFragment mapFragment;
    private MapDetailRecyclerView mapDetailRecyclerViewSearch;
    private MapDetailSlideUpView mapDetailSlideUpView;
    /**
     * Set when location permission is denied and cleared in onResumeFragments once the dialog is
     * shown, so each denial shows the dialog once.
     */
    private boolean mShowPermissionDeniedDialog = false;
    private boolean isNeedToAutoZoomShowThreeMarkers = false;
    /**
     * Last location fix. attachData reads it only while the auto-zoom flag is set, and every place
     * that sets that flag stores a fix here first.
     */
    private Location currentLocation;
    /**
     * Index of the selected tab: 0 is the first tab; any other value means the second. getNodeType
     * and the car-type card visibility both depend on it.
     */
    private int tabSelection = 0;
    private FrameLayout frameLayoutSearchParent;
    private TextView textViewSearchNothing;
    private TabLayout mTabLayout;
    private TextView textViewCarType;
    private CardView cardViewCarType;
    /**
     * Filled by getSalemallDropDownList. dialogCarType reads each element as an object with
     * cartypeName and cartypeId.
     */
    private JsonArray jArrCarType = new JsonArray();
    /**
     * Maps each nodeID to an object whose keys are the car-type ids that node supports, each with
     * the value true. getNodeList and readNodeList add to it, and adding an existing nodeID
     * replaces its entry. Nothing removes entries.
     */
    private JsonObject jObjNodes = new JsonObject();
    /**
     * "0" turns the car-type filter off in attachData. Any other value keeps only nodes whose
     * jObjNodes entry has that id as a key.
     */
    private String carTypeId = "0";//默认全选车型，资料有的都是显示
    /**
     * When true, attachData keeps only nodes whose company equals SSOUtils.getDutyService().
     */
    private Boolean isRecommend = false;//是否显示推荐服务厂
    /**
     * Set by start(), or to the application in onCreate when the system recreated the activity
     * without it. selectNode, getNodeList and readNodeList open SharedPreferences through it.
     */
    private static Context mainActivity;
    /**
     * Unfiltered copy of the last list given to attachData. The filter and toggle handlers run
     * attachData again on it, so changing a filter does not need a new fetch.
     */
    private List<Node> nodeList = new ArrayList<Node>();

    /**
     * Stores mainActivity statically before launching.
     */
    public static void start(Context context, Context mainActivity) {
        // The field is static, so it keeps this context for later instances too, until start runs
        // again.
        MapActivity.mainActivity = mainActivity;
        Intent intent = new Intent(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is launched without start, for example after the system recreates it,
        // the application context stands in so the SharedPreferences calls below still work.
        if (mainActivity == null)
            mainActivity = getApplicationContext();
        // The car-type request is asynchronous. selectNode either reads the cached nodes right
        // away or starts an asynchronous download.
        getSalemallDropDownList();
        selectNode();
    }


    /**
     * Decides between downloading and reading the cache. On the first open, "fre" is 0, so it is
     * set to 1 and the list is downloaded. On later opens, the NodeVer in the cached update
     * response is compared with the version stored after the last download. For example, "5"
     * against a stored "5" reads the cache, while "6" against "5", or against the default "no"
     * when nothing was stored, downloads again.
     */
    private void selectNode() {
        SharedPreferences infoSP = mainActivity.getSharedPreferences(ApiGetUpdateItem.Response.class.getName(), MODE_PRIVATE);
        String jsonStr = infoSP.getString(ApiGetUpdateItem.Response.class.getName(), "");
        // Gson returns null for the empty default string, so resp is null when no update response
        // has been cached.
        ApiGetUpdateItem.Response resp = new Gson().fromJson(jsonStr, ApiGetUpdateItem.Response.class);
        String hasReadkey="mapOpenFreq";//判断是否第一次运行app
        SharedPreferences hasRead=getSharedPreferences(hasReadkey,MODE_PRIVATE);
        int fre= hasRead.getInt("fre",0);
        // On the first open, both branches download, because no cached node list can be relied on
        // yet.
        if(fre==0){
            //第一次运行app
            mainActivity.getSharedPreferences(hasReadkey,MODE_PRIVATE).edit().putInt("fre",1).commit();
            if(resp!=null){
                getNodeList();
            }else{
                getNodeList();
            }
        }else{
            //不是第一次运行app
            if(resp!=null){
                String netNodeVersion=resp.getData().getNodeVer();
                String nodeVersionKey="netNodeVersion";
                SharedPreferences nodeVersionSP=mainActivity.getSharedPreferences(nodeVersionKey,MODE_PRIVATE );
                String netVersion= nodeVersionSP.getString("netNodeVersion","no");
                // A match means the cached body matches the server version, so no request is sent.
                if(netNodeVersion.equals(netVersion)){
                    readNodeList();
                }else{
                    getNodeList();
                }
            }else{
                //无法判断当前与服务器的区别
                getNodeList();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected MapPresenter getPresenter() {
        return new MapPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // A grant builds the map now. A denial only sets the flag, and the dialog appears later in
        // onResumeFragments.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Initialize the map if the permission has been granted.
            initMap();
        } else {
            // Permission was denied.
            // Display the missing permission error dialog when the fragments resume.
            mShowPermissionDeniedDialog = true;
        }
    }

    private SearchView searchView = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qa_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // This listener returns true in both callbacks, so the search item is allowed to expand
        // and collapse.
        searchItem.setOnActionExpandListener(this);

        if (null != searchItem) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint("搜尋據點");
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_search_24dp);
            // Opening search hides the title and the car-type card and shows the empty search
            // panel with its nothing-found text. onBackPressed later uses the hidden title to tell
            // that search is open.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSearchNothingUI(true);
                    frameLayoutSearchParent.setVisibility(View.VISIBLE);
                    textViewSearchNothing.setVisibility(View.VISIBLE);
                    textViewTitle.setVisibility(View.GONE);//title
                    cardViewCarType.setVisibility(View.GONE);//隐藏车型选择
                }
            });
            // Closing search clears the results and shows the car-type card again only on the
            // second tab. Returning false lets SearchView finish its default close.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    frameLayoutSearchParent.setVisibility(View.GONE);
                    mapDetailRecyclerViewSearch.setUpData(new ArrayList<Node>());
                    textViewTitle.setVisibility(View.VISIBLE);//title
                    cardViewCarType.setVisibility(tabSelection == 1 ? View.VISIBLE : View.GONE);//显示车型选择
                    return false;
                }
            });
        }


        // Assumes current activity is the searchable activity
        if (null != searchView) {
            // The SearchView is given to the presenter once the searchable info is set.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            presenter.setUpSearch(searchView);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Returning false for the search item leaves its handling to the expandable action
            // view.
            return false;
        }
        // Any other item hands the SearchView to the presenter again before the default handling.
        presenter.setUpSearch(searchView);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A hidden title means the search panel is open. Back then closes search and restores the
        // title and the tab-dependent car-type card instead of leaving the activity.
        if (textViewTitle.getVisibility() == View.GONE) {
            frameLayoutSearchParent.setVisibility(View.GONE);
            textViewTitle.setVisibility(View.VISIBLE);
            cardViewCarType.setVisibility(tabSelection == 1 ? View.VISIBLE : View.GONE);
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        final TextView textViewSlideTitle = findViewById(R.id.textView_comment_title);
        final TextView textViewSlideRecommended = findViewById(R.id.textView_recommended);
        // The map fragment comes from the layout. Registering this activity gives it the
        // OnMapStable, OnMapMove and OnMapPinClick callbacks.
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.setOnMapEventListener(MapActivity.this);

        mapDetailRecyclerViewSearch = findViewById(R.id.mapDetailRecyclerView_search);
        frameLayoutSearchParent = findViewById(R.id.frameLayout_search);
        textViewSearchNothing = findViewById(R.id.textView_nothing);
        mapDetailRecyclerViewSearch.setOnItemClickListener(this);

        mapDetailSlideUpView = findViewById(R.id.mapDetailSlideUpView);
        mapDetailSlideUpView.setOnItemClickListener(this);
        mapDetailSlideUpView.imageViewFindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findMyLocationWithAroundNode(false, true);
            }
        });
        // The panel height is the screen height in dp minus 196 dp (56+48+52+40), converted to
        // pixels. For example, a 640 dp screen gives 444 dp.
        mapDetailSlideUpView.constraintLayout.getLayoutParams().height = CarLifeApplication.dip2px(getScreenHeightInDPs(this) - 56 - 48 - 52 - 40);

        // Turns the recommended filter off and filters the current nodeList again, with no new
        // request.
        textViewSlideTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textViewSlideTitle.setBackgroundResource(R.drawable.ic_dashboard_bk_2);
                textViewSlideRecommended.setBackgroundResource(android.R.color.transparent);
                isRecommend = false;
                attachData(nodeList);
            }
        });
        // Turns the recommended filter on and filters the current nodeList again, with no new
        // request.
        textViewSlideRecommended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textViewSlideRecommended.setBackgroundResource(R.drawable.ic_dashboard_bk_2);
                textViewSlideTitle.setBackgroundResource(android.R.color.transparent);
                isRecommend = true;
                attachData(nodeList);

            }
        });

        mTabLayout = findViewById(R.id.tabs);
        textViewSlideTitle.setText("附近服務廠");
        // The recommended option is shown, and switched on by default, only for a logged-in user
        // with a duty service. For everyone else, isRecommend stays false.
        if (SSOUtils.isLogin() && SSOUtils.hasDutyService()) {
            textViewSlideRecommended.setVisibility(View.VISIBLE);
            textViewSlideRecommended.setText("推薦服務廠");
            isRecommend = true;
        }
        mTabLayout.addTab(mTabLayout.newTab().setText("服務廠"));
        mTabLayout.addTab(mTabLayout.newTab().setText("展示中心"));
        // Each tab change sets recommended back on for eligible users. The first tab also resets
        // the car type to all; the second tab keeps the current car type. Finally it gets a new
        // fix, and because getNodeType reads tabSelection, that fetch asks for the new tab's node
        // type.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelection = tab.getPosition();
                if (SSOUtils.isLogin() && SSOUtils.hasDutyService()) {
                    isRecommend = true;
                }
                if (tab.getPosition() == 0) {
                    textViewSlideTitle.setText("附近服務廠");
                    cardViewCarType.setVisibility(View.GONE);//隐藏车型选择
                    carTypeId = "0";//默认全选车型
                    textViewCarType.setText("全選");//默认全选车型
                    textViewSlideRecommended.setText("推薦服務廠");
                } else {
                    textViewSlideTitle.setText("附近展示中心");
                    cardViewCarType.setVisibility(View.VISIBLE);//显示车型选择
                    textViewSlideRecommended.setText("推薦展示中心");

                }
                findMyLocationWithAroundNode(false, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // If permission is already granted, the map is built here. Otherwise
        // onRequestPermissionsResult builds it once permission is granted.
        if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initMap();
        } else {
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION, false);
        }
        // These are looked up last. The tab listener, the search callbacks and dialogCarType all
        // use them.
        textViewCarType = findViewById(R.id.tvCarType);
        cardViewCarType = findViewById(R.id.cvCarType);
        cardViewCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCarType();
            }
        });
    }

    @Override
    public void completeLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mShowPermissionDeniedDialog) {
            PermissionUtils.PermissionDeniedDialog
                    .newInstance(false).show(getSupportFragmentManager(), "dialog");
            mShowPermissionDeniedDialog = false;
        }
        // Both lists refresh their rows each time the activity resumes.
        mapDetailRecyclerViewSearch.notifyDataWhenResume();
        mapDetailSlideUpView.notifyDataWhenResume();
    }

    private void initMap() {
        mapFragment.initMap();
    }

    private void setUpDataSlideUpView() {

    }

    /**
     * Keeps the new list unfiltered, then applies the car-type filter and then the recommended
     * filter, and shows the result in the slide-up view and as markers. Car-type example with
     * carTypeId "7": a node supporting {"7","9"} is kept, one supporting {"9"} is dropped, and one
     * missing from jObjNodes is dropped. The auto-zoom below uses the list filtered by car type
     * only.
     */
    @Override
    public void attachData(final List<Node> data) {
        // Copies before clearing because the filter handlers pass nodeList itself. Clearing it
        // first would empty data too.
        List<Node> tmpNodeList = new ArrayList<Node>();
        tmpNodeList.addAll(data);
        nodeList.clear();
        nodeList.addAll(tmpNodeList);
        Timber.e("attachData:nodeList.size:" + nodeList.size());
        if (!carTypeId.equals("0")) {
            //如果不是全选车型
            tmpNodeList.clear();
            for (int i = 0; i < nodeList.size(); i++) {
                String nodeId = nodeList.get(i).getNodeID();
                if (jObjNodes.has(nodeId)) {
                    JsonObject nodeSupportCars = jObjNodes.getAsJsonObject(nodeId);
                    if (nodeSupportCars.has(carTypeId)) {
                        tmpNodeList.add(nodeList.get(i));
                    }
                }
            }

        }
        Timber.e("attachData:nodeFilter.size:" + tmpNodeList.size());
        // Recommended mode keeps only nodes whose company matches the user's duty service, from
        // the list already filtered by car type.
        if (isRecommend) {
            List<Node> tmpNodes = new ArrayList<Node>();
            for (int i = 0; i < tmpNodeList.size(); i++) {
                if (tmpNodeList.get(i).getCompany().equals(SSOUtils.getDutyService()))
                    tmpNodes.add(tmpNodeList.get(i));
            }
            mapDetailSlideUpView.setUpData(tmpNodes);
            this.mapFragment.addMapMarks(tmpNodes);
        } else {
            mapDetailSlideUpView.setUpData(tmpNodeList);
            this.mapFragment.addMapMarks(tmpNodeList);
        }
        // Runs once per location fix: findMyLocationWithAroundNode sets the flag and it is cleared
        // below. While it is set, OnMapMove skips fetching so the programmatic camera moves do not
        // trigger requests.
        if (isNeedToAutoZoomShowThreeMarkers) {
            // Zooms only when there are at least four nodes. The first three nodes each increase
            // count. On the fourth, count is 3, so the current location is put at index 0 and the
            // camera fits those five points. With three or fewer nodes, the loop ends without
            // zooming.
            List<LatLng> set = new ArrayList<>();
            int count = 0;
            for (Node node : tmpNodeList) {
                Timber.e("node:" + node.toString());
                set.add(node.getPosition());
                if (count != 3) {
                    count++;
                    continue;
                }
                Log.d("test", "zoom");
                //add current location pin;
                set.add(0, new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                // Padding is 10% of the screen width, for example 108 px on a 1080 px wide screen.
                mapFragment.autoZoomShowMarkers(set, (int) (getResources().getDisplayMetrics().widthPixels * 0.1));
                break;
            }
            // One second later it gets another fix, fetches nodes there, re-centres at the current
            // zoom, and after one more second starts the visibility check. The flag is already
            // cleared by then and this callback does not set it, so the attachData call caused by
            // this fetch does not zoom again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CarLifeUtils.findMyLocation(MapActivity.this, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);
                            currentLocation = locationResult.getLastLocation();
                            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                            fetchServiceNode(currentLocation.getLatitude(), currentLocation.getLongitude());
                            CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(
                                    new CameraPosition.Builder()
                                            .target(latLng)
                                            .zoom(mapFragment.getmMap().getCameraPosition().zoom)
                                            .build());

                            if(mapFragment==null || mapFragment.getmMap()==null){
                                return;
                            }
                            mapFragment.getmMap().animateCamera(cameraPosition);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the pass counter so the check below gets its full
                                    // number of zoom-out attempts.
                                    limitCount = 0;
                                    Log.d("Tag", "======Alex======findMyLocation");
                                    reCheckAtLeastOneMarkerInMap(latLng, tmpNodeList);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                            super.onLocationAvailability(locationAvailability);
                            //GPS 状态改变
                        }
                    });
                }
            }, 1000);
            isNeedToAutoZoomShowThreeMarkers = false;
        }
    }

    /**
     * Counts passes of reCheckAtLeastOneMarkerInMap since the last reset in attachData's delayed
     * callback.
     */
    int limitCount = 0;
    // Zooms out step by step until at least two nodes are visible, at most a few times.
    private synchronized void reCheckAtLeastOneMarkerInMap(LatLng latLng, List<Node> tmpNodeList) {
        //检查是否有出现在地图上
        LatLngBounds latLngBounds = mapFragment.getmMap().getProjection().getVisibleRegion().latLngBounds;
        int count = 0;
        for (Node tmpNode : tmpNodeList) {
            if (latLngBounds.contains(tmpNode.getPosition())) {
                count++;
            }
        }
        Log.d("Tag", "======Alex======" + count);
        ++limitCount;
        if (count < 2 && limitCount < 3) {
            mapFragment.getmMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapFragment.getmMap().getCameraPosition().zoom - 1f));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reCheckAtLeastOneMarkerInMap(latLng, tmpNodeList);
                }
            }, 1000);
        }
    }

    @Override
    public void attachNodeSearchResult(List<Node> data) {
        // An empty query discards the results, so clearing the box shows the nothing-found text
        // instead of stale matches. This clears the caller's list.
        if (searchView.getQuery().toString().isEmpty()) {
            data.clear();
        }
        toggleSearchNothingUI(data.size() == 0);
        mapDetailRecyclerViewSearch.setUpData(data);
    }

    @Override
    public void toggleSearchNothingUI(boolean isShow) {
        if (isShow) {
            textViewSearchNothing.setVisibility(View.VISIBLE);
        } else {
            textViewSearchNothing.setVisibility(View.GONE);
        }
    }


    /**
     * The first tab asks for one node type; any other tab value asks for the other.
     */
    @Override
    public String getNodeType() {
        /*
        保养厂NodeType=保養廠
        展厅NodeType=展廳
        */
        return tabSelection == 0 ? "保養廠" : "展廳";
    }

    @Override
    public void onItemClick(Node node) {
        mapFragment.focusMark(node);
    }

    @Override
    public void onItemInfoClick(Node node) {
        MapDetailActivity.start(MapActivity.this, node);
    }

    /**
     * The first fix uses a fixed zoom of 14 and jumps the camera without animation.
     */
    @Override
    public void OnMapStable() {
        mapFragment.startFindMe();
        findMyLocationWithAroundNode(true, false);
    }



    /**
     * On every fix, it sets the auto-zoom flag, stores the location, fetches nodes around it and
     * centres the camera. isBegin chooses zoom 14 or keeps the current zoom, and withAnimation
     * chooses animateCamera or moveCamera. Because the flag is set, the next attachData runs the
     * auto-zoom and the camera moves do not trigger extra fetches.
     */
    private void findMyLocationWithAroundNode(final boolean isBegin, final boolean withAnimation) {
        CarLifeUtils.findMyLocation(MapActivity.this, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                isNeedToAutoZoomShowThreeMarkers = true;
                currentLocation = locationResult.getLastLocation();
                LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                fetchServiceNode(currentLocation.getLatitude(), currentLocation.getLongitude());
                CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(latLng)
                                .zoom(isBegin ? 14f : mapFragment.getmMap().getCameraPosition().zoom)
                                .build());
                if (withAnimation) {
                    mapFragment.getmMap().animateCamera(cameraPosition);
                } else {
                    mapFragment.getmMap().moveCamera(cameraPosition);
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        });
    }

    @Override
    public void OnMapMove(double lat, double lon) {
        Log.d("map_move_alex", "CameraLat" + lat + "CameraLong" + lon);
        //由于自动移动缩放操作，忽略去call taiwan 的api
        if (!isNeedToAutoZoomShowThreeMarkers) {
            fetchServiceNode(lat, lon);
        }
    }

    @Override
    public void OnMapPinClick(Node info) {
        onItemInfoClick(info);
    }





    /**
     * The request carries the current tab's node type, so each fetch follows the selected tab.
     */
    private void fetchServiceNode(double lat, double lng) {
        MapPresenter.NodeMapRequest request = new MapPresenter.NodeMapRequest(lat, lng,
                getNodeType());
        presenter.fetchServiceShopNearby(request);
    }


    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d("*******", "onMenuItemActionExpand");
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        Log.d("*******", "onMenuItemActionCollapse");
        return true;
    }

    //取得車型下拉清單
    private void getSalemallDropDownList() {
        // Uses the default service base. A failure is only logged, and jArrCarType keeps whatever
        // it held.
        Call<JsonObject> listCall = ServiceGenerator.createService(IRetrofit.class)
                .getSalemallDropDownList();
        listCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Timber.e("onFailure:" + call);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Timber.e("getSalemallDropDownList:" + response.body());
                JsonObject jobj = response.body();
                // Replaces the car-type list on each response with a body. Until one arrives, the
                // car-type dialog offers only the "0" choice.
                if (jobj != null)
                    jArrCarType = jobj.getAsJsonArray("cartype");

            }
        });
    }

    //取得網點清單
    private void getNodeList() {
        // Uses the OSMS_URL base. On success, it saves the body and then the current update
        // version, so the next selectNode sees matching versions and reads the cache. Example
        // element: {"nodeID":"N1","CarList":["3","5"]} becomes jObjNodes entry "N1" ->
        // {"3":true,"5":true}.
        Call<JsonObject> listCall = ServiceGenerator
                .createService(IRetrofit.class, ServiceGenerator.OSMS_URL)
                .getNodeList();
        listCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Timber.e("onFailure:" + call);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // Only a Syscode of "200" caches the body and rebuilds the car-type map; any other
                // code, or an error status without a body, leaves jObjNodes unchanged.
                if (jsonObject != null && jsonObject.get("Syscode").getAsString().equals("200")) {
                    String str = new Gson().toJson(response.body());
                    mainActivity.getSharedPreferences("saveNodeSP", MODE_PRIVATE).edit()
                            .putString("saveNodeSP", str).
                            commit();
                    // The version of the list just kept, which selectNode compares
                    ApiGetUpdateItem.Response resp = new Gson().fromJson(mainActivity.getSharedPreferences(ApiGetUpdateItem.Response.class.getName(), MODE_PRIVATE)
                            .getString(ApiGetUpdateItem.Response.class.getName(), ""), ApiGetUpdateItem.Response.class);
                    if (resp != null) {
                        mainActivity.getSharedPreferences("netNodeVersion", MODE_PRIVATE).edit()
                                .putString("netNodeVersion", resp.getData().getNodeVer()).commit();
                    }
                    JsonArray nodeData = jsonObject.getAsJsonArray("data");
                    Timber.e("getNodeList:node number:" + nodeData.size());
                    for (int i = 0; i < nodeData.size(); i++) {
                        JsonObject jobjNode = nodeData.get(i).getAsJsonObject();
                        JsonObject jobjCarTypes = new JsonObject();
                        // A local variable, so the car-type field read by dialogCarType is not
                        // affected.
                        JsonArray jArrCarType = jobjNode.getAsJsonArray("CarList");
                        for (int j = 0; j < jArrCarType.size(); j++) {
                            jobjCarTypes.addProperty(jArrCarType.get(j).getAsString(), true);
                        }
                        jObjNodes.add(jobjNode.get("nodeID").getAsString(), jobjCarTypes);
                    }
                    Timber.e("getNodeList:nodes:" + jObjNodes.toString());
                }
            }
        });
    }

    /**
     * Builds jObjNodes from the body saved by getNodeList, in the same way. selectNode calls this
     * only when the stored version matches, and getNodeList writes that version only right after
     * saving the body.
     */
    private void readNodeList() {
        SharedPreferences shared = mainActivity.getSharedPreferences("saveNodeSP", MODE_PRIVATE);
        String Jstring = shared.getString("saveNodeSP", "0");
        JsonElement el = new Gson().fromJson(Jstring, JsonElement.class);
        JsonObject jsonObject = el.getAsJsonObject();
        JsonArray nodeData = jsonObject.getAsJsonArray("data");
        Timber.e("getNodeList:node number:" + nodeData.size());
        for (int i = 0; i < nodeData.size(); i++) {

            JsonObject jobjNode = nodeData.get(i).getAsJsonObject();
            JsonObject jobjCarTypes = new JsonObject();
            JsonArray jArrCarType = jobjNode.getAsJsonArray("CarList");
            for (int j = 0; j < jArrCarType.size(); j++) {
                jobjCarTypes.addProperty(jArrCarType.get(j).getAsString(), true);
            }
            jObjNodes.add(jobjNode.get("nodeID").getAsString(), jobjCarTypes);
        }
    }

    //车型分类列表Dialog
    void dialogCarType() {
        List<String> cartypeIdList = new ArrayList<String>();
        List<String> cartypeNameList = new ArrayList<String>();
        for (int i = 0; i < jArrCarType.size(); i++) {
            JsonObject jsObj = jArrCarType.get(i).getAsJsonObject();
            cartypeNameList.add(jsObj.get("cartypeName").getAsString());
            cartypeIdList.add(jsObj.get("cartypeId").getAsString());

        }
        cartypeNameList.add("全選");
        cartypeIdList.add("0");
        String[] cartypeNameArray = cartypeNameList.toArray(new String[cartypeNameList.size()]);
        new AlertDialog.Builder(MapActivity.this, R.style.AlertDialogTheme).setTitle("車型選擇")
                .setItems(cartypeNameArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedWhich) {
                        textViewCarType.setText(cartypeNameList.get(selectedWhich));
                        carTypeId = cartypeIdList.get(selectedWhich);
                        attachData(nodeList);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Converts pixels to dp by dividing by density and rounding. For example, 1920 px at density
     * 3.0 gives 640.
     */
    public static int getScreenHeightInDPs(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        return Math.round((float) dm.heightPixels / dm.density);
    }
}
