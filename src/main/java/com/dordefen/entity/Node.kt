/*
 * Describes one node both as a Room row in the table named by NODE_TABLE_NAME, keyed by nodeID,
 * and as an item for map marker clustering. The same instance serves both roles: the stored
 * latitude and longitude become the marker position, and Serializable lets the whole node be
 * passed through Java serialization.
 */
package com.dordefen.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.NonNull
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.io.Serializable

@Entity(tableName = NODE_TABLE_NAME)
data class Node(
    @NonNull
    @ColumnInfo(name = "company") var company: String,
    @ColumnInfo(name = "nodeType") var nodeType: String,
    @PrimaryKey
    @ColumnInfo(name = "nodeID") var nodeID: String,
    @ColumnInfo(name = "nodeName") var nodeName: String,
    @ColumnInfo(name = "tel") var tel: String,
    @ColumnInfo(name = "address") var address: String,
    @ColumnInfo(name = "businessTime") var businessTime: String,
    @ColumnInfo(name = "latitude") var latitude: Double,
    @ColumnInfo(name = "longitude") var longitude: Double,
    @ColumnInfo(name = "IsPHEVSite") var IsPHEVSite: Boolean
) : ClusterItem, Serializable {
    /**
     * The marker title comes from company, not from nodeName.
     */
    override fun getTitle(): String {
        return company
    }

    /**
     * No snippet text is supplied for any node.
     */
    override fun getSnippet(): String {
        return ""
    }

    /**
     * Builds a new LatLng from the stored fields on each call, so later edits to latitude or
     * longitude are reflected.
     */
    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }
}
