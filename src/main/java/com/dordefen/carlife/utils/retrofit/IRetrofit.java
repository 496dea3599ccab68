/*
 * Declares the backend endpoints as a Retrofit interface, with paths relative to the base URL
 * passed to ServiceGenerator.createService. GET calls put their arguments into path segments or
 * query parameters, and POST calls send them as form-encoded fields. The Gson converter parses
 * each reply into either a raw JsonArray or JsonObject tree or a typed Response class.
 */
package com.dordefen.carlife.utils.retrofit;

import com.dordefen.carlife.api.APIChangeMCInfo;
import com.dordefen.carlife.api.APIGetIOVAcctInfo;
import com.dordefen.carlife.api.ApiGetUpdateItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRetrofit {

  /**
   * The qtype/1 segment is fixed. Only carName is substituted, and Retrofit URL-encodes it as a
   * path segment.
   */
  @GET("getLocationList/index/" + "qtype/1/carName/{carName}")
  Call<JsonArray> getLocationList(@Path("carName") String carName);

  @GET("getTestDriveNodeList/index/" + "location/{location}/town/{town}/carName/{carName}")
  Call<JsonArray> getTestDriveNodeList(@Path("location") String location, @Path("town") String town, @Path("carName") String carName);

  @GET("getTestDriveCarList/index")
  Call<JsonArray> getTestDriveCarList();


  @GET("getNodeList/index")
  Call<JsonObject> getNodeList();

  @GET("getSalemallDropDownList/index")
  Call<JsonObject> getSalemallDropDownList();

  /**
   * All six values become path segments in this order, and none may be null, because Retrofit
   * rejects null path arguments.
   */
  @GET("saveTestDriveData/index/" + "carType/{carType}/custName/{custName}/telephone/{telephone}/mobile/{mobile}/srCd/{srCd}/gender/{gender}")
  Call<JsonObject> saveTestDriveData(@Path("carType") String carType,
                                     @Path("custName") String custName,
                                     @Path("telephone") String telephone,
                                     @Path("mobile") String mobile,
                                     @Path("srCd") String srCd,
                                     @Path("gender") String gender);


  /**
   * Requests the chkAuthCode endpoint, placing the authcode as a path segment before the trailing
   * slash.
   */
  @GET("chkAuthCode/index/authcode/{authcode}/")
  Call<JsonObject> getQuestionnaireList(@Path("authcode") String authcode);

  /**
   * The fixed source parameter is part of the relative URL. Retrofit appends authcode, realAnswer
   * (as true or false) and answers after it.
   */
  @GET("saveQuestionnaireAnswer/index?&source=com.example.OwnerService")
  Call<JsonObject> saveQuestionnaireAnswer(@Query("authcode") String authcode, @Query("realAnswer") boolean realAnswer, @Query("answers") String answers);


  @POST("getUpdateItem/index")
  @FormUrlEncoded
  Call<ApiGetUpdateItem.Response> getUpdateItem(@Field("token") String token, @Field("appID") String appID);


  /**
   * Calls the same endpoint as getACC2. Here the token and a fixed appID go in the path, and the
   * reply stays an untyped JsonObject.
   */
  @GET("getIOVAcctInfo/index/token/{token}/appID/com.example.OwnerService/")
  Call<JsonObject> getIOVAcctInfo(@Path("token") String token);

  @GET("getIOVAcctInfo/index")
  Call<APIGetIOVAcctInfo.Response> getACC2(@Query("token") String token);

  @POST("changeMCInfo/index")
  @FormUrlEncoded
  Call<APIChangeMCInfo.Response> getAPIChangeMCInfo(@Field("token") String token, @Field("licenseNumber") String licenseNumber);

  @POST("getMessageList/index")
  @FormUrlEncoded
  Call<JsonObject> getMessageList(@Field("token") String token);

  @POST("getMessageDetail/index")
  @FormUrlEncoded
  Call<JsonObject> getMessageDetail(@Field("token") String token, @Field("messageID") String messageID);

  /**
   * The form field key is "Status" with a capital S, unlike the lower-case keys of the other
   * fields.
   */
  @POST("setMessageStatus/index")
  @FormUrlEncoded
  Call<JsonObject> setMessageStatus(@Field("token") String token, @Field("messageID") String messageID, @Field("Status") String status);



  @GET("getMaintainStatus/index/token/{token}/licenseNumber/{licenseNumber}")
  Call<JsonObject> getMaintainStatus(@Path("token") String token,
                                     @Path("licenseNumber") String licenseNumber);
}
