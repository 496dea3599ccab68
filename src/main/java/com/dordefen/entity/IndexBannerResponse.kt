/*
 * Gson fills banners from the JSON "data" array of Banner items.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class IndexBannerResponse(
    @SerializedName("data") var banners: List<Banner>
) : BaseDataResponse()
