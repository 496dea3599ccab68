/*
 * Gson-mapped reply with a Phone string and IsIOV flag, extending BaseDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class IOCheckResponse(
        @SerializedName("Phone") var phone: String,
        @SerializedName("IsIOV") var IsIOV: Boolean
) : BaseDataResponse()
