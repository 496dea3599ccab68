/*
 * Gson maps a single reservation object under the case-sensitive key "Data" into reservationData.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class ReserveInsertDataResponse(
    @SerializedName("Data")
    var reservationData: ReserveData
) : BaseDataResponse()
