/*
 * Builds preconfigured OkHttp clients for three uses from one shared base builder, which logs each
 * network exchange to the Android debug log. The standard client adds a global-parameter
 * interceptor. The drama manager client adds a disk cache with 16-second timeouts and retry on
 * connection failure. The Glide client logs headers only and uses 10-second timeouts. Callers can
 * also take the base builder directly to add their own settings before calling build.
 */
package com.dordefen.utils.http;

import android.util.Log;

import com.dordefen.network.CarlifeGlobalParameterInterceptor;
import com.dordefen.network.parameter.GlobalParameterCreator;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class CarLifeHttpClient {

    private static final String TAG = "CarLifeHttpClient";

    public static OkHttpClient newStandardClient(){
        OkHttpClient.Builder builder = baseClient();

        // This is added as an application interceptor, so it runs before the network-level logging
        // interceptor that the base builder installed.
        builder.addInterceptor(new CarlifeGlobalParameterInterceptor(GlobalParameterCreator.createCarlifeApiGlobalParameter()));

        return builder.build();
    }

    //for drama manager
    public static OkHttpClient newDramaManagerClient(File cacheDir){

        OkHttpClient.Builder builder = baseClient();

        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes of cached responses stored under
        // cacheDir.
        Cache cache = new Cache(cacheDir,5 * 1024 * 1024);

        new CacheControl.Builder();

        builder.cache(cache)
                .readTimeout(16,TimeUnit.SECONDS)
                .connectTimeout(16,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        return builder.build();
    }

    public static OkHttpClient newGlideClient(){
        // Passing false logs only headers, so image response bodies are not written to the log.
        OkHttpClient.Builder builder = baseClient(false);

        builder .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    public static OkHttpClient.Builder baseClient(){
        return baseClient(true);
    }

    /**
     * When isLogBody is true, full request and response bodies are logged; when it is false, only
     * headers are logged.
     */
    public static OkHttpClient.Builder baseClient(boolean isLogBody){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
        HttpLoggingInterceptor.Level level = isLogBody
                ?HttpLoggingInterceptor.Level.BODY
                :HttpLoggingInterceptor.Level.HEADERS;
        httpLoggingInterceptor.setLevel(level);

        // As a network interceptor, it sees requests as sent on the wire, including headers that
        // OkHttp adds, and it is not invoked for responses served from the cache.
        builder.addNetworkInterceptor(httpLoggingInterceptor);

        return builder;
    }


}
