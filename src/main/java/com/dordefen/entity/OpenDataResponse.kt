/*
 * Gson wrapper mapping the response's "data" object onto Services, extending BaseDataResponse.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class OpenDataResponse(@SerializedName("data") var services: Services) : BaseDataResponse()
