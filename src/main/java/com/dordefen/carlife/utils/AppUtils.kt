/*
 * Phone check, Base64 image conversion and GMT+8 day timestamps. isShowActivity uses
 * getTimestampNow and getDateFormatTimestamp to tell whether the current time is still before a
 * fixed day. No method keeps state, so any instance works for any call.
 */
package com.dordefen.carlife.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

class AppUtils {

    fun regexPhone(phone:String):Boolean{
        // Returns true when the input is not exactly 09 followed by eight digits, so true marks an
        // invalid number.
        return !Regex("^09[0-9]{8}$").containsMatchIn(phone)
    }

    fun StringToBitmap(uri:String):Bitmap?{
        val imageBytes = Base64.decode(uri, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    fun BitmapToString(bitmap:Bitmap):String{
        val baos = ByteArrayOutputStream()
        // Quality 40 gives up detail to make the Base64 string shorter.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        val bytes = baos.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun getDateFormatTimestamp(mdate:String):Long{
        val sdf = SimpleDateFormat("yyyyMMdd")
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        var date: Date? = null
        try {
            date = sdf.parse(mdate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // If parsing failed, date is still null here, so the !! throws.
        Timber.e("$mdate:${date!!.time}")
        return date.time
    }

    fun getTimestampNow():Long{
        val date = Date()
        Timber.e("Current:${date.time}")
        return date.time
    }

    fun isShowActivity():Boolean{
        return getTimestampNow() < getDateFormatTimestamp("20220930")
    }
}
