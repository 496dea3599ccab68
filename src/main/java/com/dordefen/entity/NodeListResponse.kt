/*
 * Gson wrapper mapping the response's "data" array to Node rows, extending BaseDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class NodeListResponse(
    @SerializedName("data")
    var nodeData: List<Node>
) : BaseDataResponse()
