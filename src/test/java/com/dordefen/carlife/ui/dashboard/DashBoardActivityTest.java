/*
 * Checks the dashboard symbol guide and its service call. Tapping a grid item fills the detail
 * panel, and a tab switches to the other colour's set. The call button dials the workshop that
 * TestServer's node list makes nearest, but only once location and call permission are given.
 * Robolectric shadows stand in for location and permissions, and the activity is driven by a
 * simulated fix and a direct permission result.
 */
package com.dordefen.carlife.ui.dashboard;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    private static DashBoardActivity open() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The condition is always true, so this only serves as a settle step after setup.
        TestServer.waitUntil(() -> true);
        return activity;
    }

    private static void tapSymbol(DashBoardActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // A holder exists only once the RecyclerView has laid out that row, so the click waits for
        // it.
        TestServer.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String detail(DashBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.dashborad_detail).findViewById(id)).getText().toString();
    }

    @Test
    public void tappingASymbolOfEitherColourShowsWhatItMeansAndWhatToDo() {
        DashBoardActivity activity = open();
        // The first tab holds six symbols; position 1 is tapped.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tapSymbol(activity, 1);
        assertEquals("機油壓力警示燈", detail(activity, R.id.textView_name));

        ((TabLayout) activity.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        tapSymbol(activity, 2);
        assertEquals("胎壓警示燈", detail(activity, R.id.textView_name));
        assertEquals("一個或多個輪胎胎壓過低。", detail(activity, R.id.textView_der));
        assertEquals("安全停車檢查輪胎，依規定胎壓補氣或更換備胎。", detail(activity, R.id.textView_fix));
    }

    @Test
    public void callingServiceDialsTheNearestWorkshopOnceCallingIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // All four workshop nodes must be in Room before the screen can pick the nearest one.
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
        // Location is granted and GPS enabled before opening so the screen can take a fix; call
        // permission is withheld to force the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashBoardActivity activity = open();
        activity.findViewById(R.id.textView_call_service).performClick();

        Location taichung = new Location(LocationManager.GPS_PROVIDER);
        taichung.setLatitude(24.17);
        taichung.setLongitude(120.65);
        taichung.setTime(System.currentTimeMillis());
        // The fix is sent after the click, so the workshop is chosen from this location.
        shadowOf(locationManager).simulateLocation(taichung);
        ShadowActivity shadow = shadowOf(activity);
        TestServer.waitUntil(() -> shadow.getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadow.getLastRequestedPermission().requestedPermissions);
        // the permission prompt, no call yet
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // The null shows the permission prompt was the only start, so no call was made while
        // permission was missing.
        assertNull(shadow.getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting the permission and feeding the granted result back makes the activity start
        // ACTION_CALL with the chosen workshop's number.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:04-23500003", call.getDataString());
    }
}
