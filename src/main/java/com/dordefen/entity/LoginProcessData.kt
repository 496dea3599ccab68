/*
 * Serializable holder for one login attempt's credentials, tagged by a type constant below.
 */
package com.dordefen.entity

import java.io.Serializable

const val FB = 0
const val GOOGLE = 1
const val PHONE = 2
const val MEMBER_TRANSFER = 3

class LoginProcessData(
        var type : Int,
        var phone : String = "",
        var fbId : String = "",
        var fbToken : String = "",
        var googleId : String = "",
        var googleToken : String = "",
        var password : String = "",
        var account5230 : String = ""
) : Serializable {
    /**
     * Declared outside the constructor, so it starts false on every new instance.
     */
    var isNeedOpenEditProfile = false

    /**
     * FB and GOOGLE both give 1, PHONE 2, MEMBER_TRANSFER 3; any other type, such as 7, gives -1.
     */
    fun getRequestLoginType() : Int {
        return when(type) {
            FB -> {
                1
            }
            GOOGLE -> {
                1
            }
            PHONE -> {
                2
            }
            MEMBER_TRANSFER -> {
                3
            }
            else -> {
                -1
            }
        }
    }
}
