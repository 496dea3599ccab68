/*
 * Reply whose lowercase JSON data field holds a list of CarMainten records, plus the inherited
 * status fields.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class CarMaintenResponse(
    @SerializedName("data")
    var carMaintens: List<CarMainten>
) : BaseDataResponse() {
}
