/*
 * Sends screen names to Firebase Analytics as events through a singleton. getInstance creates the
 * shared FirebaseAnalytics from the application context, so it must run before setScreenName.
 */
package com.dordefen.carlife.tracker;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 *  追蹤著GA
 */
public class GoogleAnalyticsTracker implements ITracker {

    private static GoogleAnalyticsTracker sInstance = null;

    public static synchronized GoogleAnalyticsTracker getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new GoogleAnalyticsTracker();
        }
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance((context.getApplicationContext()));
        }
        return sInstance;
    }

    private GoogleAnalyticsTracker() {
        // Prevent Instantiating
    }


    @Override
    public boolean isTarget(int targets) {
        // Bit test on the target mask: 3 & 1 gives true, 2 & 1 gives false.
        return (targets & TrackerHub.TARGET_GOOGLE_ANALYTICS) != 0;
    }

    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void setScreenName(String screenName) {
        // Logs an event named after the screen, with no parameters.
        firebaseAnalytics.logEvent(screenName, null);
    }

}
