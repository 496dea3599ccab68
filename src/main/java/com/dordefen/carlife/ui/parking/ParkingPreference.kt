/*
 * Keeps parking state as JSON strings in one private SharedPreferences file: a last-known
 * position, the current parking entry, an archive array of past entries, and image strings stored
 * under each entry's id as the key. addParkingLocation writes the current entry and its image, and
 * archiveParkingRecord later appends that entry to the archive and empties it. An empty string
 * means nothing is stored, so the has/is checks should pass before the getters, which otherwise
 * parse "" and throw JSONException.
 */
package com.dordefen.carlife.ui.parking

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ParkingPreference(context: Context) {
  val PREFERENCE_NAME = "Parking_Preference"

  val preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)



  companion object {
    const val LAST_LATLNG = "last_latlng"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val ID = "id"
    const val ADDRESS = "address"
    const val TIME = "time"
    const val MEMO = "memo"
    const val URL = "url"
  }

  fun setLastLatLng(latitude: Double, longitude: Double) {
    val editor = preference.edit()
    val jObj = JSONObject()
    jObj.put(LATITUDE, latitude)
    jObj.put(LONGITUDE, longitude)
    editor.putString(LAST_LATLNG, jObj.toString())
    editor.apply()
  }

  /**
   * Parses the stored object again on every call, so reading both coordinates parses it twice.
   */
  fun getLastLat(): Double {
    return JSONObject(preference.getString(LAST_LATLNG, "")).getDouble(LATITUDE)
  }

  fun getLastLng(): Double {
    return JSONObject(preference.getString(LAST_LATLNG, "")).getDouble(LONGITUDE)
  }

  fun hasLastLatLng(): Boolean {
    return preference.getString(LAST_LATLNG, "").length > 0
  }

  @Throws(JSONException::class)
  fun addParkingLocation(id: String, latitude: Double, longitude: Double, address: String, time: Long, memo: String, url: String, base64: String) {
    val editor = preference.edit()
    val jObj = JSONObject()
    jObj.put(ID, id)
    jObj.put(LATITUDE, latitude)
    jObj.put(LONGITUDE, longitude)
    jObj.put(ADDRESS, address)
    jObj.put(TIME, time)
    jObj.put(MEMO, memo)
    jObj.put(URL, url)
    // The image is committed through its own editor, apart from the entry written below.
    setParkingBase64(id, base64)
    Timber.e("JObj:$jObj")
    editor.putString(PARKING_NOW, jObj.toString())
    editor.apply()
  }

  fun isParkingNow(): Boolean {
    return preference.getString(PARKING_NOW, "").length > 0
  }

  @Throws(JSONException::class)
  fun getParkingLocation(): JSONObject {
    return JSONObject(preference.getString(PARKING_NOW, ""))
  }

  fun clearParkingLocation() {
    val editor = preference.edit()
    editor.putString(PARKING_NOW, "")
    editor.apply()
  }

  fun archiveParkingRecord() {
    val editor = preference.edit()
    val parkingRecord = JSONArray(preference.getString(PARKING_RECORD, "[]"))
    // Throws if there is no current entry, so check isParkingNow first; entries are appended,
    // oldest first.
    parkingRecord.put(getParkingLocation())
    editor.putString(PARKING_RECORD, parkingRecord.toString())
    // Done in the same editor, so the append and the clearing land in one apply.
    editor.putString(PARKING_NOW, "")

    editor.apply()
  }

  fun clearParkingRecord() {
    val editor = preference.edit()
    // Only the records go: the last position, the current parking and the images stay.
    editor.remove(PARKING_RECORD)
    editor.apply()
  }

  @Throws(JSONException::class)
  fun getParkingRecord(): JSONArray {
    return JSONArray(preference.getString(PARKING_RECORD, "[]"))
  }

  /**
   * Replaces the whole archive with the items' objects in list order; stored images are left
   * alone.
   */
  fun setParkingRecord(items: ArrayList<RecordObj>) {
    val editor = preference.edit()
    val parkingRecord = JSONArray()
    for (item in items) {
      parkingRecord.put(item.jObj)
    }
    editor.putString(PARKING_RECORD, parkingRecord.toString())
    editor.apply()
  }

  fun setParkingBase64(id: String, base64: String) {
    val editor = preference.edit()
    editor.putString(id, base64)
    editor.apply()
  }

  fun getParkingBase64(id: String): String {
    return preference.getString(id, "")
  }

  fun clearParkingBase64(id: String) {
    val editor = preference.edit()
    // Blanks the value instead of removing it, so getParkingBase64 returns "" just as for an
    // unknown id.
    editor.putString(id, "")
    editor.apply()
  }

  val PARKING_NOW = "parking_now"
  val PARKING_RECORD = "parking_record"
}
