/*
 * Holds one parking record's coordinates, time, address, distance and an attached JSON object, all
 * mutable.
 */
package com.dordefen.carlife.ui.parking

import android.annotation.SuppressLint
import org.json.JSONObject

@SuppressLint("ParcelCreator")
data class RecordObj(var latitude: Double, var longitude: Double, var time: Long, var address: String, var distance: Int, var jObj: JSONObject)
