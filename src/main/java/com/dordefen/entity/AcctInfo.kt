/*
 * Holds one account's profile as a mutable data record: personal and emergency-contact details,
 * three pairs of sales contacts, AI service settings and a list of Scooters.
 */
package com.dordefen.entity

/**
 * Every field is a non-null var, and birthday, aiDay and aiTime are plain strings with no format
 * checked here; data-class equality also compares the scooters list.
 */
data class AcctInfo (
        var account: String,
        var name: String,
        var address: String,
        var phone: String,
        var urgentName: String,  //緊急連絡人
        var urgentPhone: String,
        var gender: String,
        var birthday: String,
        var idenNumber: String,  //身分證字號
        var career: String,  //業別
        var Email: String,
        var education: String,  //教育
        var insuranceSalesName: String,  //保險銷售名稱
        var insuranceSalesPhone: String,  //保險銷售電話號碼
        var carSalesName: String,  //汽車銷售名稱
        var carSalesPhone: String,  //汽車銷售電話號碼
        var serviceSalesName: String,  //服務銷售名稱
        var serviceSalesPhone: String,  //服務銷售電話號碼
        var enableAIService: Boolean,  //是否開啟AI服務
        var aiAgent: String,
        var aiServiceID: String,
        var aiDay: String,
        var aiTime: String,
        var scooters: List<Scooters>  //車輛
    )
