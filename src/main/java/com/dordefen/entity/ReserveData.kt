/*
 * One reservation record with every field as a string; both response types nest it so Gson can
 * parse it.
 */
package com.dordefen.entity

data class ReserveData(
    var reservationID: String,
    var srcID: String,
    var srcName: String,
    var reservationItem: String,
    var reservationDate: String,
    var reservationTime: String,
    var tel: String,
    var licNo: String
)
