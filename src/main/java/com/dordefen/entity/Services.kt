/*
 * Wraps the API's "services" JSON array as a list of OpenData entries.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class Services(
    //從API拿的資料
    @SerializedName("services")
    var openDataList:List<OpenData>
)
