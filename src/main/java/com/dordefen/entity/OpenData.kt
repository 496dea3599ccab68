package com.dordefen.entity

import com.google.gson.annotations.Expose

data class OpenData(
    @Expose
    var title: String,
    @Expose
    var linkUrl: String
) {
    // Gson may leave the field null despite the non-null type
    @Expose
    var image: String = ""
        get() {
            // Substitutes an empty string so callers never receive null.
            return if (field == null) "" else field
        }
}
