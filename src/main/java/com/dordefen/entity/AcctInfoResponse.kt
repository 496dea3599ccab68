package com.dordefen.entity

import com.google.gson.annotations.SerializedName

/**
 * The account under the JSON key "Data", as the saved getIOVAcctInfo answer is read.
 */
class AcctInfoResponse : BaseDataResponse() {
    @SerializedName("Data")
    lateinit var acctInfo: AcctInfo
}
