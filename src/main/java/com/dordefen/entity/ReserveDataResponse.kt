/*
 * Gson reads the JSON array under key "data" into a list of reservations.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class ReserveDataResponse(
    @SerializedName("data")
    var reservationDates: List<ReserveData>
) : BaseDataResponse()
