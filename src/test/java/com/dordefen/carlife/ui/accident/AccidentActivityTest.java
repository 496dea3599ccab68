/*
 * Drives the accident screen's pages under Robolectric, with the device's permissions, location
 * and geocoder replaced. The first test stays on the first two pages. It waits for the first
 * page's label, moves on, and checks the emergency call, the store link for the police video app
 * and the address shown for a simulated GPS location. The second test first signs the sample owner
 * in through the home screen, so the third page can offer that owner's dealer and sales contacts.
 * It then checks the camera, map, service-point and call actions in turn.
 */
package com.dordefen.carlife.ui.accident;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.entity.Node;
import com.dordefen.carlife.ui.location.MapActivity;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.ui.main.MainActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;

import static com.dordefen.carlife.ui.location.MapTestSupport.locateAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Geocoder shadow is registered for every test in the class, so any reverse lookup the screen
 * makes yields the same single address, whatever the coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccidentActivityTest.OneAddressGeocoder.class)
public class AccidentActivityTest {

    /** Every Geocoder finds the one address (Robolectric's own shadow is given one per instance). */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * maxResults and the coordinates are ignored: exactly one address comes back, with only
         * its first address line set, and that line is the text the first test waits for.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.TAIWAN);
            address.setAddressLine(0, "台北市信義區市府路1號");
            return List.of(address);
        }
    }

    @Test
    public void pageTwoCallsThePoliceOpensTheVideoAppAndShowsTheAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the screen is built, so the test expects the call
        // intent itself rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // The GPS provider is switched on in the shadow LocationManager, so the location simulated
        // below comes from an enabled provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AccidentActivity activity = Robolectric.buildActivity(AccidentActivity.class).setup().get();
        TextView next = activity.findViewById(R.id.textView_next);
        // The label is set asynchronously, so the main looper is idled until it appears. Clicking
        // it moves to the second page, whose button then shows the next-step label.
        TestServer.waitUntil(() -> next.getText().toString().equals("無人受傷"));
        next.performClick();
        TestServer.waitUntil(() -> next.getText().toString().equals("下一步"));
        assertEquals("放置警告標誌，並注意自身安全。",
                ((TextView) activity.findViewById(R.id.textView_2)).getText().toString());

        // getNextStartedActivity also removes the intent it returns, so each check below sees only
        // what its own click started.
        activity.findViewById(R.id.textView_110_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:110"), call.getData());

        activity.findViewById(R.id.textView_open_police_app).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=tw.gov.npa.videocall"),
                shadowOf(activity).getNextStartedActivity().getData());

        // The request is made before the location is simulated, because a simulated location only
        // reaches listeners that are present when it is sent. The shown text then comes from
        // OneAddressGeocoder.
        activity.findViewById(R.id.textView_gps_request).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0375);
        here.setLongitude(121.5637);
        // The location is stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        TextView shown = activity.findViewById(R.id.textView_gps_address);
        TestServer.waitUntil(() -> shown.getText().toString().equals("台北市信義區市府路1號"));
    }

    @Test
    public void pageThreeTakesAPhotoOpensTheServicePointsAndCallsTheOwnersSales() {
        // the owner signed in, after the home screen's sync kept the profile and the dealer (順益)
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
        // This is the sample owner the server knows. TestServer.logIn saves the token, so the home
        // screen built next syncs that owner's data.
        TestServer.logIn("0911111111", "pass1111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until both pieces of synced data are stored. Checking only one could let the
        // accident screen open before the other is available.
        TestServer.waitUntil(() -> SSOUtils.hasDutyService() && SSOUtils.getUserLocalProfile() != null);
        shadowOf(main).getNextStartedActivity(); // the first use's terms
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The returned location is simulated only later, after the exclusive-node button has been
        // pressed.
        Location here = locateAt(24.1650, 120.6400); // at 匯豐 西屯 (N003)

        AccidentActivity activity = Robolectric.buildActivity(AccidentActivity.class).setup().get();
        // Two clicks on the same button move from the first page to the third. The wait then holds
        // until the third page's car-sales view exists.
        activity.findViewById(R.id.textView_next).performClick();
        activity.findViewById(R.id.textView_next).performClick();
        TestServer.waitUntil(() -> activity.findViewById(R.id.textView_car_sales) != null);

        activity.findViewById(R.id.textView_open_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's output URI must carry the app's FileProvider authority.
        // TestCarLifeApplication clears FileProvider's cached roots, so this test's own storage
        // folders are the ones used.
        assertEquals("com.dordefen.carlife.fileprovider",
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        activity.findViewById(R.id.frameLayout_service_near).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the nearest point of the owner's dealer, not the nearest point of all
        activity.findViewById(R.id.textView_open_exclusive_node).performClick();
        // The location sits at N003, yet N001 is expected below. Simulating it only after the
        // click means the screen is already listening when it arrives.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled for.
        // getNextStartedActivity removes it, so a second call would not return it again.
        TestServer.waitUntil(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MapDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("N001", ((Node) detail[0].getSerializableExtra("data")).getNodeID());

        // the call waits for its permission and is placed once it is granted
        activity.findViewById(R.id.textView_insurance_sales).performClick();
        // Each test gets a fresh application, and CALL_PHONE has not been granted in this one, so
        // the click starts the permission request instead of the call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests itself. The grant is made on the shadow
        // application, and the result is delivered by hand with the screen's own request code,
        // after which the pending call is placed.
        activity.onRequestPermissionsResult(AccidentEventHandler.REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent insurance = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, insurance.getAction());
        assertEquals(Uri.parse("tel:0912345678"), insurance.getData());

        // The car-sales number differs from the insurance one, so each button is shown to dial its
        // own contact.
        activity.findViewById(R.id.textView_car_sales).performClick();
        assertEquals(Uri.parse("tel:0933333333"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
