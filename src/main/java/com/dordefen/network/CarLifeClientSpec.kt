/*
 * Declares a client contract of fifteen calls, each returning an RxJava Single of a response
 * entity. Eleven of them take a ready-built okhttp RequestBody, so the caller chooses both the
 * encoding and the content type; the other four take nothing. CarLifeApiClient offers several
 * methods with these names but takes plain strings or request objects instead of RequestBody, and
 * it does not implement this interface.
 */
package com.dordefen.network

import com.dordefen.entity.AcctInfoResponse
import com.dordefen.entity.BaseDataResponse
import com.dordefen.entity.CarMaintenResponse
import com.dordefen.entity.IndexBannerResponse
import com.dordefen.entity.NodeListResponse
import com.dordefen.entity.OpenDataResponse
import com.dordefen.entity.ReserveDataResponse
import com.dordefen.entity.ReserveInsertDataResponse
import com.dordefen.entity.TimeListResponse
import com.dordefen.entity.UseTermsResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body

interface CarLifeClientSpec {
    fun login(@Body request: RequestBody): Single<BaseDataResponse>

    fun register(@Body request: RequestBody): Single<BaseDataResponse>

    fun getPassword(@Body body: RequestBody): Single<BaseDataResponse>

    fun getAcctInfo(@Body body: RequestBody): Single<AcctInfoResponse>

    fun getCarMaintenList(@Body body: RequestBody): Single<CarMaintenResponse>

    fun getTimeList(@Body body: RequestBody): Single<TimeListResponse>

    fun insertReserveData(@Body body: RequestBody): Single<ReserveInsertDataResponse>

    fun queryReserveData(@Body body: RequestBody): Single<ReserveDataResponse>

    fun changePassword(@Body body: RequestBody): Single<BaseDataResponse>

    fun approved(@Body body: RequestBody): Single<BaseDataResponse>

    fun cancelReserveData(@Body body: RequestBody): Single<BaseDataResponse>

    /**
     * These four fetches take no arguments, so whatever they return depends only on the endpoint.
     */
    fun getOpenData(): Single<OpenDataResponse>

    fun getAppUseTerms(): Single<UseTermsResponse>

    fun getIndexBanner(): Single<IndexBannerResponse>

    fun getNodeList(): Single<NodeListResponse>
}
