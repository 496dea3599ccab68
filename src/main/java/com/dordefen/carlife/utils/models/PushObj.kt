/*
 * Fields of one push message; only image and link may be null.
 */
package com.dordefen.carlife.utils.models

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
class PushObj (
    var id: String,
    var title: String,
    var content: String,
    var date: String,
    var image: String?,
    var link: String?,
    var read: String,
    var kind: String
)
