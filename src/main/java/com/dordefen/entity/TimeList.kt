/*
 * Holds one time slot with its quantity, both kept as raw strings.
 */
package com.dordefen.entity

data class TimeList(
    var timeSlot: String,
    var quantity: String
)
