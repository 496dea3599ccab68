/*
 * Reply mapping the JSON Data field to a Data flag pair, plus the inherited Syscode and Sysmsg.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class CheckAuthPhoneResponse(
    @SerializedName("Data")
    var data: Data
) : BaseDataResponse() {
}
