/*
 * Shows the stored parking history as a searchable list, ordered either newest first or by
 * distance from the last known position. Records are read once from ParkingPreference into
 * sourceItems. sortRecords then rebuilds recordItems, the list RecordAdapter reads, whenever the
 * sort mode, search text, stored location or record set changes. Row actions arrive through the
 * ItemClick callbacks as positions into recordItems. Deletions change sourceItems and the saved
 * records before re-sorting, and a record opened in MyParkingActivity can ask on return to be
 * deleted.
 */
package com.dordefen.carlife.ui.parking

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordefen.carlife.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import timber.log.Timber

class ParkingRecordActivity : AppCompatActivity(), RecordAdapter.ItemClick {

    /**
     * Sort modes held in SORT_TYPE; sortRecords uses it to choose the ordering and which underline
     * view is shown.
     */
    val SORT_BY_TIME = 0
    val SORT_BY_DISTANCE = 1
    /**
     * Request code for MyParkingActivity, checked in onActivityResult together with
     * REQUEST_POSITION.
     */
    val REQUEST_RECORD = 3
    var SORT_TYPE = SORT_BY_TIME
    /**
     * Index into recordItems of the record last opened; -1 means none, and onActivityResult
     * ignores results while it is -1.
     */
    var REQUEST_POSITION = -1
    /**
     * Handed to RecordAdapter by reference, so it is cleared and refilled in place, never
     * reassigned.
     */
    val recordItems = ArrayList<RecordObj>()
    /**
     * Every loaded record, unfiltered and unordered; deletions and the clear action change this
     * list, and recordItems is rebuilt from it.
     */
    val sourceItems = ArrayList<RecordObj>()
    /**
     * Search text from etRecord; only records whose address contains it are shown.
     */
    private var sortText = ""
    private lateinit var recordAdapter: RecordAdapter
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_record)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        // Each sort toggle only acts when switching mode, so tapping the active one does nothing.
        findViewById<LinearLayout>(R.id.llSortDistance).setOnClickListener {
            if (SORT_TYPE == SORT_BY_TIME) {
                SORT_TYPE = SORT_BY_DISTANCE
                sortRecords()
            }
        }
        findViewById<LinearLayout>(R.id.llSortTime).setOnClickListener {
            if (SORT_TYPE == SORT_BY_DISTANCE) {
                SORT_TYPE = SORT_BY_TIME
                sortRecords()
            }
        }
        findViewById<TextView>(R.id.tvClear).setOnClickListener {
            // On confirm, wipes the saved records and sourceItems, then re-sorts so the visible
            // list empties too.
            AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage("是否清空紀錄")
                .setPositiveButton("清空", DialogInterface.OnClickListener { di, i ->
                    ParkingPreference(this).clearParkingRecord()
                    sourceItems.clear()
                    sortRecords()
                }).setNegativeButton("取消", DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                }).show()
        }
        // Each stored JSON object becomes a RecordObj with distance 0 until sortRecords can
        // compute one; the object is kept to pass to other screens and for its id on delete.
        val parkingRecords = ParkingPreference(this).getParkingRecord()
        for (i in 0 until parkingRecords.length()) {
            val jObj = parkingRecords.getJSONObject(i)
            sourceItems.add(
                RecordObj(
                    jObj.getDouble("latitude"),
                    jObj.getDouble("longitude"),
                    jObj.getLong("time"),
                    jObj.getString("address"),
                    0,
                    jObj
                )
            )
        }

        findViewById<RecyclerView>(R.id.recyclerViewRecord).layoutManager = LinearLayoutManager(this)
        // The adapter must exist before the first sortRecords call below, because sortRecords
        // calls notifyDataSetChanged on it.
        recordAdapter = RecordAdapter(recordItems, this)
        recordAdapter.setItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerViewRecord).adapter = recordAdapter

        sortRecords()

        findViewById<EditText>(R.id.etRecord).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit re-filters the list by the new text.
                sortText = s.toString()
                Timber.e("afterTextChanged:${sortText}")
                sortRecords()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Saves the device's last known fix so later sorts can use it, then re-sorts to refresh
        // distances.
        fusedLocationClient.lastLocation.addOnSuccessListener {
            // No location is known yet on some devices
            if (it != null) {
                ParkingPreference(this).setLastLatLng(it.latitude, it.longitude)
                sortRecords()
            }
        }
    }

    /**
     * Remembers the opened row so a delete request returned from MyParkingActivity can remove it.
     */
    override fun onRecordClicked(position: Int) {
        REQUEST_POSITION = position
        startActivityForResult(
            Intent(this, MyParkingActivity::class.java).putExtra("record", true)
                .putExtra("json", recordItems.get(position).jObj.toString()), REQUEST_RECORD
        )
    }

    override fun onAddParkingClicked(position: Int) {
        // With a parking session active, asks first whether to move it to history. Either way,
        // continuing opens EditParkingActivity with this record's JSON and closes the list.
        if (ParkingPreference(this).isParkingNow()) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage("是否將原停車紀錄移至歷史清單")
                .setPositiveButton("是", DialogInterface.OnClickListener { di, i ->
                    ParkingPreference(this).archiveParkingRecord()
                    startActivity(
                        Intent(this, EditParkingActivity::class.java).putExtra("record", true)
                            .putExtra("json", recordItems.get(position).jObj.toString())
                    )
                    finish()
                }).setNegativeButton("否", DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                }).show()
        } else {
            startActivity(
                Intent(this, EditParkingActivity::class.java).putExtra("record", true)
                    .putExtra("json", recordItems.get(position).jObj.toString())
            )
            finish()
        }
    }

    override fun onDeleteClicked(position: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage("是否刪除該筆停車紀錄")
                .setPositiveButton("刪除", DialogInterface.OnClickListener { di, i ->
                    deleteItem(position)
                }).setNegativeButton("取消", DialogInterface.OnClickListener { di, i ->
            di.dismiss()
        }).show()
    }

    /**
     * Rebuilds recordItems from sourceItems: refreshes distances when a last position is saved,
     * orders and filters, shows the matching underline and notifies the adapter. With no saved
     * position, distances keep their last values, 0 after loading. sortedBy is stable, so equal
     * distances keep source order.
     */
    internal fun sortRecords() {
        recordItems.clear()
        if (ParkingPreference(this).hasLastLatLng()) {
            // Distance of each record from the last known position
            var lastLocation = Location("")
            lastLocation.latitude = ParkingPreference(this).getLastLat()
            lastLocation.longitude = ParkingPreference(this).getLastLng()
            for (i in 0 until sourceItems.size) {
                var recordLocation = Location("")
                recordLocation.latitude = sourceItems.get(i).latitude
                recordLocation.longitude = sourceItems.get(i).longitude
                // distanceTo returns meters as a Float; toInt truncates, so 153.7 m is stored as
                // 153.
                sourceItems.get(i).distance = lastLocation.distanceTo(recordLocation).toInt()
            }
        }
        when (SORT_TYPE) {
            SORT_BY_TIME -> {
                // Newest first; the filter keeps only addresses containing sortText.
                recordItems.addAll(sourceItems.sortedByDescending { it.time }
                    .filter { it.address.indexOf(sortText) > -1 })

                findViewById<View>(R.id.vSortTime).visibility = View.VISIBLE
                findViewById<View>(R.id.vSortDistance).visibility = View.GONE
            }

            SORT_BY_DISTANCE -> {
                // Nearest first, with the same address filter.
                recordItems.addAll(sourceItems.sortedBy { it.distance }
                    .filter { it.address.indexOf(sortText) > -1 })

                findViewById<View>(R.id.vSortTime).visibility = View.GONE
                findViewById<View>(R.id.vSortDistance).visibility = View.VISIBLE
            }
        }
        recordAdapter.notifyDataSetChanged()
    }

    private fun deleteItem(position: Int){
        // The position indexes the filtered view, so the record is looked up there. It is then
        // removed from sourceItems, whose remaining contents are saved as the record list.
        val obj = recordItems.get(position)
        // Passes this record's id to clearParkingBase64 before the record itself is removed.
        ParkingPreference(this).clearParkingBase64(obj.jObj.getString("id"))
        sourceItems.remove(obj)
        ParkingPreference(this).setParkingRecord(sourceItems)
        sortRecords()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result for the record request with a remembered row. A delete extra
        // removes that row; any other OK result closes this screen.
        if (resultCode == Activity.RESULT_OK && REQUEST_POSITION > -1 && requestCode == REQUEST_RECORD) {
            if (data?.hasExtra("delete") == true) {
                deleteItem(REQUEST_POSITION)
            } else {
                finish()
            }
        }
    }
}
