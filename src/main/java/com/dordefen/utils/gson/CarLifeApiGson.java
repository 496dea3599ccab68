/*
 * Provides Gson setups that share lenient parsing and a date pattern with no time zone.
 * createStandardApiGson adds a factory that unwraps a top-level data field. carLifeGsonBuilder
 * instead adds the factory that rewrites service coordinates into numbers.
 */
package com.dordefen.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson for the dramas.
 */
public class CarLifeApiGson {

    public static Gson createStandardApiGson() {
        final GsonBuilder gsonBuilder = baseGsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new StandardApiTypeAdapterFactory());
        return gsonBuilder.create();
    }

    public static GsonBuilder carLifeGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory_v2())
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }

    public static GsonBuilder baseGsonBuilder() {
        return new GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }
}
