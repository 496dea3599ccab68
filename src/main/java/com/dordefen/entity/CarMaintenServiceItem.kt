/*
 * Serializable pair of a maintenance item name and its associated person, both kept as strings.
 */
package com.dordefen.entity

import java.io.Serializable

data class CarMaintenServiceItem(
    var maItemName: String,
    var person: String
) : Serializable {
}
