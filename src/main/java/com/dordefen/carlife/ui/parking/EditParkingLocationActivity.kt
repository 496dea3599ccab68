/*
 * Lets the user set a parking position by panning a map. The screen starts at the lat and lng
 * extras it receives. Each time the camera stops, the map centre becomes the location and its
 * address is shown. Confirm returns the current location to the caller as lat and lng extras with
 * RESULT_OK; closing returns without a result.
 */
package com.dordefen.carlife.ui.parking

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView

import com.dordefen.carlife.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import timber.log.Timber

class EditParkingLocationActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var mMap: GoogleMap
    /**
     * This is the position sent back on confirm. The map's camera-idle listener overwrites it with
     * the map centre.
     */
    var locationParking : Location = Location("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_parking)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // If an extra is missing, its value falls back to 0.0.
        locationParking.latitude = intent.getDoubleExtra("lat", 0.0)
        locationParking.longitude = intent.getDoubleExtra("lng", 0.0)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // If the camera has not gone idle yet, this returns the coordinates received in the
            // extras unchanged.
            setResult(Activity.RESULT_OK, Intent().putExtra("lat", locationParking.latitude).putExtra("lng", locationParking.longitude))
            finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Timber.e("onMapReady")
        mMap = googleMap
        // The map opens centred on the received position at zoom 14.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationParking.latitude, locationParking.longitude), 14f))
        mMap.setOnCameraIdleListener {
            locationParking.latitude = mMap.cameraPosition.target.latitude
            locationParking.longitude = mMap.cameraPosition.target.longitude
            Timber.e("OnCameraIdleListener:${locationParking.latitude}, ${locationParking.longitude}")
            // The address text comes from a new EditParkingActivity instance's lookup, called with
            // this activity as context.
            findViewById<TextView>(R.id.tvAddress).text =
                EditParkingActivity().getAddressFromLocation(
                    this,
                    locationParking.latitude,
                    locationParking.longitude
                )
        }
    }
}
