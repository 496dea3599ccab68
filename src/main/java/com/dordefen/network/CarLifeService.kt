/*
 * Declares the Retrofit service that CarLifeApiClient builds on a base URL ending in
 * "OSMS/index.php/". It mixes form-url-encoded POSTs fed by a FieldMap, POSTs that send a
 * ready-made RequestBody untouched, and GETs. Paths starting with '/' resolve from the host root
 * and drop the "OSMS/index.php/" part of the base, while paths without one are appended to it. Two
 * GETs take a full @Url, which overrides the base URL.
 */
package com.dordefen.network

import com.dordefen.entity.AcctInfoResponse
import com.dordefen.entity.BaseDataResponse
import com.dordefen.entity.CarMaintenResponse
import com.dordefen.entity.IndexBannerResponse
import com.dordefen.entity.NodeListResponse
import com.dordefen.entity.OpenDataResponse
import com.dordefen.entity.QAResponse
import com.dordefen.entity.ReserveDataResponse
import com.dordefen.entity.ReserveInsertDataResponse
import com.dordefen.entity.TimeListResponse
import com.dordefen.entity.UseTermsResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CarLifeService {

    /**
     * The leading '/' makes this resolve to host + "/getAcctInfo/index". The RequestBody skips the
     * Gson converter, so its own media type becomes the request's content type.
     */
    @POST("/getAcctInfo/index")
    fun getAcctInfo(@Body requestBody: RequestBody): Single<AcctInfoResponse>

    @FormUrlEncoded
    @POST("getCarMaintenList/index")
    fun getCarMaintenList(@FieldMap map: MutableMap<String, String>): Single<CarMaintenResponse>

    @FormUrlEncoded
    @POST("getTimeList/index")
    fun getTimeList(@FieldMap map: MutableMap<String, String>): Single<TimeListResponse>

    @FormUrlEncoded
    @POST("insertReserveData/index")
    fun insertReserveData(@FieldMap map: MutableMap<String, Any>): Single<ReserveInsertDataResponse>

    /**
     * The method name differs from the path; CarLifeApiClient.aiReserveConfirm calls it by this
     * name.
     */
    @FormUrlEncoded
    @POST("aiReserveConfirm/index")
    fun aiReservaeConfirm(@FieldMap map: MutableMap<String, Any>): Single<BaseDataResponse>

    /**
     * Reached from CarLifeApiClient.queryReserveData, which posts licNo and token.
     */
    @FormUrlEncoded
    @POST("queryReserveDataforInsert/index")
    fun queryReserveData(@FieldMap map: MutableMap<String, String>): Single<ReserveDataResponse>

    @POST("/changePassword/index")
    fun changePassword(@Body requestBody: RequestBody): Single<BaseDataResponse>

    @POST("/approved/index")
    fun approved(@Body requestBody: RequestBody): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST("cancelReserveData/index")
    fun cancelReserveData(@FieldMap map: MutableMap<String, String>): Single<BaseDataResponse>

    @GET("getOpenDataList/index")
    fun getOpenData(): Single<OpenDataResponse>

    @GET("/getAppUseTerms/index")
    fun getAppUseTerms(): Single<UseTermsResponse>

    @GET("getEventList/index")
    fun getIndexBanner(): Single<IndexBannerResponse>

    @GET
    fun getIndexBanner(@Url url: String): Single<IndexBannerResponse>

    @POST("/Register/index")
    fun register(@Body requestBody: RequestBody): Single<BaseDataResponse>

    @POST("/login/index")
    fun login(@Body requestBody: RequestBody): Single<BaseDataResponse>

    @POST("/getPassword/index")
    fun getPassword(@Body body: RequestBody): Single<BaseDataResponse>

    @GET("getNodeList/index")
    fun getNodeList(): Single<NodeListResponse>

    /**
     * Has no fixed path; CarLifeApiClient.getQaData passes an absolute URL built from DOMAIN_URL.
     */
    @GET
    fun getQa(@Url url: String): Single<QAResponse>

}
