/*
 * Extends the base parameter map so that put returns this subclass, which lets callers chain puts
 * without casts, and defines the app ID key name.
 */
package com.dordefen.network;

import com.dordefen.network.parameter.GlobalParameter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The Global parameters which been used in Car_Life apis.
 */
public class CarlifeApiGlobalParameter extends GlobalParameter {

    /**
     * Key under which GlobalParameterCreator stores the app ID.
     */
    public static final String APPID = "appID";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }

    /**
     * Narrows the return type so that chained calls keep the subclass type.
     */
    @Override
    public CarlifeApiGlobalParameter put(String key, String value) {
        super.put(key, value);
        return this;
    }

    @Override
    public String get(String key) {
        return super.get(key);
    }
}
