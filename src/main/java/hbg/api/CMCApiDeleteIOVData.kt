/*
 * Builds a GET request to the DeleteIOVData path that carries the current SSO token. The reply is
 * read as only a status code and a message, through the same HBG5ApiData base.
 */
package hbg.api

import com.dordefen.carlife.utils.SSOUtils
import com.google.gson.annotations.SerializedName
import hbg.HBG5ApiData
import hbg.HBG5HttpConfig

class CMCApiDeleteIOVData(request: Request) : HBG5ApiData<CMCApiDeleteIOVData.Request, CMCApiDeleteIOVData.Response>(
    request, URL, HBG5HttpConfig.Method.GET,
    HBG5HttpConfig.ContentType.JSON
) {
    class Request {
        /**
         * The token is taken when the Request is built, not when it is sent.
         */
        @SerializedName(value = "token")
        var token: String? = SSOUtils.getToken()
    }

    class Response {
        /**
         * Gson maps these capitalised keys; either field stays null if its key is missing.
         */
        @SerializedName(value = "Syscode")
        var sys_code: Int? = null
        @SerializedName(value = "Sysmsg")
        var sys_msg: String? = null

    }

    companion object {
        private const val URL = "MMMS/index.php/DeleteIOVData/index"
    }
}
