/*
 * Gson reads token from the "Data" key and message from "message"; both default to empty.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

open class LoginResponse : BaseDataResponse() {
    @SerializedName("Data")
    var token: String = ""
    @SerializedName("message")
    var message: String = ""
}
