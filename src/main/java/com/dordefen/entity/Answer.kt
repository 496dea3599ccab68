package com.dordefen.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One answer of a Q&A subitem: type "text" with the text as content, or "image" with its URL.
 * Parcelable because the Q&A list keeps answers as children of expandable groups.
 */
data class Answer(
    var type: String,
    var content: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(source: Parcel) = Answer(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<Answer>(size)
        }
    }
}
