/*
 * Declares the Retrofit service for phone login, registration, logout, password handling, member
 * profile and car records, and checks on auth codes, transfers and approval. Most calls are
 * form-url-encoded POSTs whose FieldMap entries each become one form field; getAcctInfo sends its
 * token as a query parameter instead. Three calls take a caller-supplied @Url, which Retrofit
 * resolves against the base URL and which replaces it when absolute.
 */
package com.dordefen.network

import com.dordefen.entity.AcctInfoResponse
import com.dordefen.entity.BaseDataResponse
import com.dordefen.entity.CarInfoResponse
import com.dordefen.entity.CheckAuthPhoneResponse
import com.dordefen.entity.IOCheckResponse
import com.dordefen.entity.LoginResponse
import com.dordefen.entity.OfficialTransferCheckResponse
import com.dordefen.entity.PolicyRawDataResponse
import com.dordefen.entity.RegisterResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard generic types, such as Map<String, ? extends Object>, in the
 * Java signatures of these Map parameters, since Retrofit rejects parameter types that contain
 * wildcards.
 */
@JvmSuppressWildcards
interface CarLifeSSOService {

    /**
     * A GET: the token is appended to the URL as ?token=value rather than posted in a body.
     */
    @GET("getIOVAcctInfo/index")
    fun getAcctInfo(@Query("token") token: String): Single<AcctInfoResponse>

    @FormUrlEncoded
    @POST("changeIOVMemberData/index")
    fun updateProfile(@FieldMap map: Map<String, Any>): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST("setMCInfo/index")
    fun getCarInfo(@FieldMap map: MutableMap<String, String>): Single<CarInfoResponse>

    /**
     * The path comes from the caller, so the same form post can reach different endpoints.
     */
    @FormUrlEncoded
    @POST
    fun changeMCCarInfo(@Url url: String, @FieldMap map: MutableMap<String, Any>): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST("deleteMCInfo/index")
    fun deleteCarInfo(@FieldMap map: MutableMap<String, String>): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST("loginPhone/index")
    fun login(@FieldMap map: Map<String, Any>): Single<LoginResponse>

    @FormUrlEncoded
    @POST("registerPhone/index")
    fun register(@FieldMap map: Map<String, Any>): Single<RegisterResponse>

    @FormUrlEncoded
    @POST("getAndCheckPhoneAuthCode/index")
    fun getAndCheckPhoneAuthCode(@FieldMap map: Map<String, Any>): Single<CheckAuthPhoneResponse>

    /**
     * Fetches policy data from whatever URL the caller gives, with no parameters added.
     */
    @GET
    fun getPolicyData(@Url url: String): Single<PolicyRawDataResponse>

    @FormUrlEncoded
    @POST("changeIOVPassword/index")
    fun changePassword(@FieldMap map: MutableMap<String, String>): Single<BaseDataResponse>

    /**
     * Kotlin callers that omit appID send the default "com.example.OwnerService"; Java callers
     * must pass it explicitly.
     */
    @FormUrlEncoded
    @POST("getIOVPassword/index")
    fun getPassword(
            @Field("account") account: String,
            @Field("appID") appID: String = "com.example.OwnerService"): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST("logoutPhone/index")
    fun logoutPhone(@FieldMap map: Map<String, Any>): Single<BaseDataResponse>

    @FormUrlEncoded
    @POST
    fun officialTransferCheck(@Url url: String, @FieldMap map: Map<String, Any>): Single<OfficialTransferCheckResponse>

    @FormUrlEncoded
    @POST("IOVCheck/index")
    fun iovCheck(@FieldMap map: Map<String, Any>): Single<IOCheckResponse>

    /**
     * Unlike most calls here, the map is typed Map<String, String>, so callers must convert values
     * to strings themselves.
     */
    @FormUrlEncoded
    @POST("approved/index")
    fun approved(@FieldMap map: Map<String, String>): Single<BaseDataResponse>

    /**
     * Parsed into the same LoginResponse type that login returns.
     */
    @FormUrlEncoded
    @POST("saveGuestDXID/index")
    fun saveGuestDXID(@FieldMap map: Map<String, Any>): Single<LoginResponse>
}
