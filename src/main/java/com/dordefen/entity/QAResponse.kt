/*
 * Gson model that reads the capitalised "Data" JSON array into QA entries.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class QAResponse(
    @SerializedName("Data")
    var qas:List<QA>
): BaseDataResponse(

)
