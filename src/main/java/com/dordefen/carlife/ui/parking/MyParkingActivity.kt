/*
 * Shows one parking spot on a Google Map with its address, memo, time and an optional photo. The
 * spot's JSON comes from the launching intent when a "record" extra is present, and otherwise from
 * ParkingPreference. onCreate sets isRecord, requests the map, creates the location client and
 * fills the views through setParkingInformation. When the map is ready, setMarkers reads jObj to
 * place the pin and, outside record mode, uses the last known position to show distance, a
 * direction arrow and a camera framing. The edit and delete buttons behave differently per mode,
 * and a successful edit reloads jObj and redraws through onActivityResult.
 */
package com.dordefen.carlife.ui.parking

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dordefen.carlife.R
import com.dordefen.carlife.utils.AppUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

import timber.log.Timber

class MyParkingActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Returning true consumes the tap, so the map's default marker handling is replaced by an
     * animated zoom to level 14 on the tapped marker.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker?.position, 14f))
        return true
    }

    /**
     * Assigned only in onMapReady, so setMarkers and onMarkerClick must not run before then;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap

    /**
     * Registers this activity for marker taps and sets a minimum zoom preference of 15 before
     * drawing the pin.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        mMap.setMinZoomPreference(15f)
        setMarkers()

    }

    private fun setMarkers(){
        // Clearing first means a redraw after an edit replaces the old pin instead of adding a
        // second one.
        mMap.clear()
        // The default empty jObj has no "latitude", so nothing is drawn; when latitude is present,
        // org.json's getDouble throws JSONException if "longitude" is missing.
        if(jObj.has("latitude")){
            val parkingLatLng = LatLng(jObj.getDouble("latitude"), jObj.getDouble("longitude"))
            // The camera centers on the stored spot; in live mode the bounds fit below replaces
            // it once a fix arrives.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(parkingLatLng, 14f))
            mMap.addMarker(MarkerOptions().position(parkingLatLng)
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_map)))

            val permissions: Array<String> = arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION)
            // Below Android M, permissions are granted at install, so the check counts as passed;
            // from M on, only fine location is checked.
            val allPermissionsGranted: Boolean =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.all {
                    ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
                }
            // Record mode shows a past spot, so the live distance and direction are skipped there,
            // as they are without permission.
            if (allPermissionsGranted && !isRecord) {
                // lastLocation can deliver null when no fix is cached; then only the pin remains.
                fusedLocationClient.lastLocation
                    .addOnSuccessListener(OnSuccessListener<Location?> { location ->
                        //位置資訊
                        if (location != null) {
                            val latitude = location.latitude
                            val longitude = location.longitude
                            LatLng(latitude, longitude)
                            //現在地圖
                            findViewById<ImageView>(R.id.ivMyLocation).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE

                            //Calculate Distance
                            val end_location = Location("")
                            end_location.latitude = jObj.getDouble("latitude")
                            end_location.longitude = jObj.getDouble("longitude")
                            // distanceTo returns metres as a float and toInt truncates it, so
                            // 123.8 m is shown as 123.
                            val distance = location.distanceTo(end_location).toInt()
                            findViewById<TextView>(R.id.tvDistance).text = "距離：" + distance + "m"
                            //Calculate Angle
                            val angle: Double = getAngle(
                                location.latitude,
                                location.longitude,
                                end_location.latitude,
                                end_location.longitude
                            )
                            // Bearing and View.rotation are both clockwise degrees, so a spot due
                            // east gives 90 and turns the icon a quarter turn clockwise from its
                            // drawn direction.
                            findViewById<ImageView>(R.id.ivMyLocation).rotation = angle.toFloat()
                            Timber.e("Gps 2 deg: $angle")

                            // Mirror the parking spot around the current position so it stays centered
                            val mirroredLatLng = LatLng(latitude - (end_location.latitude - latitude),longitude - (end_location.longitude - longitude))

                            // Example: at (25.00, 121.50) with the spot at (25.01, 121.52), the
                            // mirror is (24.99, 121.48), so the bounds' centre is the current
                            // position; the 100 is padding in pixels.
                            val builder = LatLngBounds.Builder()
                            builder.include(parkingLatLng)
                            builder.include(mirroredLatLng)
                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),100))
                            Timber.e("zoom:"+mMap.cameraPosition.zoom)
                            // When the two points are very close, the bounds fit can zoom in far,
                            // so the zoom is capped at 17 while keeping the same target.
                            if(mMap.cameraPosition.zoom > 17.0f){
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMap.cameraPosition.target, 17f))
                            }

                        }
                    })
            }
        }
    }

    /**
     * Created in onCreate and used only inside setMarkers' live-mode branch.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * True when the intent carries "record". jObj then comes from the intent, live location is
     * skipped, and delete returns a result instead of clearing storage.
     */
    var isRecord = false

    // Bearing in degrees (0-360) from point A to point B
    fun getAngle(
        lat_a: Double,
        lng_a: Double,
        lat_b: Double,
        lng_b: Double
    ): Double {
        val latA = Math.toRadians(lat_a)
        val latB = Math.toRadians(lat_b)
        val dLng = Math.toRadians(lng_b - lng_a)
        // This is the initial great-circle bearing. Example: from (0,0) to (0,1), y = sin(1°) > 0
        // and x = 0, so atan2 gives 90°, due east.
        val y = Math.sin(dLng) * Math.cos(latB)
        val x =
            Math.cos(latA) * Math.sin(latB) - Math.sin(latA) * Math.cos(latB) * Math.cos(dLng)
        var brng = Math.atan2(y, x)
        brng = Math.toDegrees(brng)
        // atan2 yields -180..180, so a negative result is shifted by 360; -90 (west) becomes 270.
        return if (brng < 0) brng + 360 else brng
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_parking)

        // isRecord must be set here, before setParkingInformation reads it.
        if(intent.hasExtra("record")){
            isRecord = true
        } else {
            findViewById<Button>(R.id.btnMap).visibility = View.VISIBLE
        }


        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        setParkingInformation()

        findViewById<TextView>(R.id.tvEditBottom).setOnClickListener {
            if (isRecord){
                   // Answering yes calls archiveParkingRecord before opening the editor with this
                   // record's JSON. Answering no only closes the dialog. Both opening paths report
                   // RESULT_OK and finish this screen.
                   if(ParkingPreference(this).isParkingNow()) {
                       AlertDialog.Builder(this, R.style.AlertDialogTheme)
                           .setMessage("是否將原停車紀錄移至歷史清單")
                           .setPositiveButton("是") { dialog, _ ->
                               ParkingPreference(this).archiveParkingRecord()
                               startActivity(
                                   Intent(this, EditParkingActivity::class.java)
                                       .putExtra("record", true).putExtra("json", jObj.toString())
                               )
                               setResult(Activity.RESULT_OK)
                               finish()
                           }
                           .setNegativeButton("否") { dialog, _ ->
                               dialog.dismiss()
                           }
                           .show()
                   }else{
                       startActivity(
                           Intent(this, EditParkingActivity::class.java)
                               .putExtra("record", true).putExtra("json", jObj.toString())
                       )
                       setResult(Activity.RESULT_OK)
                       finish()
                   }
            }else{
                // Outside record mode the editor is awaited with EDIT_REQUEST, so onActivityResult
                // can reload the stored spot.
                startActivityForResult(Intent(this, EditParkingActivity::class.java).putExtra("edit",true).putExtra("json", jObj.toString()),EDIT_REQUEST)
            }
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            AlertDialog.Builder(this,R.style.AlertDialogTheme)
                .setMessage("是否刪除該筆停車紀錄")
                .setPositiveButton("刪除"){dialog, _ ->
                    if(isRecord) {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("delete", true)
                        )
                        finish()
                    }else {
                        ParkingPreference(this).clearParkingBase64(jObj.getString("id"))
                        ParkingPreference(this).clearParkingLocation()
                        finish()
                    }
                }
                .setNegativeButton("取消"){dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Closing through onBackPressed sets no result, unlike the edit and delete paths.
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.llGoMap).setOnClickListener {
            openGoogleMap()
        }

    }
    /**
     * Starts empty and is replaced by setParkingInformation. The code reads latitude, longitude,
     * address, memo, time (epoch milliseconds) and id from it.
     */
    var jObj = JSONObject()
    private fun setParkingInformation(){
        if(isRecord){
            jObj = JSONObject(intent.getStringExtra("json"))
            findViewById<TextView>(R.id.tvEditBottom).text = "加入目前停車位置"
            findViewById<TextView>(R.id.tvTitle).text = "檢視停車紀錄"
        } else {
            jObj = ParkingPreference(this).getParkingLocation()
        }
        // address, memo and time are read outside the try, so each must be present or
        // JSONException aborts the call.
        findViewById<TextView>(R.id.tvAddress).text = jObj.getString("address")
        findViewById<TextView>(R.id.tvMemo).text = jObj.getString("memo")
        // SimpleDateFormat uses the device's default time zone and locale.
        findViewById<TextView>(R.id.tvTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(jObj.getLong("time")))
        try {
            // The photo is stored separately, keyed by the record's id; an empty string means
            // there is no photo, so no decoding or click handler is set up.
            var base64 = ParkingPreference(this).getParkingBase64(jObj.getString("id"))
            if(base64.length > 0){
                // Decoding runs off the main thread, and Glide loads the result on the UI thread
                // into both the thumbnail and the full-screen view. A decoding error is swallowed
                // and leaves both views blank.
                val thread = Thread(Runnable {
                    try {
                        var bitmap = AppUtils().StringToBitmap(base64)
                        runOnUiThread {
                            Glide.with(this).load(bitmap)
                                .into(findViewById<ImageView>(R.id.ivPhoto))
                            Glide.with(this).load(bitmap)
                                .into(findViewById<ImageView>(R.id.ivReviewPhoto))
                        }
                    } catch (error: Exception) {
                    }

                })
                thread.start()
                findViewById<ImageView>(R.id.ivPhoto).setOnClickListener {
                    dialogPhoto()
                }
            }
        }catch (e: Exception){
            Timber.e(e.message)
        }
    }

    /**
     * Returns true below Android M or when context is null; otherwise it returns false at the
     * first permission that is not granted.
     */
    private fun hasCameraPermissions(context:Context?, vararg permissions: String): Boolean {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null){
            permissions.forEach {
                if(ActivityCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED)
                    return false
            }
        }
        return true
    }

    private fun openGoogleMap(){
        // Builds a navigation URI to the spot's coordinates with mode=w, which asks for walking
        // directions.
        val gmmIntentUri = Uri.parse("google.navigation:q="+jObj.getDouble("latitude")+","+jObj.getDouble("longitude")+"&mode=w")
// Create a Uri from an intent string. Use the result to create an Intent.
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

// Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps")

// Attempt to start an activity that can handle the Intent
        startActivity(mapIntent)
    }
    val EDIT_REQUEST = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit screen triggers a reload. isRecord is false on
        // this path, so jObj is re-read from ParkingPreference before the pin is redrawn.
        if(resultCode== Activity.RESULT_OK && requestCode == EDIT_REQUEST){
            setParkingInformation()
            setMarkers()
        }
    }

    /**
     * Only reveals the overlay, whose image setParkingInformation already loaded; the close button
     * hides it with GONE, so it takes no layout space.
     */
    fun dialogPhoto(){

        findViewById<RelativeLayout>(R.id.rlReview).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivReviewClose).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlReview).visibility = View.GONE
        }

    }
}
