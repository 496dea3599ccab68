/*
 * Serializable record of the next maintenance date and mileage, and the responsible salesperson's
 * name and phone.
 */
package com.dordefen.entity

import java.io.Serializable

data class CarInfo(
    var nextMaintainDate: String,
    var nextMaintainMile: String,
    var dutySalesName: String,
    var dutySalesPhone: String
) : Serializable {
}
