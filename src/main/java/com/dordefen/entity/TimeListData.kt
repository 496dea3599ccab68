/*
 * Groups the time slots listed for one date string.
 */
package com.dordefen.entity

data class TimeListData(
    var date: String,
    var timeList: List<TimeList>
)
