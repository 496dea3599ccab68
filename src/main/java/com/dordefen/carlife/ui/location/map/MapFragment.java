/*
 * Shows a Google map in a dialog fragment, draws Node items as pins through a cluster manager, and
 * reports camera moves, map readiness and pin taps to an OnMapEventListener. The host calls
 * initMap; if the fragment is not added yet, a flag defers the async map request to onCreateView.
 * onMapReady stores the map, wires listeners and the cluster manager, turns on the location dot
 * when fine location is granted, then signals OnMapStable. The pin and camera methods depend on
 * that ready state. An inner LocationSource feeds the dot from LocationManager; it is switched on
 * in onResume and off in onPause.
 */
package com.dordefen.carlife.ui.location.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.entity.Node;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.List;

public class MapFragment extends DialogFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnCameraMoveListener {
    /**
     * Null until onMapReady; the pin and camera methods below dereference it, so they need the map
     * to be ready.
     */
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in doSomeStuffWhenMapReady, so it is null until the map is ready; addMapMarks
     * returns early while it is null.
     */
    private ClusterManager<Node> mClusterManager;
    private SupportMapFragment mapFragment;
    /**
     * Set by initMap when it is called before the fragment is added, so that onCreateView requests
     * the map once the child fragments exist.
     */
    private boolean isAvailable = false;
    private MyLocationSource myLocationSource;
    private OnMapEventListener onMapEventListener;
    /**
     * Last camera target seen by onCameraMove; both fields stay 0 until the camera first moves.
     */
    public double currentCLatitude = 0;
    public double currentCLongitude = 0;


    public static MapFragment newInstance() {

        Bundle args = new Bundle();

        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMapEventListener(OnMapEventListener onMapEventListener) {
        this.onMapEventListener = onMapEventListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than at field initialisation because its constructor calls
        // getActivity(), which is only non-null once the fragment is attached.
        myLocationSource = new MyLocationSource();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold a SupportMapFragment with id map, since both map requests look it
        // up through the child fragment manager.
        View view = inflater.inflate(R.layout.framgnet_map,null);

        // initMap was called before the fragment was added
        if (isAvailable){
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; until the map is ready this only refreshes the chosen location
        // provider.
        startFindMe();
    }



    private void setUpMapIfNeeded() {
        if (mMap != null) {
            mMap.setLocationSource(myLocationSource);
        }
    }


    @Override
    public void onPause() {
        // Turns the location dot off while the fragment is not in the foreground; onResume turns
        // it back on.
        stopFindMe();
        super.onPause();
    }

    /**
     * Must be called for the map to load at all; getMapAsync later delivers the map to onMapReady
     * on the main thread.
     */
    public void initMap() {
        if(!isAdded()) {
            isAvailable = true;
        } else {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }



    public void addMapMarks(List<Node> nodeList) {
        // Replaces the pins instead of adding to them; cluster() is what redraws the map with the
        // new set. Without location permission the map never gets ready and has no pins.
        if (mClusterManager == null) return;
        mClusterManager.clearItems();
        mClusterManager.addItems(nodeList);
        mClusterManager.cluster();
    }

    /**
     * Animates the camera so every point fits inside the view with padding pixels of margin.
     * latLngs needs at least one point, because LatLngBounds.Builder.build() throws
     * IllegalStateException when nothing was included; for example, two points give the rectangle
     * spanning both.
     */
    public void autoZoomShowMarkers(List<LatLng> latLngs, int padding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng: latLngs) {
            builder.include(latLng);
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        mMap.animateCamera(update);
    }

    /**
     * Shows only this node: existing pins are cleared first, then the camera jumps to it without
     * animation at zoom 14. The map must be ready.
     */
    public void addMapMarkAndMove(Node node) {
        mClusterManager.clearItems();
        mClusterManager.addItem(node);
        mClusterManager.cluster();
        LatLng latLng = new LatLng(node.getLatitude(), node.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)      // Sets the center of the map to the node location
                .zoom(14)
                .build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * Unlike addMapMarkAndMove, this leaves the pins unchanged and animates the camera to the node
     * at zoom 14.
     */
    public void focusMark(Node node) {
        LatLng latLng = new LatLng(node.getLatitude(), node.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)      // Sets the center of the map to the node location
                .zoom(14)                   // Sets the zoom
                .build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onCameraMove() {
        // Called repeatedly while the camera moves; the target is saved in the public fields and
        // forwarded so the host can track the map centre. setOnMapEventListener must have been
        // called before the camera can move.
        double latitude = mMap.getCameraPosition().target.latitude;
        double longitude = mMap.getCameraPosition().target.longitude;
        currentCLatitude = latitude;
        currentCLongitude = longitude;
        onMapEventListener.OnMapMove(latitude, longitude);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Order matters: the cluster manager and listeners are set up before OnMapStable, so the
        // host can add pins as soon as it is notified.
        mMap = googleMap;
        doSomeStuffWhenMapReady();
        // onResume ran startFindMe before the map was ready, so the dot is switched on here; it
        // needs fine location, which the detail screen does not ask for.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            startFindMe();
        if (onMapEventListener != null) {
            onMapEventListener.OnMapStable();
        }
    }

    /**
     * Null until onMapReady.
     */
    public GoogleMap getmMap() {
        return mMap;
    }

    public void startFindMe() {
        // Re-picks the provider on each call, so a provider enabled since the last call is used
        // when the map activates the source.
        myLocationSource.updateBestAvailableProvider();
        setUpMapIfNeeded();
        if (mMap != null) {
            // Enabling the my-location layer makes the map call activate on the location source,
            // which starts location updates.
            mMap.setMyLocationEnabled(true);
            mMap.setLocationSource(myLocationSource);
        }

    }

    public void stopFindMe() {
        if (mMap != null) {
            // Only the layer is disabled; the map then calls deactivate on the source, which
            // removes the location updates.
            mMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Functions only use when map were create, such as OnCameraListener, setRenderer,
     * setOnItemClickListener, etc.
     */
    public void doSomeStuffWhenMapReady() {
        // mapReady -> mMap not null -> safe to use setOnXXXListener.
        // I didn't call doSomeStuffWhenMapReady at Oncreate because our the map may not ready,
        // If using doSomeStuffWhenMapReady as a simple tool, need to make sure mMap not null

        /**
         * Disable my location button
         * */
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        /**
         * Disable open google map button at bottom of the map
         * */
        mMap.getUiSettings().setMapToolbarEnabled(false);

        /**
         * Add a hook, calling method which extend OnCameraMoveListener Interface
         * */
        mMap.setOnCameraMoveListener(this);

        // initial map cluster
        mClusterManager = new ClusterManager<>(getActivity(), mMap);
        // The custom renderer gives every Node the ic_pin icon and never groups pins.
        mClusterManager.setRenderer(new CarLifePinRenderer(getActivity(), mMap, mClusterManager));
        // The distance-based algorithm groups nearby items, but with the renderer above, each item
        // is still drawn as its own pin.
        mClusterManager.setAlgorithm(new NonHierarchicalDistanceBasedAlgorithm<Node>());
        // Marker taps go to the cluster manager, which turns them into the item click callback
        // below.
        mMap.setOnMarkerClickListener(mClusterManager);

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {

            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Node>() {
            @Override
            public boolean onClusterItemClick(Node node) {
                // Returning true consumes the tap, so the map skips its default of centring the
                // marker and opening its info window.
                onMapEventListener.OnMapPinClick(node);
                return true;
            }
        });
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Feeds the map's my-location layer: activate registers for updates from the chosen provider
     * and deactivate removes them, with fixes passed to the map's listener in between.
     */
    private class MyLocationSource implements LocationSource, LocationListener {
        private OnLocationChangedListener mListener;

        private final Criteria criteria = new Criteria();
        /**
         * Update limits for requestLocationUpdates: at least 10000 ms and 10 metres between fixes.
         */
        private final int minTime = 10000;
        private final int minDistance = 10;
        /**
         * Null when no enabled provider exists; activate then registers nothing and the dot gets
         * no fixes.
         */
        private String bestAvailableProvider;
        private LocationManager locationManager;

        private MyLocationSource() {
            /* Criteria used to pick the best provider */
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Asks for a fine, low-power provider that also gives altitude, bearing and speed and
            // may cost money; getBestProvider may loosen these when no provider matches.
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            criteria.setAltitudeRequired(true);
            criteria.setBearingRequired(true);
            criteria.setSpeedRequired(true);
            criteria.setCostAllowed(true);
        }

        /**
         * Finds the best enabled provider for the criteria.
         */
        private void updateBestAvailableProvider() {
            /*
              * The preferred way of getting the best provider is by passing it a Criteria
              * object. This way we can abstract ourselves from a specific provider.
              */
            bestAvailableProvider = locationManager.getBestProvider(criteria, true);
        }


        @Override
        @SuppressLint("MissingPermission")
        public void activate(OnLocationChangedListener listener) {
            // Runs when the map enables its location layer; the listener is stored first, so fixes
            // that arrive right after registration reach the map.
            mListener = listener;
            if (null != bestAvailableProvider) {
                locationManager.requestLocationUpdates(bestAvailableProvider, minTime, minDistance, this);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            // Cleared after removing updates, so a late fix is dropped by the null check in
            // onLocationChanged.
            mListener = null;
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d("Twitter_dana_creadit", "onLocationChanged");
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

    }

    /**
     * Draws each Node with the ic_pin marker icon; shouldRenderAsCluster returning false makes
     * every cluster appear as its separate items.
     */
    private class CarLifePinRenderer extends DefaultClusterRenderer<Node> {

        public CarLifePinRenderer(Context context, GoogleMap map, ClusterManager<Node> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(Node item, MarkerOptions markerOptions) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin));
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<Node> cluster) {
            return false;
        }
    }


    /**
     * Implemented by the host: OnMapMove gets the camera target on each move, OnMapStable fires
     * once the map is set up, and OnMapPinClick gets the tapped Node.
     */
    public interface OnMapEventListener {
        void OnMapMove(double latitude, double longitude);
        void OnMapStable();
        void OnMapPinClick(Node node);
    }

}
