/*
 * Gson model that reads the capitalised "Data" key as one plain string.
 */
package com.dordefen.entity

import com.google.gson.annotations.SerializedName

data class RegisterResponse(@SerializedName("Data")
                            var data: String) : BaseDataResponse() {
}
