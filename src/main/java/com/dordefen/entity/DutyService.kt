/*
 * Room entity for one row of the DutyService table, holding contact details, business hours,
 * coordinates as text and an IsPHEVSite flag.
 */
package com.dordefen.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * With autoGenerate set, Room assigns dutyServiceId on insert when it is 0. Latitude and longitude
 * are strings, so numeric use needs parsing.
 */
@Entity(tableName = "DutyService")
data class DutyService(
    @PrimaryKey(autoGenerate = true)
    val dutyServiceId: Int,
    @ColumnInfo(name = "company") var company: String,
    @ColumnInfo(name = "nodeType") var nodeType: String,
    @ColumnInfo(name = "nodeID") var nodeID: String,
    @ColumnInfo(name = "nodeName") var nodeName: String,
    @ColumnInfo(name = "tel") var tel: String,
    @ColumnInfo(name = "address") var address: String,
    @ColumnInfo(name = "businessTime") var businessTime: String,
    @ColumnInfo(name = "latitude") var latitude: String,
    @ColumnInfo(name = "longitude") var longitude: String,
    @ColumnInfo(name = "IsPHEVSite") val IsPHEVSite: Boolean
)
