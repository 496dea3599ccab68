/*
 * Tests the parking screens against the spot and records stored through ParkingPreference, using
 * MapTestSupport to place the device and reach each screen's map. Spots and records are written
 * straight into the prefs field, screens are built with Robolectric, and the main looper is idled
 * so map callbacks and posted work run before assertions. confirm presses the positive button of
 * the latest alert dialog, and results from child screens are passed back by hand with
 * receiveResult. records sets up two archived records and a current spot that carries a photo, and
 * rows reads the record list's addresses in display order.
 */
package com.dordefen.carlife.ui.parking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dordefen.carlife.ui.location.MapTestSupport.layOut;
import static com.dordefen.carlife.ui.location.MapTestSupport.locateAt;
import static com.dordefen.carlife.ui.location.MapTestSupport.mapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    private static final long PARKED_AT = 1704067200000L; // 2024-01-01 00:00 UTC

    /**
     * Built on the application context, so it reads and writes the same stored parking data as the
     * activities under test.
     */
    private final ParkingPreference prefs = new ParkingPreference(RuntimeEnvironment.getApplication());

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks queued on the main looper, which includes the map-ready callback and work
     * posted by clicks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Parks at the point (as the current spot) and returns its record JSON. */
    private JSONObject park(String id, double latitude, double longitude, String address, long time) throws Exception {
        // The memo is always "memo " plus the id, which the tests compare against the screen; the
        // two trailing strings are stored empty.
        prefs.addParkingLocation(id, latitude, longitude, address, time, "memo " + id, "", "");
        return prefs.getParkingLocation();
    }

    /**
     * Idles after the click so that the work the positive button posts, such as deleting and
     * finishing, has run before the caller checks it.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void currentSpotShowsItsPinAndDistanceAndIsDeleted() throws Exception {
        park("P1", 25.0478, 121.5170, "台北市中正區忠孝西路一段", PARKED_AT);
        // The device is put 0.001 degrees of latitude north of the spot, so the distance shown is
        // a non-zero number of metres.
        Location here = locateAt(25.0488, 121.5170);
        MyParkingActivity activity = Robolectric.buildActivity(MyParkingActivity.class).setup().get();
        GoogleMap map = mapIn(activity.getSupportFragmentManager());
        // A second idle lets the work that runs once the map is ready finish, such as adding the
        // marker.
        idle();

        assertEquals("台北市中正區忠孝西路一段", shown(activity, R.id.tvAddress));
        assertEquals("memo P1", shown(activity, R.id.tvMemo));
        // The time is formatted in the default time zone, as the screen is expected to do.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(PARKED_AT)), shown(activity, R.id.tvTime));
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(25.0478, 121.5170), map.getMarkers().get(0).getPosition());
        Location spot = new Location("");
        spot.setLatitude(25.0478);
        spot.setLongitude(121.5170);
        // The expected distance is computed with Location.distanceTo and truncated by the int
        // cast, matching the whole metres the screen shows.
        assertEquals("距離：" + (int) here.distanceTo(spot) + "m", shown(activity, R.id.tvDistance));

        activity.findViewById(R.id.tvDelete).performClick();
        confirm();
        assertFalse(prefs.isParkingNow());
        // Deleting the current spot after confirming also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newSpotStartsAtTheDeviceIsMovedOnTheMapAndSaved() throws Exception {
        locateAt(25.0330, 121.5654);
        EditParkingActivity edit = Robolectric.buildActivity(EditParkingActivity.class).setup().get();
        GoogleMap map = mapIn(edit.getSupportFragmentManager());
        idle();
        // With no stored spot, the new spot's marker starts at the device position set by
        // locateAt.
        assertEquals(new LatLng(25.0330, 121.5654), map.getMarkers().get(0).getPosition());

        edit.findViewById(R.id.tvEditAddress).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditParkingLocationActivity place = Robolectric.buildActivity(EditParkingLocationActivity.class, pick).setup().get();
        GoogleMap placeMap = mapIn(place.getSupportFragmentManager());
        // Moving the camera sets the map centre, which the picker returns as the chosen place when
        // confirmed.
        placeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.0340, 121.5640), 16f));
        idle();
        place.findViewById(R.id.tvConfirm).performClick();
        // The picker's result code and intent are delivered back to the edit screen by hand, as
        // the system would do.
        shadowOf(edit).receiveResult(pick, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals(new LatLng(25.0340, 121.5640), map.getMarkers().get(0).getPosition());

        ((EditText) edit.findViewById(R.id.etContent)).setText("B1 C-12");
        edit.findViewById(R.id.tvSaveBottom).performClick();
        // Saving finishes the screen once the save is done, so isFinishing is used as the signal
        // to read the stored spot.
        TestServer.waitUntil(edit::isFinishing);
        JSONObject saved = prefs.getParkingLocation();
        assertEquals(25.0340, saved.getDouble("latitude"), 1e-9);
        assertEquals(121.5640, saved.getDouble("longitude"), 1e-9);
        assertEquals("B1 C-12", saved.getString("memo"));
        // The stored address must equal the address shown on the edit screen at save time.
        assertEquals(shown(edit, R.id.tvAddress), saved.getString("address"));

        // the phone stayed where it was: 我的車位 measures from it to the moved spot
        MyParkingActivity parked = Robolectric.buildActivity(MyParkingActivity.class).setup().get();
        mapIn(parked.getSupportFragmentManager());
        float[] distance = new float[1];
        // The expected distance runs from the unchanged device position to the moved spot,
        // computed with Location.distanceBetween and truncated to whole metres.
        Location.distanceBetween(25.0330, 121.5654, 25.0340, 121.5640, distance);
        assertEquals("距離：" + (int) distance[0] + "m", shown(parked, R.id.tvDistance));
    }

    @Test
    public void editingKeepsTheParkedTime() throws Exception {
        park("P2", 25.0478, 121.5170, "台北車站", PARKED_AT);
        // The "edit" extra opens the stored spot for editing instead of starting a new one.
        EditParkingActivity edit = Robolectric.buildActivity(EditParkingActivity.class,
                new Intent().putExtra("edit", true)).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.etContent)).setText("moved to B3");
        edit.findViewById(R.id.tvSaveBottom).performClick();
        TestServer.waitUntil(edit::isFinishing);

        JSONObject saved = prefs.getParkingLocation();
        assertEquals("moved to B3", saved.getString("memo"));
        // Editing changes the memo but keeps the original parked time.
        assertEquals(PARKED_AT, saved.getLong("time"));
    }

    @Test
    public void withoutLocationASaveFailsUntilTheSpotIsPickedOnTheMap() throws Exception {
        // Location denied: the new spot has no place, so the save fails
        EditParkingActivity edit = Robolectric.buildActivity(EditParkingActivity.class).setup().get();
        GoogleMap map = mapIn(edit.getSupportFragmentManager());
        idle();
        edit.findViewById(R.id.tvSaveBottom).performClick();
        // The latest dialog right after the tap is the save's loading dialog; its closing marks
        // the end of the failed save.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !loading.isShowing());
        assertEquals("儲存失敗", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isParkingNow());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.tvEditAddress).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Returns "lat" and "lng" extras directly, without running the picker, which is enough for
        // the edit screen to move its marker.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", 25.0340).putExtra("lng", 121.5640));
        assertEquals(new LatLng(25.0340, 121.5640), map.getMarkers().get(0).getPosition());
        edit.findViewById(R.id.tvSaveBottom).performClick();
        TestServer.waitUntil(edit::isFinishing);
        assertEquals(25.0340, prefs.getParkingLocation().getDouble("latitude"), 1e-9);

        // 我的車位 still shows the spot without a fix
        MyParkingActivity parked = Robolectric.buildActivity(MyParkingActivity.class).setup().get();
        GoogleMap parkedMap = mapIn(parked.getSupportFragmentManager());
        idle();
        // Even without a device fix the map camera is centred on the stored spot.
        assertEquals(new LatLng(25.0340, 121.5640), parkedMap.getCameraPosition().target);
    }

    /** Two history records (the older at 台中) and a current spot. */
    private ParkingRecordActivity records() throws Exception {
        // Each park replaces the current spot and archiveParkingRecord moves it into the history,
        // so R1 and R2 end up as records and NOW stays current.
        park("R1", 24.1477, 120.6736, "台中市西區", PARKED_AT);
        prefs.archiveParkingRecord();
        // The parked times are one and two hours after PARKED_AT (3_600_000 ms is an hour), so
        // sorting by time puts R2 before R1.
        park("R2", 25.0478, 121.5170, "台北市中正區", PARKED_AT + 3_600_000);
        prefs.archiveParkingRecord();
        park("NOW", 25.0330, 121.5654, "台北市信義區", PARKED_AT + 7_200_000);
        // A photo string is stored for the current spot so the clearing test can check that it
        // survives.
        prefs.setParkingBase64("NOW", "cGhvdG8=");
        ParkingRecordActivity activity = Robolectric.buildActivity(ParkingRecordActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Lays out the list first so its children exist; only attached children are read, which is
     * enough for the few rows these tests create.
     */
    private static String[] rows(ParkingRecordActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewRecord);
        layOut(list);
        String[] addresses = new String[list.getChildCount()];
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tvAddress)).getText().toString();
        }
        return addresses;
    }

    @Test
    public void recordsAreListedNewestFirstFilteredAndDeleted() throws Exception {
        ParkingRecordActivity activity = records();
        // Newest first: R2 in 台北市中正區 is listed before R1 in 台中市西區, and the current spot is not in
        // the list.
        assertEquals("台北市中正區,台中市西區", String.join(",", rows(activity)));
        // no position is known: sorting by distance keeps the stored order and measures nothing
        activity.findViewById(R.id.llSortDistance).performClick();
        // With distance sorting the rows come back in stored order, the older record first.
        assertEquals("台中市西區,台北市中正區", String.join(",", rows(activity)));
        RecyclerView list = activity.findViewById(R.id.recyclerViewRecord);
        assertEquals("0m", ((TextView) list.getChildAt(1).findViewById(R.id.tvDistance)).getText().toString());
        // Switches back to time sorting before filtering, so the filter is checked on the default
        // order.
        activity.findViewById(R.id.llSortTime).performClick();

        ((EditText) activity.findViewById(R.id.etRecord)).setText("台中");
        // Typing into the search field keeps only the records whose address matches the text.
        assertEquals("台中市西區", String.join(",", rows(activity)));

        // With the filter on, child 0 is the 台中 record, so deleting it leaves only R2 in storage.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        confirm();
        JSONArray left = prefs.getParkingRecord();
        assertEquals(1, left.length());
        assertEquals("R2", left.getJSONObject(0).getString("id"));
    }

    @Test
    public void aRecordDeletedFromItsOwnScreenLeavesTheList() throws Exception {
        ParkingRecordActivity activity = records();
        RecyclerView list = activity.findViewById(R.id.recyclerViewRecord);
        layOut(list);
        // In newest-first order child 1 is the older 台中 record; its row opens it in a screen
        // started for a result.
        list.getChildAt(1).findViewById(R.id.llRecord).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;

        // MyParkingActivity is built from that intent, so the same screen that shows the current
        // spot shows the record.
        MyParkingActivity record = Robolectric.buildActivity(MyParkingActivity.class, open).setup().get();
        idle();
        assertEquals("台中市西區", shown(record, R.id.tvAddress));
        record.findViewById(R.id.tvDelete).performClick();
        confirm();
        // Passing the record screen's result back is what makes the list drop the deleted row.
        shadowOf(activity).receiveResult(open, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        assertEquals("台北市中正區", String.join(",", rows(activity)));
        // One record remains in storage after the other was deleted from its own screen.
        assertEquals(1, prefs.getParkingRecord().length());
    }

    @Test
    public void clearingTheRecordsKeepsTheCurrentSpot() throws Exception {
        ParkingRecordActivity activity = records();
        activity.findViewById(R.id.tvClear).performClick();
        confirm();

        assertEquals(0, rows(activity).length);
        assertEquals(0, prefs.getParkingRecord().length());
        // Clearing removes only the history: the current spot and its stored photo string are left
        // as they were.
        assertEquals("台北市信義區", prefs.getParkingLocation().getString("address"));
        assertEquals("cGhvdG8=", prefs.getParkingBase64("NOW"));
    }

    @Test
    public void aCameraPhotoIsKeptWithTheSpot() throws Exception {
        locateAt(25.0330, 121.5654);
        // Granting camera and storage up front lets the photo option go straight to the camera
        // instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditParkingActivity edit = Robolectric.buildActivity(EditParkingActivity.class).setup().get();
        idle();
        edit.findViewById(R.id.ivAddPic).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the option that starts the camera, which is read next as the
        // activity started for a result.
        choose.getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must come from the app's file provider and not be a plain file uri.
        assertEquals("com.dordefen.carlife.fileprovider", photo.getAuthority());
        // the camera writes the shot where the provider's uri points
        try (OutputStream out = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()))) {
            // An 8 by 8 JPEG is enough for the screen to load a photo from the file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, since the shot is already written to the uri given in
        // EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ivPhoto).getVisibility());

        edit.findViewById(R.id.tvSaveBottom).performClick();
        TestServer.waitUntil(edit::isFinishing);
        JSONObject saved = prefs.getParkingLocation();
        assertEquals(photo.toString(), saved.getString("url"));
        // Saving also stores the photo as a non-empty string under the new spot's id, next to the
        // uri kept in "url".
        assertTrue(prefs.getParkingBase64(saved.getString("id")).length() > 0);
    }
}
