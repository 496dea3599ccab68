/*
 * Policy document read from JSON, with a preface, the "last_update_date" string and paragraphs in
 * array order.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class PolicyDataResponse(
    var preface: String,
    @SerializedName("last_update_date")
    var lastUpdateDate: String,
    @SerializedName("paragraphs")
    var paragraphs: List<PolicyData>
)
