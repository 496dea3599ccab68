/*
 * Stores objects as JSON in one private preferences file named after the application class, each
 * keyed by its class name. It also caches the Scooters warranty data in memory: getScooters reads
 * preferences only while the cache is empty, and setScooters updates both.
 */
package com.dordefen.carlife.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.api.ApiGetWarrantyData;
import com.google.gson.Gson;

public class ResourceManager {
    private static ResourceManager _INSTANCE = null;

    private ApiGetWarrantyData.Response.Scooters mScooters;

    private Context mContext;
    private Gson mGson = new Gson();

    /**
     * Created lazily on the first call, using the application context.
     */
    public static ResourceManager instance() {
        if (_INSTANCE == null) {
            _INSTANCE = new ResourceManager(CarLifeApplication.getAppContext());
        }
        return _INSTANCE;
    }

    public ResourceManager(Context context) {
        mContext = context;
    }

    private SharedPreferences getSharedPreferences() {
        String name = CarLifeApplication.class.getName();
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public ApiGetWarrantyData.Response.Scooters getScooters() {
        if (mScooters == null) {
            mScooters = loadObject(ApiGetWarrantyData.Response.Scooters.class);
        }
        return mScooters;
    }

    public void setScooters(ApiGetWarrantyData.Response.Scooters value) {
        mScooters = value;
        saveObject(mScooters);
    }

    public void saveObject(Object object) {
        // Null is ignored, so setScooters(null) clears only the cache and the next getScooters
        // reloads the last saved value.
        if (object == null) {
            return;
        }
        String key = object.getClass().getName();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, mGson.toJson(object));
        editor.apply();
    }

    public <T> T loadObject(String key, Class<T> clazz) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String json = sharedPreferences.getString(key, null);
        // A missing or whitespace-only entry loads as null and never reaches Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return mGson.fromJson(json, clazz);
    }

    /**
     * The class name is the key, which matches what saveObject writes when the saved object's
     * runtime class is exactly clazz.
     */
    public <T> T loadObject(Class<T> clazz) {
        String key = clazz.getName();
        return loadObject(key, clazz);
    }
}
