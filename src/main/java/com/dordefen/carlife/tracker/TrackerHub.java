/*
 * Singleton hub that passes calls on to every registered tracker; its constructor registers only
 * the Google Analytics tracker.
 */
package com.dordefen.carlife.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public class TrackerHub {

    private ITracker firebaseTracker;
    private ITracker googleTracker;

    /**
     * Bit flag that GoogleAnalyticsTracker.isTarget tests against a targets mask.
     */
    public static final int TARGET_GOOGLE_ANALYTICS = 1;

    private static TrackerHub sInstance;
    /**
     * Static, but filled by the constructor, which the synchronized getInstance runs at most once.
     */
    private static ArrayList<ITracker> trackers;

    public static synchronized TrackerHub getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new TrackerHub(context);
        }
        return sInstance;
    }

    private TrackerHub(Context context) {
        trackers  = new ArrayList<>();

        googleTracker = GoogleAnalyticsTracker.getInstance(context.getApplicationContext());
        trackers.add(googleTracker);
    }


    public void setUserId(String userId) {
        for (ITracker tracker : trackers) {
        }
    }

    public void setScreenName(String name) {
        for (ITracker tracker : trackers) {
                // Forwards the name to every tracker without checking isTarget.
                tracker.setScreenName(name);
        }
    }

    public void send(int targets, String category, Map<String,String> params) {
    }

    public void send(int targets, Map<String,String> params) {
    }
}
