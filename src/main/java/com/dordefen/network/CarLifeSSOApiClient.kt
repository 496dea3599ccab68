/*
 * Wraps a Retrofit service for the account, vehicle and terms endpoints, turning plain Kotlin
 * arguments into parameter maps and returning RxJava Singles. The init block builds one OkHttp
 * client and one Gson converter and creates the service from them, and every public method goes
 * through that one service instance. Most methods fill a LinkedHashMap, add optional fields only
 * when they are non-empty, and pass several account, phone and password fields through
 * CLDecryptAES.encryptAesWithResult. Each method then hands the map to the matching service call,
 * and most of them chain applySchedulers. No request is sent until a caller subscribes to the
 * returned Single.
 */
package com.dordefen.network

import android.os.Build

import com.dordefen.RegisterRequestField
import com.dordefen.entity.AcctInfoResponse
import com.dordefen.entity.BaseDataResponse
import com.dordefen.entity.CarInfoResponse
import com.dordefen.entity.CheckAuthPhoneResponse
import com.dordefen.entity.IOCheckResponse
import com.dordefen.entity.LoginResponse
import com.dordefen.entity.OfficialTransferCheckResponse
import com.dordefen.entity.PolicyRawDataResponse
import com.dordefen.entity.RegisterResponse
import com.dordefen.utils.CLDecryptAES
import com.dordefen.utils.CarLifeUtil
import com.dordefen.utils.applySchedulers
import com.dordefen.utils.gson.CarLifeApiGson
import com.dordefen.utils.http.CarLifeHttpClient

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CarLifeSSOApiClient(baseUrl: String) {


    private var client: OkHttpClient
    private var carLifeService: CarLifeSSOService

    /**
     * Runs before the secondary constructor's empty body. The call adapter is created with
     * Schedulers.io(), so each service call subscribes on the IO scheduler even where
     * applySchedulers is not chained, as in register and deleteCarInfo.
     */
    init {
        val gson = CarLifeApiGson.carLifeGsonBuilder().create()
        client = CarLifeHttpClient.newStandardClient()
        carLifeService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(
                        GsonConverterFactory.create(gson)
                )
                .build()
                .create(CarLifeSSOService::class.java)
    }

    /**
     * Sets the default base URL to DOMAIN_URL plus MMMS/index.php/. The trailing slash is
     * required, because Retrofit rejects a base URL that does not end in one and resolves the
     * service paths against it.
     */
    constructor() : this(CarLifeUtil().DOMAIN_URL + "MMMS/index.php/"){

    }


    fun login(phone: String,
              password: String,
              fbId: String = "",
              googleID: String = "",
              pushToken: String = "",
              dxid: String = "",
              loginType: Int): Single<LoginResponse> {

        // A LinkedHashMap keeps insertion order. For example, login("", "", fbId = "abc",
        // loginType = 2) sends OS, appVersion, systemVersion, appID, fbID and LoginType in that
        // order, and phone, password, pushToken, DXID and googleID are left out.
        val param = LinkedHashMap<String, Any>()

        if (phone.isNotEmpty()) {
            param["phone"] = CLDecryptAES.encryptAesWithResult(phone)
        }
        if (password.isNotEmpty()) {
            param["password"] = CLDecryptAES.encryptAesWithResult(password)
        }
        param["OS"] = "android"
        param["appVersion"] = "1.0.0"
        param["systemVersion"] = "4.0"
        if (pushToken.isNotEmpty()) {
            param["pushToken"] = pushToken
        }
        if (dxid.isNotEmpty()) {
            param["DXID"] = dxid
        }
        param["appID"] = "com.example.OwnerService"
        if (fbId.isNotEmpty()) {
            param["fbID"] = fbId
        }
        if (googleID.isNotEmpty()) {
            param["googleID"] = googleID
        }
        // LoginType is always sent, whatever values the optional identifiers carry.
        param["LoginType"] = loginType

        return carLifeService.login(param).applySchedulers()
    }

    fun register(registerRequestField: RegisterRequestField): Single<RegisterResponse> {

        // create() validates the request field. A RegisterRequestException is turned into an error
        // Single, so callers see it in the stream instead of as a thrown exception; other
        // exception types still propagate as throws.
        try {
            registerRequestField.create()
        } catch (e: RegisterRequestField.RegisterRequestException) {
            return Single.error(e)
        }

        // getMap is read only after create has succeeded.
        val map = registerRequestField.getMap()
        return carLifeService.register(map).subscribeOn(Schedulers.io())
    }


    fun approved(account: String, phone: String, authCode: String): Single<BaseDataResponse> {

        val param = LinkedHashMap<String, String>()
        // Only account goes through encryptAesWithResult here. Phone and authCode are sent as
        // given, and only when non-empty.
        param["account"] = CLDecryptAES.encryptAesWithResult(account)
        param["appID"] = "com.example.OwnerService"
        if (phone.isNotEmpty()) {
            param["phone"] = phone
        }
        if (authCode.isNotEmpty()) {
            param["authCode"] = authCode
        }

        return carLifeService.approved(param).applySchedulers()
    }

    fun getPassword(account: String): Single<BaseDataResponse> {

        val encryAcount = CLDecryptAES.encryptAesWithResult(account)
        // This endpoint takes the transformed account as a single argument, not as a parameter
        // map.
        return carLifeService.getPassword(encryAcount).applySchedulers()
    }

    fun getCarInfo(token: String, licenseNumber: String, vendorID: String): Single<CarInfoResponse> {

        val param = LinkedHashMap<String, String>()
        // Token, appID and vendorID are always sent, while licenseNumber is added only when it is
        // non-empty.
        param["token"] = token
        param["appID"] = "com.example.OwnerService"
        param["vendorID"] = vendorID

        if (licenseNumber.isNotEmpty()) {
            param["licenseNumber"] = licenseNumber
        }

        return carLifeService.getCarInfo(param).applySchedulers()
    }


    fun deleteCarInfo(token: String, licenseNumber: String, vin: String): Single<BaseDataResponse> {

        val param = LinkedHashMap<String, String>()
        param["token"] = token
        param["appID"] = "com.example.OwnerService"
        param["licenseNumber"] = licenseNumber
        param["vin"] = vin

        // Returns the service Single without applySchedulers, so it subscribes on IO through the
        // call adapter and emits on the thread the call completes on.
        return carLifeService.deleteCarInfo(param)
    }


    fun updateUserProfile(data: Map<String, Any>): Single<BaseDataResponse> {


        // The map is forwarded unchanged, so any transformation of its values is left to the
        // caller.
        return carLifeService.updateProfile(data).applySchedulers()

    }



    fun changePassword(account: String, newPassword: String, oldPassword: String, authCode: String, token: String): Single<BaseDataResponse> {

        val param = LinkedHashMap<String, String>()
        param["appID"] = "com.example.OwnerService"
        if (token.isNotEmpty()) {
            param["token"] = token
        }
        if (authCode.isNotEmpty()) {
            param["authCode"] = authCode
        }
        // Account and newPassword are always transformed and sent. oldPassword is added only when
        // non-empty, and so are token and authCode.
        param["account"] = CLDecryptAES.encryptAesWithResult(account)
        param["newPassword"] = CLDecryptAES.encryptAesWithResult(newPassword)
        if (oldPassword.isNotEmpty()) {
            param["oldPassword"] = CLDecryptAES.encryptAesWithResult(oldPassword)
        }

        return carLifeService.changePassword(param).applySchedulers()
    }

    fun getAndCheckPhoneAuthCode(
            phone: String,
            fbID: String,
            googleID: String,
            loginType: Int,
            authCode: String,
            account5230: String): Single<CheckAuthPhoneResponse> {

        val paramMap = LinkedHashMap<String, Any>()
        if (phone.isNotEmpty()) {
            paramMap["phone"] = phone
        }
        if (fbID.isNotEmpty()) {
            paramMap["fbID"] = fbID
        }
        if (googleID.isNotEmpty()) {
            paramMap["googleID"] = googleID
        }
        if (authCode.isNotEmpty()) {
            paramMap["authCode"] = authCode
        }
        paramMap["appID"] = "com.example.OwnerService"
        paramMap["LoginType"] = loginType


        // 5230Account is always put in the map, even when empty, unlike the optional fields above
        // it.
        paramMap["5230Account"] = account5230
        return carLifeService.getAndCheckPhoneAuthCode(paramMap).applySchedulers()

    }


    fun logoutPhone(phone: String, token: String): Single<BaseDataResponse> {

        val param = LinkedHashMap<String, Any>()
        if (phone.isNotEmpty()) {
            // Phone is transformed only when it is non-empty. Token is always sent as given.
            param["phone"] = CLDecryptAES.encryptAesWithResult(phone)
        }
        param["appID"] = "com.example.OwnerService"
        param["token"] = token

        return carLifeService.logoutPhone(param).applySchedulers()
    }

    /**
     * These are the values meant for the sourceType argument of officialTransferCheck.
     */
    companion object {
        val OFFICIAL_TRANSFER_SOURCE_PC = "1"
        val OFFICIAL_TRANSFER_SOURCE_MOBILE = "2"
    }

    fun officialTransferCheck(account: String,
                              password: String,
                              sourceType: String): Single<OfficialTransferCheckResponse> {

        val param = LinkedHashMap<String, Any>()
        param["appID"] = "com.example.OwnerService"
        // Account and pw are sent exactly as passed, without encryptAesWithResult.
        param["account"] = account
        param["pw"] = password
        param["source_type"] = sourceType

        // Passes a full address built from DOMAIN_URL as the first argument, so the base path set
        // in init is not what supplies the route here.
        return carLifeService.officialTransferCheck(CarLifeUtil().DOMAIN_URL + "cmcAPI/index.php/doLogin/index", param).applySchedulers()

    }


    fun ioCheck(account: String,
                fbID: String,
                googleID: String,
                loginType: Int): Single<IOCheckResponse> {

        val param = LinkedHashMap<String, Any>()

        // The account is transformed only when non-empty. The map then goes to the service method
        // named iovCheck.
        if (account.isNotEmpty()) {
            param["account"] = CLDecryptAES.encryptAesWithResult(account)
        }

        if (fbID.isNotEmpty()) {
            param["fbID"] = fbID
        }
        param["appID"] = "com.example.OwnerService"

        if (googleID.isNotEmpty()) {
            param["googleID"] = googleID
        }
        param["LoginType"] = loginType

        return carLifeService.iovCheck(param).applySchedulers()
    }


    fun getAcctInfo(token: String): Single<AcctInfoResponse> {

        // doOnEvent fires on both success and error; on error the response argument is null, which
        // is why it is checked. Because it sits before applySchedulers, acctInfo is rewritten in
        // place before any subscriber receives the response.
        return carLifeService.getAcctInfo(token)
                .doOnEvent { response, _ ->
                    // Decrypt the personal fields of a successful response in place
                    if (response != null && response.isSuccess()) {
                        response.acctInfo.phone = CLDecryptAES.decryptAesWithResult(response.acctInfo.phone)
                        response.acctInfo.name = CLDecryptAES.decryptAesWithResult(response.acctInfo.name)
                        response.acctInfo.address = CLDecryptAES.decryptAesWithResult(response.acctInfo.address)
                    }
                }
                .applySchedulers()
    }

    /**
     * App usage terms shown on the first page.
     */
    fun getFirstPagePolicy(): Single<PolicyRawDataResponse> {

        // Each policy method differs only in the path appended to DOMAIN_URL; this one uses OSMS,
        // while the other two use MMMS.
        return carLifeService.getPolicyData(CarLifeUtil().DOMAIN_URL + "OSMS/index.php/getAppUseTerms/index/").applySchedulers()
    }


    fun getUserTermsData(): Single<PolicyRawDataResponse> {

        return carLifeService.getPolicyData(CarLifeUtil().DOMAIN_URL + "MMMS/index.php/getMemberUseTerms/index/").applySchedulers()
    }


    /**
     * Member privacy terms.
     */
    fun getPolicyData(): Single<PolicyRawDataResponse> {

        return carLifeService.getPolicyData(CarLifeUtil().DOMAIN_URL + "MMMS/index.php/getMemberPrivacyTerms/index/").applySchedulers()
    }

    fun updateCarInfo(token: String,
                      licenseNumber: String,
                      vin: String,
                      car_volume: String,
                      vl_effective: String,
                      ci_expired: String,
                      i_expired: String): Single<BaseDataResponse> {

        // Only appID is always sent. Every other field, token included, is added only when it is a
        // non-empty string.
        val param = LinkedHashMap<String, Any>()
        param["appID"] = "com.example.OwnerService"
        if (token.isNotEmpty()) {
            param["token"] = token
        }
        if (licenseNumber.isNotEmpty()) {
            param["licenseNumber"] = licenseNumber
        }
        if (vin.isNotEmpty()) {
            param["vin"] = vin
        }
        if (car_volume.isNotEmpty()) {
            param["car_volume"] = car_volume
        }
        if (vl_effective.isNotEmpty()) {
            param["vl_effective"] = vl_effective
        }
        if (ci_expired.isNotEmpty()) {
            param["ci_expired"] = ci_expired
        }
        if (i_expired.isNotEmpty()) {
            param["i_expired"] = i_expired
        }

        // Like officialTransferCheck, this passes a full address built from DOMAIN_URL to the
        // service.
        return carLifeService.changeMCCarInfo(CarLifeUtil().DOMAIN_URL + "MMMS/index.php/changeMCInfo/index", param)
                .applySchedulers()
    }

    fun saveGuestDXID(dxid: String): Single<LoginResponse> {

        val param = LinkedHashMap<String, Any>()
        // The account is fixed to guest. appVersion is sent as an empty string instead of being
        // left out.
        param["account"] = "guest"
        param["appVersion"] = ""
        // systemVersion here comes from the device's Build.VERSION.RELEASE, unlike login, which
        // sends a fixed value.
        param["systemVersion"] = Build.VERSION.RELEASE
        param["OS"] = "android"
        param["DXID"] = dxid
        param["appID"] = "com.example.OwnerService"

        return carLifeService.saveGuestDXID(param).applySchedulers()

    }


}
