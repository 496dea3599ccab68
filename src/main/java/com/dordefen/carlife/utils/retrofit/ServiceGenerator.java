/*
 * Builds Retrofit service proxies that use a Gson converter and share one OkHttpClient.Builder.
 * All base URLs come from CarLifeUtil's DOMAIN_URL. OSMS and MMMS are built on this class's
 * DOMAIN_URL, which appends CarLifeUtil's isTest() value, while BASE_URL, PHOTO_HOST and MRSQ use
 * the domain unchanged.
 */
package com.dordefen.carlife.utils.retrofit;

import com.dordefen.utils.CarLifeUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {


  public static final String DOMAIN_URL = new CarLifeUtil().DOMAIN_URL + new CarLifeUtil().isTest();
  public static String PHOTO_HOST = new CarLifeUtil().DOMAIN_URL;
  private static String BASE_URL = new CarLifeUtil().DOMAIN_URL + "cmcAPI/index.php/";
  public static String OSMS_URL = DOMAIN_URL + "OSMS/index.php/";


  public static String MMMS_URL = DOMAIN_URL + "MMMS/index.php/";
  public static String MRSQ_URL = new CarLifeUtil().DOMAIN_URL + "MRSQ/index.php/";


  private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

  public static <S> S createService(Class<S> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient.build())
        .build();
    return retrofit.create(serviceClass);
  }

  /**
   * Works like the one-argument version but targets the given base URL. Retrofit requires that URL
   * to end in "/", as the constants above do.
   */
  public static <S> S createService(Class<S> serviceClass, String baseUrl) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient.build())
        .build();
    return retrofit.create(serviceClass);
  }

}
