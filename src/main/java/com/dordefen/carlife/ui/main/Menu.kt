/*
 * Holds one menu entry: its id, icon, title and login requirement.
 */
package com.dordefen.carlife.ui.main

import android.support.annotation.DrawableRes

data class Menu(
    @DrawableRes var type: Int,
    var iconRes: Int = 0,
    var title: String = "",
    var isNeedLogin: Boolean = false
)
