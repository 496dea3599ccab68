package com.dordefen.carlife.ui.accident;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccidentActivityTest.OneAddressGeocoder.class)
public class AccidentActivityTest {

    /** Every Geocoder finds the one address (Robolectric's own shadow is given one per instance). */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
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
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AccidentActivity activity = Robolectric.buildActivity(AccidentActivity.class).setup().get();
        TextView next = activity.findViewById(R.id.textView_next);
        TestServer.waitUntil(() -> next.getText().toString().equals("無人受傷"));
        next.performClick();
        TestServer.waitUntil(() -> next.getText().toString().equals("下一步"));
        assertEquals("放置警告標誌，並注意自身安全。",
                ((TextView) activity.findViewById(R.id.textView_2)).getText().toString());

        activity.findViewById(R.id.textView_110_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:110"), call.getData());

        activity.findViewById(R.id.textView_open_police_app).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=tw.gov.npa.videocall"),
                shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.textView_gps_request).performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0375);
        here.setLongitude(121.5637);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        TextView shown = activity.findViewById(R.id.textView_gps_address);
        TestServer.waitUntil(() -> shown.getText().toString().equals("台北市信義區市府路1號"));
    }
}
