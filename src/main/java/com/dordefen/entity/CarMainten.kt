/*
 * Serializable maintenance record: Gson maps the JSON service field to node and serviceItem to the
 * list of performed items.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarMainten(
    var serviceID: String,
    var inDate: String,

    @SerializedName("service")
    var node: Node,

    var meterIn: String,

    @SerializedName("serviceItem")
    var carMaintenServiceItem: List<CarMaintenServiceItem>
) : Serializable {
}
