/*
 * Tests MapActivity, opened through its start method, with the device location fed through
 * Robolectric's LocationManager shadow. Markers are read from the GoogleMap held by the
 * MapFragment's child fragment manager. Rows are read only after a layout pass, because the
 * helpers count laid-out child views. The tests cover nearby pins and rows, opening a detail, the
 * favourite star, the recommended and nearby toggle, the showroom tab's car-type filter, search,
 * denied location, reopening after process death with failing servers, and the cached node list
 * and version. Static server URLs changed here, including the private BASE_URL reached by
 * reflection, are restored in finally.
 */
package com.dordefen.carlife.ui.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.ui.location.map.MapFragment;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.entity.Node;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.dordefen.carlife.ui.location.MapTestSupport.layOut;
import static com.dordefen.carlife.ui.location.MapTestSupport.locateAt;
import static com.dordefen.carlife.ui.location.MapTestSupport.mapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service-point map (menu entry 1) against the replacement server's points N001–N004. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * A GPS fix at the same coordinates locateAt uses. It is fed through moveTo after the activity
     * opens.
     */
    private final Location here = new Location(LocationManager.GPS_PROVIDER);

    @Before
    public void pointsLoaded() {
        // Every test reads the four points N001–N004, so it waits until all of them are in the
        // database.
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
        here.setLatitude(25.0500);
        here.setLongitude(121.5300);
    }

    /** Opens the map the way the home screen does, and answers its location request. */
    private static ActivityController<MapActivity> open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is passed both as context and as caller. The caller ends up in the static
        // mainActivity field that the process-death test clears.
        MapActivity.start(home, home);
        return Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private void moveTo(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation reaches only listeners already registered, so it must run after the
        // activity has opened and asked for updates.
        shadowOf(manager).simulateLocation(location);
    }

    private static GoogleMap googleMap(MapActivity activity) {
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        return mapIn(fragment.getChildFragmentManager());
    }

    private static List<String> rows(RecyclerView list) {
        // getChildCount only counts views that have been laid out, so the list is laid out first.
        // Rows scrolled out of view would still be missing.
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> panelRows(MapActivity activity) {
        return rows(activity.findViewById(R.id.mapDetailRecyclerView));
    }

    private static List<LatLng> pins(GoogleMap map) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    @Test
    public void nearbyWorkshopsShowAsPinsAndRowsThatOpenTheirDetailAndStarTheFavourite() {
        locateAt(25.0500, 121.5300);
        ActivityController<MapActivity> controller = open();
        MapActivity activity = controller.get();
        GoogleMap map = googleMap(activity);
        moveTo(here);
        // Three markers are expected here: the three workshops. The showroom N004 belongs to the
        // other tab.
        TestServer.waitUntil(() -> map.getMarkers().size() == 3);

        assertEquals(new LatLng(25.0500, 121.5300), map.getCameraPosition().target);
        assertTrue(pins(map).contains(new LatLng(25.0625, 121.5330)));
        assertEquals("[順益汽車 中山服務廠, 順益汽車 內湖服務廠, 匯豐汽車 西屯服務廠]", panelRows(activity).toString());

        RecyclerView panel = activity.findViewById(R.id.mapDetailRecyclerView);
        panel.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N002", ((Node) detail.getSerializableExtra("data")).getNodeID());
        // Stands in for starring on the detail screen. Pause and resume must re-read favourites,
        // so the star on row 1 becomes VISIBLE and row 0 stays INVISIBLE rather than GONE.
        FavoriteUtil.addFavorite("N002"); // starred on the detail screen
        controller.pause().resume();
        layOut(panel);
        assertEquals(View.VISIBLE, panel.getChildAt(1).findViewById(R.id.imageView_favorite).getVisibility());
        assertEquals(View.INVISIBLE, panel.getChildAt(0).findViewById(R.id.imageView_favorite).getVisibility());

        for (Marker pin : map.getMarkers()) {
            // N003 is found by its marker position. Clicking that marker must be consumed (return
            // true) and must open N003's detail.
            if (pin.getPosition().equals(new LatLng(24.1650, 120.6400))) {
                assertTrue(map.clickMarker(pin));
            }
        }
        assertEquals("N003", ((Node) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getNodeID());
    }

    @Test
    public void recommendedAndNearbyTogglesAndTheShowroomTabsCarTypeFilter() {
        SSOUtils.saveToken("token-map-test");
        // A logged-in user with a duty service gets the recommended view, which lists only that
        // service's two workshops. The comment-title toggle then switches to all three nearby
        // ones.
        SSOUtils.saveDutyService("順益");
        locateAt(25.0500, 121.5300);
        MapActivity activity = open().get();
        GoogleMap map = googleMap(activity);
        moveTo(here);
        TestServer.waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals("[順益汽車 中山服務廠, 順益汽車 內湖服務廠]", panelRows(activity).toString());

        activity.findViewById(R.id.textView_comment_title).performClick();
        assertEquals(3, panelRows(activity).size());

        View carType = activity.findViewById(R.id.cvCarType);
        assertEquals(View.GONE, carType.getVisibility());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The fix is fed again after the tab switch, so the showroom tab loads its points for the
        // current location.
        moveTo(here);
        TestServer.waitUntil(() -> panelRows(activity).toString().equals("[順益汽車 信義展示中心]"));
        assertEquals(View.VISIBLE, carType.getVisibility());

        // the car types and each point's cars come from the server
        TestServer.waitUntil(() -> activity.getSharedPreferences("saveNodeSP", Context.MODE_PRIVATE).contains("saveNodeSP"));
        // The car types come from the server asynchronously, so the dialog is reopened until its
        // list has four entries, dismissing each shorter one. Entry 3 is the select-all item.
        TestServer.waitUntil(() -> {
            carType.performClick();
            AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
            if (types.getListView().getAdapter().getCount() == 4) {
                return true;
            }
            types.dismiss();
            return false;
        });
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全選", types.getListView().getAdapter().getItem(3));
        shadowOf(types).clickOnItem(0);
        assertEquals("城市轎車", ((TextView) activity.findViewById(R.id.tvCarType)).getText().toString());
        // Picking the first type must show its name on the card and filter the map down to one
        // marker.
        assertEquals(1, map.getMarkers().size());
    }

    private static SearchView searchView(MapActivity activity) {
        // Idling lets the options menu be created, so that the toolbar holds the search item.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void searchFindsPointsByEveryWordAndClosingItShowsTheCarTypeCardOnlyOnTheShowroomTab() {
        locateAt(25.0500, 121.5300);
        MapActivity activity = open().get();
        View carType = activity.findViewById(R.id.cvCarType);
        RecyclerView results = activity.findViewById(R.id.mapDetailRecyclerView_search);
        SearchView search = searchView(activity);

        search.findViewById(R.id.search_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayout_search).getVisibility());
        search.setQuery("內湖", false);
        TestServer.waitUntil(() -> rows(results).toString().equals("[順益汽車 內湖服務廠]"));
        // A query of two words must match only points whose names contain both words.
        search.setQuery("順益 中山", false);
        TestServer.waitUntil(() -> rows(results).toString().equals("[順益汽車 中山服務廠]"));

        search.findViewById(R.id.search_close_btn).performClick(); // empties the box
        search.findViewById(R.id.search_close_btn).performClick(); // closes search
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayout_search).getVisibility());
        assertEquals(View.GONE, carType.getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        search.findViewById(R.id.search_button).performClick();
        // On the showroom tab, opening search hides the car-type card. Back must close the search
        // and bring back both the card and the title.
        assertEquals(View.GONE, carType.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, carType.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_title).getVisibility());
    }

    @Test
    public void deniedLocationIsExplainedAndTheListStillWorks() {
        // No location is set in this test, so the map asks for fine location. The test denies it
        // and resumes, after which an explaining dialog must be showing.
        ActivityController<MapActivity> controller = open();
        MapActivity activity = controller.get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(MapActivity.LOCATION_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());

        activity.findViewById(R.id.textView_comment_title).performClick();
        // Without a location the nearby list is empty, yet the activity must stay open.
        assertEquals(0, panelRows(activity).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reopenedAfterProcessDeathWithErrorAnswersForTheListsTheMapStaysOpen() throws Exception {
        Field caller = MapActivity.class.getDeclaredField("mainActivity");
        caller.setAccessible(true);
        // Clearing the static caller by reflection mimics a restart in which start() was never
        // called.
        caller.set(null, null); // what start() kept is gone with the process
        Field cmc = ServiceGenerator.class.getDeclaredField("BASE_URL");
        cmc.setAccessible(true);
        Object cmcUrl = cmc.get(null);
        String osms = ServiceGenerator.OSMS_URL;
        ServiceGenerator.OSMS_URL = TestServer.get().getBaseUrl() + "gone/";
        // Both the OSMS URL and the private BASE_URL point at a path expected to answer with an
        // error, so both list requests fail.
        cmc.set(null, ServiceGenerator.OSMS_URL);
        try {
            MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
            long answered = System.currentTimeMillis() + 1000;
            // The error answers have no visible sign to wait for, so the test lets one second of
            // wall time pass and then checks that the map has not closed.
            TestServer.waitUntil(() -> System.currentTimeMillis() > answered);
            assertFalse(activity.isFinishing());
        } finally {
            ServiceGenerator.OSMS_URL = osms;
            cmc.set(null, cmcUrl);
        }
    }

    @Test
    public void theNodeListIsKeptWithItsVersionForTheNextOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // The class name of the update response is used both as the preferences file name and as
        // its key.
        String update = "com.dordefen.carlife.api.ApiGetUpdateItem$Response";
        open();
        TestServer.waitUntil(() -> app.getSharedPreferences(update, Context.MODE_PRIVATE).contains(update)
                && app.getSharedPreferences("saveNodeSP", Context.MODE_PRIVATE).contains("saveNodeSP"));
        open(); // lists again only if the list came before the update answer
        // The cached list must end up stored together with node version "1".
        TestServer.waitUntil(() -> "1".equals(app.getSharedPreferences("netNodeVersion", Context.MODE_PRIVATE)
                .getString("netNodeVersion", "")));
    }
}
