/*
 * Collects static helpers used across the app: a shared loading dialog, app version lookup,
 * calendar provider URI probing with next event id, and a one-shot location fetch. It also loads
 * spinner option lists from bundled JSON assets, launches another app by package name, and
 * converts org.json trees into plain maps and lists. The only shared state is the dialog field,
 * which showLoadingDialog and cancelLoadingDialog both use.
 */
package com.dordefen.carlife.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.CSData;
import com.dordefen.carlife.entity.JsonData;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLifeUtils {


    /**
     * Holds the most recent loading dialog, so one call can dismiss what another showed.
     */
    private static Dialog dialog;


    public static void showLoadingDialog(Context context) {
        // Dismisses any earlier dialog first, so repeated calls never stack two loading dialogs
        // from this helper.
        cancelLoadingDialog();
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        // The user cannot dismiss it by back press or outside touch; only this class's methods
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    public static void cancelLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string means the app's own package could not be found.
        return "";
    }

    /**
     * Returns the content URI base of whichever calendar provider answers a query, or null if
     * neither does. It tries the legacy calendar authority first, then the com.android.calendar
     * one.
     */
    public static String getCalendarUriBase(Activity act) {
        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = act.getContentResolver().query(calendars, null, null, null, null);
        } catch (Exception e) {
        }
        // A non-null cursor only serves as proof that the provider exists, so it is closed at
        // once.
        if (managedCursor != null) {
            managedCursor.close();
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.getContentResolver().query(calendars, null, null, null, null);
            } catch (Exception e) {

            }
            if (managedCursor != null) {
                managedCursor.close();
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        return calendarUriBase;
    }

    /**
     * Computes the next event id as the largest existing _id plus one, so 41 becomes 42. When uri
     * is null it queries the events table under calUriBase, which must end with a slash, as
     * getCalendarUriBase returns it.
     */
    public static long getNewEventId(ContentResolver contentResolver, Uri uri, String calUriBase) {
        long newId;
        if (uri == null) {
            uri = Uri.parse(calUriBase + "events");
        }
        Cursor eventCursor = contentResolver.query(uri, new String[]{"MAX(_id) as max_id"}, null, null, "_id");
        eventCursor.moveToFirst();
        newId = eventCursor.getLong(eventCursor.getColumnIndex("max_id")) + 1;
        eventCursor.close();
        return newId;
    }

    @SuppressLint("MissingPermission")
    public static void findMyLocation(Context context, final LocationCallback mLocationCallback) {
        final FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        // Wraps the caller's callback so every update is forwarded, and it unregisters itself
        // after the first location result, making this a one-shot request.
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                if (mLocationCallback != null)
                    mLocationCallback.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (mLocationCallback != null)
                    mLocationCallback.onLocationResult(locationResult);
                // Removal happens even when no caller callback was given.
                locationProviderClient.removeLocationUpdates(this);
            }
        };
        // Uses a default LocationRequest and delivers callbacks through the calling thread's
        // Looper.
        locationProviderClient.requestLocationUpdates(new LocationRequest(),
                callback,
                Looper.myLooper());

    }

    /**
     * Parses the bundled education list and puts a none option at index 0 for the spinner; if the
     * asset cannot be read, the empty list is returned without that option.
     */
    public static List<CSData> getEducationDataList(Context context) {
        Gson gson = CarLifeApiGson.createStandardApiGson();
        Type type = new TypeToken<ArrayList<JsonData>>() {
        }.getType();
        List<CSData> jsonDatas = new ArrayList<>();
        InputStream localInputStream = null;
        InputStreamReader reader = null;
        try {
            localInputStream = context.getAssets().open("account_educations.json");
            reader = new InputStreamReader(localInputStream);
            jsonDatas = gson.fromJson(reader, type);
            jsonDatas.add(0, CSpinnerView.createNoneData());
            return jsonDatas;
        } catch (IOException e) {
            e.printStackTrace();
            return jsonDatas;
        } finally {
            // The reader is closed before the stream it wraps, and close failures on either are
            // ignored by IoHelper.
            IoHelper.tryToClose(reader);
            IoHelper.tryToClose(localInputStream);
        }


    }

    /**
     * Works like getEducationDataList but reads the job list asset.
     */
    public static List<CSData> getJobDataList(Context context) {
        Gson gson = CarLifeApiGson.createStandardApiGson();
        Type type = new TypeToken<ArrayList<JsonData>>() {
        }.getType();
        List<CSData> jsonDatas = new ArrayList<>();
        InputStream localInputStream = null;
        InputStreamReader reader = null;
        try {
            localInputStream = context.getAssets().open("account_jobs.json");
            reader = new InputStreamReader(localInputStream);
            jsonDatas = gson.fromJson(reader, type);
            jsonDatas.add(0, CSpinnerView.createNoneData());
            return jsonDatas;
        } catch (IOException e) {
            e.printStackTrace();
            return jsonDatas;
        } finally {
            IoHelper.tryToClose(reader);
            IoHelper.tryToClose(localInputStream);
        }
    }

    public static boolean openApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            // No launch intent means the package is not installed or has no launcher activity;
            // both cases give false without starting anything.
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();

        // JSONObject.NULL is the org.json sentinel for a JSON null, so that input gives an empty
        // map instead of a conversion.
        if (json != JSONObject.NULL) {
            retMap = toMap(json);
        }
        return retMap;
    }


    /**
     * Converts recursively: nested objects become maps and arrays become lists, while strings,
     * numbers, booleans and JSONObject.NULL are stored as they are. For example {"a":[1,{"b":2}]}
     * gives a → [1, {b → 2}].
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * Keeps array order and applies the same conversion as toMap to each element.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
}
