/*
 * Gson model that places the JSON "disclaimer" object into a PolicyDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class PolicyRDataResponse(
    @SerializedName("disclaimer")
    var policyDataResponse: PolicyDataResponse
)
