/*
 * Gson model whose JSON "data" array fills TimeListDatas, alongside fields inherited from
 * BaseDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class TimeListResponse(
    @SerializedName("data")
    var TimeListDatas: MutableList<TimeListData>,
) : BaseDataResponse()
