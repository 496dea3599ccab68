/*
 * Holds one reservation, keeping its IDs, date, time and numbers as unparsed strings.
 */
package com.dordefen.entity

data class Reservation(
    var reservationID: String,
    var srcID: String,
    var srcName: String,
    var reservationDate: String,
    var reservationTime: String,
    var tel:String,
    var licNo:String
)
