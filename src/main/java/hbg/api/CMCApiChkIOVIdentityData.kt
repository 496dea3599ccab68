/*
 * Builds a GET request to the ChkIOVIdentity path that carries the current SSO token. The reply is
 * read as a status code, a message and two wheel flags, and HBG5ApiData receives the request,
 * path, method and JSON type.
 */
package hbg.api

import com.dordefen.carlife.utils.SSOUtils
import com.google.gson.annotations.SerializedName
import hbg.HBG5ApiData
import hbg.HBG5HttpConfig

class CMCApiChkIOVIdentityData(request: Request) : HBG5ApiData<CMCApiChkIOVIdentityData.Request, CMCApiChkIOVIdentityData.Response>(
    request, URL,
    HBG5HttpConfig.Method.GET, HBG5HttpConfig.ContentType.JSON
) {
    class Request {
        /**
         * The token is read once, when the Request is built, so an older Request keeps its old
         * token.
         */
        @SerializedName(value = "token")
        var token: String? = SSOUtils.getToken()
    }

    class Response {
        @SerializedName(value = "Syscode")
        var sys_code: Int? = null
        @SerializedName(value = "Sysmsg")
        var sys_msg: String? = null
        /**
         * Kotlin names cannot start with a digit, hence the underscore prefix; a missing key
         * leaves the field null.
         */
        @SerializedName(value = "2Wheels")
        var _2wheels: Boolean? = null
        @SerializedName(value = "4Wheels")
        var _4wheels: Boolean? = null
    }

    companion object {
        private const val URL = "MMMS/index.php/ChkIOVIdentity/index"
    }
}
