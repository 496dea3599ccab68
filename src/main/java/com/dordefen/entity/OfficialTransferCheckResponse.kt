/*
 * Gson-mapped result of a transfer check, with the JSON "status" key read into statusCode. Because
 * the class has a no-argument constructor, keys missing from the JSON keep these defaults.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

open class OfficialTransferCheckResponse {
    @SerializedName("carMember")
    var carMember: Boolean = false

    @SerializedName("status")
    var statusCode: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("token")
    var token: String = ""
}
