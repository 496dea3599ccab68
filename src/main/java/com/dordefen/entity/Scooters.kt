/*
 * Holds one scooter's record as parsed by Gson: plate, device and member codes, date strings, duty
 * staff contacts, and linked service, reservation and warranty data.
 */
package com.dordefen.entity

import com.dordefen.carlife.api.ApiGetWarrantyData
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys "dutyService" and "reservation" fill node and reservation, and every other key
 * matches its property name.
 */
data class Scooters(
    var licenseNumber: String,//車牌
    var vin: String,//設備碼
    var verdorID: String,//會員ID
    var car_volume: String?,//車輛容量
    var vl_effective: String?,//車輛燈效期限API(ex:2020-01-01)
    var ci_expired: String?,//車輛行照效期限API(ex:2020-01-01)
    var i_expired: String?,//車輛保險效期限(ex:2020-01-01)
    var nextMaintainDate: String,//下次保養日(ex:2020-01-01)
    var dutySalesName: String,//專銷人員名字
    var dutySalesPhone: String,//專銷人員電話
    var dutyServiceName: String,//專服人員名字
    var dutyServicePhone: String,//專服人員電話
    @SerializedName("dutyService")
    var node:DutyService,
    @SerializedName("reservation")
    var reservation:Reservation,
    var extendWarranty: List<ApiGetWarrantyData.Response.ExtendWarranty>? = null//延長保固方案
)
