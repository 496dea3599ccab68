/*
 * Serializable holder for push custom fields; each field has a default, so it can be built with no
 * arguments.
 */
package com.dordefen.carlife.funpush

import java.io.Serializable

data class FunPushCustomData(
        var type: Int=-1,
        var licenseNumber: String="",
        var reservationID: String="",
        var date: String="",
        var srcID: String="",
        var reservDate: String="",
        var reservTime: String=""
):Serializable
