/*
 * Reply whose JSON Data field maps to a CarInfo, alongside the inherited Syscode and Sysmsg.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class CarInfoResponse(
    @SerializedName("Data")
    var carinfo: CarInfo
) : BaseDataResponse() {
}
