/*
 * Title and content strings with no SerializedName, so Gson's field naming policy decides their
 * JSON keys.
 */
package com.dordefen.entity

data class UseTermsParagraphs(
    var title: String,
    var content: String,
)
