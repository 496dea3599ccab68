/*
 * Response whose capitalised "Data" key holds UseTermsData; the key case differs from
 * TimeListResponse's "data".
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class UseTermsResponse(
    @SerializedName("Data")
    var useTermsData: UseTermsData,
) : BaseDataResponse()
