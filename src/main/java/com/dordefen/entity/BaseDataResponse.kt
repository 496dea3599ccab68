/*
 * Base class for Gson-mapped server replies: it holds the Syscode status and Sysmsg text, which
 * each response subclass inherits alongside its own payload field.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

import java.net.HttpURLConnection

open class BaseDataResponse {
    @SerializedName("Syscode")
    var statusCode: Int = 0
    @SerializedName("Sysmsg")
    lateinit var systemMessage: String
    private var isSuccess: Boolean = false

    fun setSuccess(isSuccess: Boolean) {
        this.isSuccess = isSuccess
    }

    /**
     * Success depends on statusCode alone: a Syscode of 200 yields true, and any other value
     * yields false.
     */
    fun isSuccess(): Boolean {
        return statusCode == HttpURLConnection.HTTP_OK
    }

}
