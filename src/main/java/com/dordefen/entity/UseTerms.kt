/*
 * Gson model for a terms text: preface, last_revised_at as a raw string, and one paragraphs object
 * rather than a list.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class UseTerms(
    var preface: String,
    @SerializedName("last_revised_at")
    var lastRevisedAt: String,
    @SerializedName("paragraphs")
    var useTermsParagraphs: UseTermsParagraphs,
)
