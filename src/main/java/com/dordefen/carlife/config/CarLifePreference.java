/*
 * Static helpers over one private SharedPreferences file. Every call looks the file up through
 * preferences(), and each map is stored as a JSON string under a single key.
 */
package com.dordefen.carlife.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own preferences file: login state, profile and small maps kept as JSON.
 */
public class CarLifePreference {
    private static final String NAME = "car_life_preference";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // commit() writes before it returns, on the calling thread; its success flag is ignored.
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveMap(Map<String, Long> map, String key, Context context) {
        put(context, key, new Gson().toJson(map));
    }

    public static Map<String, Long> loadMap(String key, Context context) {
        // A missing key reads as "{}" and gives an empty map. A stored "null" makes Gson return
        // null, which the next line turns into an empty map.
        Map<String, Long> map = new Gson().fromJson(getString(context, key, "{}"),
                new TypeToken<HashMap<String, Long>>() {}.getType());
        return map != null ? map : new HashMap<>();
    }
}
