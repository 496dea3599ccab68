/*
 * Wraps a Retrofit proxy of CarLifeService behind typed Kotlin calls for maintenance records,
 * reservation time slots, bookings, open data, Q&A, banners and service nodes. The constructor
 * wires one OkHttp client, a Gson converter and an RxJava2 call adapter into Retrofit. The calls
 * then turn their arguments into maps of form fields, pass them through the proxy and hand back a
 * Single of the parsed entity. Most calls route that Single through applySchedulers;
 * getCarMaintenList and getNodeList return it as the proxy built it.
 */
package com.dordefen.network

import com.dordefen.ReservationRequestField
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
import com.dordefen.utils.CarLifeUtil
import com.dordefen.utils.applySchedulers
import com.dordefen.utils.gson.CarLifeApiGson
import com.dordefen.utils.http.CarLifeHttpClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class CarLifeApiClient {
    /**
     * Assigned once in the constructor; every implemented call goes through this proxy.
     */
    private lateinit var carLifeService: CarLifeService
    private var client: OkHttpClient

    constructor(baseUrl: String) {
        // The converter built from this Gson parses each JSON response into the entity class named
        // in the service's return type.
        val gson = CarLifeApiGson.carLifeGsonBuilder().create()
        client = CarLifeHttpClient.newStandardClient()

        // createWithScheduler(Schedulers.io()) makes each returned Single subscribe on the IO
        // scheduler, so the HTTP call leaves the subscribing thread.
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        carLifeService = retrofit.create(CarLifeService::class.java)
    }

    /**
     * Retrofit needs a base URL ending in '/', which this suffix supplies; a relative path such as
     * "getTimeList/index" then resolves to DOMAIN_URL + "OSMS/index.php/getTimeList/index".
     */
    constructor() : this(CarLifeUtil().DOMAIN_URL + "OSMS/index.php/")

    fun getAcctInfo(body: RequestBody): Single<AcctInfoResponse> {

        TODO("not implemented")
    }

    fun getCarMaintenList(
            engineNo: String?
            , token: String
            , licenseNumber: String
    ): Single<CarMaintenResponse> {
        // token is always sent, licenseNumber only when non-empty, and engineNo only when
        // non-null, because a FieldMap rejects null values. For example, engineNo = null with
        // licenseNumber = "" posts token alone, while engineNo = "" is still sent as an empty
        // field.
        val map = mutableMapOf<String, String>()
        map.put("token", token)
        if (licenseNumber.isNotEmpty()) {
            map["licenseNumber"] = licenseNumber
        }

        if (engineNo != null) {
            map["engineNo"] = engineNo
        }

        return carLifeService.getCarMaintenList(map)
    }

    fun getTimeList(token: String, nodeId: String): Single<TimeListResponse> {
        val map = mutableMapOf<String, String>()
        map["token"] = token
        // The node id goes out under the field name "sr_cd".
        map["sr_cd"] = nodeId
        return carLifeService.getTimeList(map).applySchedulers()
    }

    fun insertReserveData(data: ReservationRequestField): Single<ReserveInsertDataResponse> {
        // The form fields are whatever the request object's map holds; this method adds none.
        val map = data.map
        return carLifeService.insertReserveData(map).applySchedulers()
    }

    fun aiReserveConfirm(reservationID: String, aiReserveStatus: String): Single<BaseDataResponse> {
        // Typed as MutableMap<String, Any> to match the FieldMap parameter of aiReservaeConfirm,
        // which posts to aiReserveConfirm/index.
        val map: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
            put("reservationID", reservationID)
            put("aiReserveStatus", aiReserveStatus)
        }

        return carLifeService.aiReservaeConfirm(map).applySchedulers()
    }

    fun queryReserveData(licNo: String, token: String): Single<ReserveDataResponse> {
        val map = mutableMapOf<String, String>()
        map["licNo"] = licNo
        map["token"] = token
        return carLifeService.queryReserveData(map).applySchedulers()
    }

    fun cancelReserveData(reservationID: String, token: String): Single<BaseDataResponse> {
        val map = mutableMapOf<String, String>()
        map["reservationID"] = reservationID
        map["token"] = token
        return carLifeService.cancelReserveData(map).applySchedulers()
    }

    fun getOpenData(): Single<OpenDataResponse> {
        return carLifeService.getOpenData().applySchedulers()
    }

    fun getQaData(): Single<QAResponse> {
        // An absolute URL passed through @Url replaces the base URL, and the appID travels as a
        // path segment rather than a form field.
        val url = CarLifeUtil().DOMAIN_URL + "OSMS/index.php/getQAList/index/appID/com.example.OwnerService/"

        return carLifeService.getQa(url).applySchedulers()
    }

    fun getAppUseTerms(): Single<UseTermsResponse> {

        TODO("not implemented")

    }

    fun getIndexBanner(): Single<IndexBannerResponse> {
        return carLifeService.getIndexBanner().applySchedulers()
    }

    fun getNodeList(): Single<NodeListResponse> {
        return carLifeService.getNodeList()
    }
}
