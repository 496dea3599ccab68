/*
 * Two booleans read from the JSON success and hasDataInTemp fields; unlike the record classes, it
 * is not Serializable.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("success")
    var success: Boolean,

    @SerializedName("hasDataInTemp")
    var hasDataInTemp: Boolean
) {
}
