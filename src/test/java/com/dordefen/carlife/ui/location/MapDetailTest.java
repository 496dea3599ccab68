/*
 * Tests MapDetailActivity, opened through its start method with a Node read from the local
 * database. The before method waits until the database holds four nodes, since open() looks a node
 * up by id and would pass null otherwise. After building the activity, open() runs the main looper
 * for 100 ms so that delayed main-thread work is done before views and the map are read. The tests
 * cover a workshop's fields, map, navigation and call flow and favourite toggle, booking for a
 * guest, for a member without cars and for one with a single car, lookup by whole id, and a
 * showroom that hides its favourite and booking actions.
 */
package com.dordefen.carlife.ui.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.database.NodeDao;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.reservaction.ReservactionActivity;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.ui.location.map.MapFragment;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.Node;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static com.dordefen.carlife.ui.location.MapTestSupport.mapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of one service point, as the map and the service-point lists open it. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailTest {

    @Before
    public void pointsLoaded() {
        // The points arrive asynchronously, so every test waits for all four before reading any.
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
    }

    private static MapDetailActivity open(String nodeId) {
        Node node = CarLifeApplication.getDb().getNodeDao().getNodeByNodeIdDirect(nodeId);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapDetailActivity.start(from, node);
        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return detail;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWorkshopIsShownOnItsMapCalledNavigatedToAndKeptAsFavourite() {
        // Gives a location fix before opening, so the detail map can turn on its location layer.
        MapTestSupport.locateAt(25.0500, 121.5300);
        MapDetailActivity detail = open("N001");
        assertEquals("服務廠資訊", shown(detail, R.id.textView_title));
        assertEquals("順益汽車 中山服務廠", shown(detail, R.id.textView_detail_title));
        assertEquals("02-25000001", shown(detail, R.id.textView_phone));
        assertEquals("台北市中山區民權東路二段10號", shown(detail, R.id.textView_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textView_in_charge).getVisibility());
        MapFragment mapFragment = (MapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        GoogleMap map = mapIn(mapFragment.getChildFragmentManager());
        assertTrue("the location dot is on", map.isMyLocationEnabled());
        // Both the marker and the camera target must be at the node's own coordinates, not at the
        // user's location.
        assertEquals(new LatLng(25.0625, 121.5330), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(25.0625, 121.5330), map.getCameraPosition().target);

        detail.findViewById(R.id.textView_gps).performClick();
        Intent navigate = shadowOf(detail).getNextStartedActivity();
        // Double.toString drops trailing zeros, so a longitude of 121.5330 appears as 121.533 in
        // the navigation URI.
        assertEquals("google.navigation:q=25.0625,121.533", navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        detail.findViewById(R.id.textView_call).performClick();
        // A call first asks for CALL_PHONE. The test grants it and delivers the result with the
        // activity's own request code, after which an ACTION_CALL intent to the node's phone
        // number is expected.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(MapDetailActivity.REQUEST_PHONE_CALL,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02-25000001", call.getDataString());

        ImageView star = detail.findViewById(R.id.imageView_favorite);
        star.performClick();
        // Lets the favourite write and the star image update run before checking them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("N001", FavoriteUtil.getFavoriteId());
        assertEquals(R.drawable.ic_star_red_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        // A second click clears the favourite, and getFavoriteId then returns an empty string.
        star.performClick();
        assertEquals("", FavoriteUtil.getFavoriteId());
    }

    @Test
    public void bookingSendsAGuestToSignInTellsAMemberWithoutCarsToAddOneAndBooksTheOnlyCar() {
        MapDetailActivity detail = open("N002");
        // No token has been saved in this test, so booking has to send the user to LoginActivity
        // first.
        detail.findViewById(R.id.textView_booking).performClick();
        TestServer.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        SSOUtils.saveToken("token-without-cars");
        detail.findViewById(R.id.textView_booking).performClick();
        // With a token whose account has no cars, the check is answered asynchronously and ends in
        // a toast instead of a new screen.
        TestServer.waitUntil(() -> "尚無綁定任何車輛，請至會員中心添加您的愛車".equals(ShadowToast.getTextOfLatestToast()));

        Car car = new Car();
        car.setCarId("MAP-0001");
        // Puts exactly one car in the local database, so booking goes straight to
        // ReservactionActivity with that car and node as extras.
        CarLifeApplication.getDb().getCarDao().insertAll(car);
        detail.findViewById(R.id.textView_booking).performClick();
        TestServer.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReservactionActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("MAP-0001", ((Car) booking.getSerializableExtra("Car")).getCarId());
        assertEquals("N002", ((Node) booking.getSerializableExtra("Node")).getNodeID());
    }

    @Test
    public void aPointIsFoundByItsWholeId() {
        NodeDao nodes = CarLifeApplication.getDb().getNodeDao();
        // "N00" is a prefix of N001–N004. Both lookups must return the node whose id equals it
        // exactly, not one that merely starts with it.
        nodes.insertAll(Collections.singletonList(new Node("順益", "保養廠", "N00", "順益汽車 總廠", "", "", "", 25.0, 121.5, false)));
        assertEquals("順益汽車 總廠", nodes.getNodeByNodeIdDirect("N00").getNodeName());
        assertEquals("順益汽車 總廠", nodes.getNodeByNodeId("N00").blockingGet().getNodeName());
    }

    @Test
    public void aShowroomOffersNeitherFavouriteNorBooking() {
        // N004 is the showroom: its title differs and its favourite and booking actions are GONE.
        MapDetailActivity detail = open("N004");
        assertEquals("展示中心資訊", shown(detail, R.id.textView_title));
        assertEquals(View.GONE, detail.findViewById(R.id.imageView_favorite).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.textView_booking).getVisibility());
    }
}
