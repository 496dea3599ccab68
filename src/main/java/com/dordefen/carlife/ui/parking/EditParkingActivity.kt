/*
 * Lets the user record or edit a parking spot: a map pin with its looked-up street address, a
 * parking time, a memo and an optional photo, all saved through ParkingPreference. onCreate picks
 * the mode from the intent extras. For "record" it loads jObj from a "json" extra, and for "edit"
 * it loads jObj from ParkingPreference; both happen before the map is requested, so onMapReady can
 * read the stored coordinates, while a new entry uses the device's last known location once
 * location permission is granted. myLocation, pCalendar and photoUri hold the current choices and
 * are changed by the address picker, the time picker and the gallery or camera results that come
 * back through onActivityResult. Saving runs on a worker thread that encodes the photo, stores the
 * entry under uuid and then finishes the activity.
 */
package com.dordefen.carlife.ui.parking

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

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
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.dordefen.carlife.utils.CarLifeUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.json.JSONObject

import timber.log.Timber

class EditParkingActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Set from the "edit" extra; edit mode shows the stored time as a full date and reports
     * RESULT_OK after saving.
     */
    var isEdit = false
    /**
     * Set from the "record" extra; like edit mode it takes coordinates, memo, photo and id from
     * jObj, but its time starts from now.
     */
    var isRecord = false
    /**
     * Parking time; starts at the current moment, is replaced by the stored "time" in edit mode,
     * and the picker changes only its hour and minute.
     */
    val pCalendar = Calendar.getInstance()
    /**
     * Set from the last known location, from jObj in edit or record mode, or to 0, 0 when the
     * address editor opens without one; saving before any of these throws inside the worker, and
     * the catch shows the failure toast.
     */
    lateinit var myLocation: Location
    private lateinit var mMap: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Photo as a URI string; empty means no photo, which setParkingPhoto skips and saving stores
     * as it is.
     */
    var photoUri = ""
    /**
     * Stored entry read through the keys latitude, longitude, time, memo, url and id; it stays
     * empty for a new entry.
     */
    var jObj: JSONObject = JSONObject()
    /**
     * URI the camera writes to; set in toCameraGetPhoto before the camera starts and read when its
     * result returns.
     */
    lateinit var saveUri: Uri
    /**
     * Encoded photo; filled only at save time when a photo is set, otherwise saved empty.
     */
    var base64 = ""
    /**
     * Entry id; a fresh random one unless edit or record mode replaces it with the stored id, in
     * which case saving reuses that id.
     */
    var uuid: String = UUID.randomUUID().toString()

    /**
     * Request codes; the result callbacks tell the sources apart only by these distinct values.
     */
    private companion object {
        val PHOTO_FROM_GALLERY = 0
        var PHOTO_FROM_CAMERA = 1
        var PERMISSION_REQUEST_CAMERA = 2
        var LOCATION_REQUEST_CODE = 3
        var PERMISSION_REQUEST_CODE = 4
    }

    /**
     * Zooms to level 14 on the tapped marker; returning true consumes the click, so the map's own
     * marker handling does not run.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker?.position, 14F))
        return true
    }

    /**
     * In edit or record mode the pin comes from jObj, which onCreate filled before requesting the
     * map; otherwise the location permission path supplies the position.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnMarkerClickListener(this)
        if (!isRecord && !isEdit) {
            checkPermission()
        } else {
            myLocation = Location("")
            myLocation.latitude = jObj.getDouble("latitude")
            myLocation.longitude = jObj.getDouble("longitude")
            setLocationMark()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking)
        // Both extras may be present; "edit" is checked second, so its stored entry then replaces
        // the one from the json extra.
        if (intent.hasExtra("record")) {
            isRecord = true
            jObj = JSONObject(intent.getStringExtra("json"))
        }
        if (intent.hasExtra("edit")) {
            isEdit = true
            findViewById<TextView>(R.id.tvTitle).text = "編輯停車位置"
            jObj = ParkingPreference(this).getParkingLocation()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvEditAddress).setOnClickListener {
            // Without a fix (location denied or unknown) the spot is picked from 0, 0.
            if (!::myLocation.isInitialized) myLocation = Location("")
            startActivityForResult(
                Intent(this, EditParkingLocationActivity::class.java)
                    .putExtra("lat", myLocation.latitude)
                    .putExtra("lng", myLocation.longitude),
                LOCATION_REQUEST_CODE
            )
        }
        findViewById<TextView>(R.id.tvEditTime).setOnClickListener {
            timePicker()
        }
        findViewById<ImageView>(R.id.ivAddPic).setOnClickListener {
            checkCameraPermission()
        }
        // Clears the photo so that a save stores an empty url; loading a transparent colour blanks
        // the view, and the add button returns.
        findViewById<ImageView>(R.id.ivDeletePic).setOnClickListener {
            photoUri = ""
            Glide.with(this).load(android.R.color.transparent).into(findViewById<ImageView>(R.id.ivPhoto))
            findViewById<ImageView>(R.id.ivDeletePic).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAddPic).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvSaveBottom).setOnClickListener {
            CarLifeUtils.showLoadingDialog(this)
            // The photo is loaded and encoded off the main thread before the entry is stored
            Thread {
                try {
                    if (photoUri.isNotEmpty()) {
                        // Glide's blocking get must not run on the main thread, which is why this
                        // work sits in the worker; it loads photoUri whether that is a gallery
                        // content URI or the camera's FileProvider URI.
                        val imgBitmap =
                            Glide.with(this).asBitmap().load(photoUri).submit().get()
                        base64 = AppUtils().BitmapToString(imgBitmap)
                        Timber.e("BASE64:$base64")
                    }
                    // The address saved is whatever tvAddress shows, including the placeholder
                    // text when geocoding found nothing.
                    ParkingPreference(this).addParkingLocation(
                        uuid,
                        myLocation.latitude,
                        myLocation.longitude,
                        findViewById<TextView>(R.id.tvAddress).text.toString(),
                        pCalendar.timeInMillis,
                        findViewById<EditText>(R.id.etContent).text.toString(),
                        photoUri,
                        base64
                    )
                    runOnUiThread {
                        CarLifeUtils.cancelLoadingDialog()
                        Timber.e("5")
                        // Only edit mode reports RESULT_OK; the other modes finish with the
                        // default result.
                        if (isEdit) {
                            setResult(Activity.RESULT_OK)
                        }
                        finish()
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        CarLifeUtils.cancelLoadingDialog()
                        Toast.makeText(this, "儲存失敗", Toast.LENGTH_SHORT).show()
                    }
                }
            }.start()
        }

        // The map is requested only after jObj is loaded above, so onMapReady can read the stored
        // coordinates.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Edit mode shows the stored "time" as a full date and time, and keeps it unless the
        // time is changed. Other modes show only pCalendar's hour and minute.
        if (isEdit) {
            pCalendar.timeInMillis = jObj.getLong("time")
            findViewById<TextView>(R.id.tvTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Date(
                    jObj.getLong(
                        "time"
                    )
                )
            )
        } else {
            setParkingTime()
        }
        // In edit and record modes the memo, photo and id come from jObj; a missing key makes
        // JSONObject throw here.
        if (isEdit || isRecord) {
            findViewById<EditText>(R.id.etContent).setText(jObj.getString("memo"))
            photoUri = jObj.getString("url")
            setParkingPhoto()
            uuid = jObj.getString("id")
        }
    }

    /**
     * Changes only the hour and minute and keeps year, month and date, so picking 8:30 while
     * pCalendar is on the 3rd gives 8:30 on the 3rd; the dialog opens at the current value in
     * 12-hour style.
     */
    private fun timePicker() {
        val timePickerDialog = TimePickerDialog(
            this,
            R.style.AlertDialogTheme,
            TimePickerDialog.OnTimeSetListener { _, h, m ->
                pCalendar.set(pCalendar.get(Calendar.YEAR), pCalendar.get(Calendar.MONTH), pCalendar.get(Calendar.DATE), h, m)
                setParkingTime()
            },
            pCalendar.get(Calendar.HOUR_OF_DAY),
            pCalendar.get(Calendar.MINUTE),
            false
        )
        timePickerDialog.show()
    }

    private fun setParkingTime() {
        // Zero-pads single digits: 9 hours and 5 minutes give "09:05", while 14 hours stays 14.
        val h = if (pCalendar.get(Calendar.HOUR_OF_DAY) > 9) pCalendar.get(Calendar.HOUR_OF_DAY) else "0" + pCalendar.get(Calendar.HOUR_OF_DAY)
        val m = if (pCalendar.get(Calendar.MINUTE) > 9) pCalendar.get(Calendar.MINUTE) else "0" + pCalendar.get(Calendar.MINUTE)
        findViewById<TextView>(R.id.tvTime).text = "$h:$m"
        Timber.e("h:$h, m:$m, timestamp:${pCalendar.timeInMillis}")
    }

    /**
     * Reads the last known location when fine location is held, which is always the case below
     * Android 6; otherwise it asks for the permission, and the result callback calls this method
     * again.
     */
    private fun checkPermission() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        var granted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (p in permissions) {
                if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                    break
                }
            }
        }
        if (granted) {
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                // No location is known yet on some devices
                if (location != null) {
                    myLocation = location
                    setLocationMark()
                }
            }
        } else {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The size check keeps the index in range when the request is cancelled and the arrays
            // come back empty.
            if (permissions.size == 1 &&
                permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                checkPermission()
            } else {
                Toast.makeText(this, "未取得權限", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Only the first two grants, camera and write storage, are checked here;
            // checkCameraPermission then checks all three again before opening the chooser.
            if (permissions.size > 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                checkCameraPermission()
            } else {
                Toast.makeText(this, "未取得權限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored and keep the previous location or photo.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCATION_REQUEST_CODE) {
                // myLocation is already set here, because the address button sets it before
                // launching the picker; missing extras fall back to 0.0.
                myLocation.latitude = data!!.getDoubleExtra("lat", 0.0)
                myLocation.longitude = data.getDoubleExtra("lng", 0.0)
                setLocationMark()
            } else if (requestCode == PHOTO_FROM_GALLERY) {
                photoUri = data!!.data.toString()
                setParkingPhoto()
            } else if (requestCode == PHOTO_FROM_CAMERA) {
                photoUri = saveUri.toString()
                setParkingPhoto()
            }
        }
    }

    /**
     * Does nothing for an empty URI, so the add button stays visible.
     */
    private fun setParkingPhoto() {
        if (photoUri.isEmpty()) return
        Glide.with(this).load(photoUri).into(findViewById<ImageView>(R.id.ivPhoto))
        findViewById<ImageView>(R.id.ivPhoto).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDeletePic).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivAddPic).visibility = View.GONE
    }

    /**
     * Fills the address text and moves the camera to zoom 17; clearing the map first leaves a
     * single pin. The geocoder call runs synchronously on the calling thread.
     */
    fun setLocationMark() {
        findViewById<TextView>(R.id.tvAddress).text =
            getAddressFromLocation(this, myLocation.latitude, myLocation.longitude)
        val markLoc = LatLng(myLocation.latitude, myLocation.longitude)
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markLoc, 17f))
        mMap.clear()
        mMap.addMarker(MarkerOptions()
            .position(markLoc)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_map)))
    }

    /**
     * Looks up at most one address and returns its first line; a thrown error is logged and, like
     * an empty result, gives the fixed placeholder text.
     */
    fun getAddressFromLocation(
        context: Context,
        latitude: Double,
        longitude: Double
    ): String {
        val geocoder = Geocoder(context, Locale.getDefault())
        var addresses: List<Address> = emptyList()
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
        } catch (e: Exception) {
            Timber.e("Exception:${e.message}")
        }
        return if (addresses.isEmpty()) {
            "No address found for the location"
        } else {
            addresses[0].getAddressLine(0)
        }
    }

    /**
     * Returns false at the first permission not granted; below Android 6, or with a null context,
     * it returns true without checking.
     */
    private fun hasCameraPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (p in permissions) {
                if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Opens the photo source chooser once all three permissions are held; otherwise it requests
     * them and resumes through onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {
        val permissionsToCheck = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (hasCameraPermissions(this, *permissionsToCheck)) {
            dialogAddImage()
        } else {
            ActivityCompat.requestPermissions(
                this, permissionsToCheck,
                PERMISSION_REQUEST_CAMERA
            )
        }
    }

    private fun dialogAddImage() {
        val chars: Array<CharSequence> = arrayOf("相簿", "拍照", "取消")
        val builder = AlertDialog.Builder(this)
        // Item indexes follow the array order: 0 is the gallery, 1 the camera and 2 cancel.
        builder.setItems(chars) { di: DialogInterface, item: Int ->
            when (item) {
                0 -> toAlbumGetPhoto()
                1 -> toCameraGetPhoto()
                2 -> di.cancel()
            }
        }
        builder.show()
    }

    fun toAlbumGetPhoto() {
        // The URI of the chosen picture comes back in data.data under the gallery request code.
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, PHOTO_FROM_GALLERY)
    }

    /**
     * Names the file after the current milliseconds in the external storage root; the authority
     * string must match a FileProvider declared for the app, or getUriForFile throws.
     */
    fun toCameraGetPhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val path: File = Environment.getExternalStorageDirectory()
        val file = File(path, "${System.currentTimeMillis()}.jpg")
        saveUri = FileProvider.getUriForFile(this, "com.dordefen.carlife.fileprovider", file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri)
        startActivityForResult(intent, PHOTO_FROM_CAMERA)
    }
}
