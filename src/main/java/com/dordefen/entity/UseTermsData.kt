/*
 * Wraps UseTerms, which Gson reads from the JSON key "disclaimer", not "useTerms".
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class UseTermsData(
    @SerializedName("disclaimer")
    var useTerms: UseTerms,
)
