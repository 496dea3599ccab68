/*
 * Car name and relative photo path shown on one CarAdapter page.
 */
package com.dordefen.carlife.utils.models

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
class CarObj(
    var name: String,
    var pic_url: String,
)
