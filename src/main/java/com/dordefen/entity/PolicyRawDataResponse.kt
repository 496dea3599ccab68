/*
 * Top-level Gson model that nests "data" into PolicyRDataResponse, extending BaseDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class PolicyRawDataResponse(
    @SerializedName("data")
    var policyRDataResponse: PolicyRDataResponse
) : BaseDataResponse()
