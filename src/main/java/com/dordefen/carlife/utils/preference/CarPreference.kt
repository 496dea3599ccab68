/*
 * Stores car entries, an FCM token and one pending FCM message in a private SharedPreferences
 * file. Cars are kept as the text of a JSON array of objects keyed LicenseNumber and
 * DutySalesPhone. getCars reads that array again on each call, and setCarInfo rewrites it whole.
 * The message is a Gson JsonObject stored as its JSON text.
 */
package com.dordefen.carlife.utils.preference

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonObject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class CarPreference(context: Context) {

    val PREFERENCE_NAME = "Car_Preference"
    val CARS = "Cars_Info"
    val TOKEN = "Fcm_token"
    val FCM_TEMP_MSG = "Fcm_Temp_Msg"

    val preference: SharedPreferences =context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    // Replaces any stored entry with the same license number
    @Throws(JSONException::class)
    fun setCarInfo(licenseNumber:String,dutySalesPhone:String){
        val editor = preference.edit()
        val cars = getCars()
        // Only the first matching entry is removed, and breaking right away also stops the loop
        // from reading past the shortened array.
        for(i in 0 until cars.length()){
            if(cars.getJSONObject(i).getString(LicenseNumber)==licenseNumber){
                cars.remove(i)
                break
            }
        }
        val obj = JSONObject()
        obj.put(LicenseNumber,licenseNumber)
        obj.put(DutySalesPhone,dutySalesPhone)
        // The new or updated entry always goes to the end of the array.
        cars.put(obj)
        Timber.e("setCarInfo:$cars")
        editor.putString(CARS, cars.toString())
        editor.apply()
    }

    @Throws(JSONException::class)
    private fun getCars():JSONArray{
        // When the key is absent, the default "[]" gives an empty array.
        return JSONArray(preference.getString(CARS, "[]"))
    }

    companion object {
        const val LicenseNumber = "LicenseNumber"
        const val DutySalesPhone = "DutySalesPhone"
    }

    /**
     * Linear search by license number; returns an empty string when no entry matches.
     */
    fun getDutySalesPhone(licenseNumber: String):String{
        val cars = getCars()
        for(a in 0 until cars.length()){
            val car = cars.getJSONObject(a)
            if(car.getString(LicenseNumber)== licenseNumber)
                return car.getString(DutySalesPhone)
        }
        return ""
    }

    fun setFcmToken(token:String){
        val editor = preference.edit()
        editor.putString(TOKEN, token)
        editor.apply()
    }

    fun getFcmToken():String{
        return preference.getString(TOKEN, "")!!
    }

    fun setFcmMsg(jObj:JsonObject){
        Timber.e("setFcmMsg:$jObj")
        val editor = preference.edit()
        editor.putString(FCM_TEMP_MSG, jObj.toString())
        editor.apply()
    }

    fun getFcmMsg():JsonObject{
        // With nothing stored, the default {} parses to an empty JsonObject.
        return Gson().fromJson(preference.getString(FCM_TEMP_MSG, "{}"), JsonObject::class.java)
    }
}
