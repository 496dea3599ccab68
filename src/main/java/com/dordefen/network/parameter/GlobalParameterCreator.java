/*
 * Builds a new Carlife parameter set preloaded with the app ID entry; each call returns a separate
 * instance.
 */
package com.dordefen.network.parameter;

import com.dordefen.network.CarlifeApiGlobalParameter;

/**
 * The creator of the global parameters.
 */
public class GlobalParameterCreator {

    public static CarlifeApiGlobalParameter createCarlifeApiGlobalParameter() {
        CarlifeApiGlobalParameter carlifeApiGlobalParameter = new CarlifeApiGlobalParameter();
        carlifeApiGlobalParameter.put(CarlifeApiGlobalParameter.APPID, "YOUR_APP_ID");
        return carlifeApiGlobalParameter;
    }

}
