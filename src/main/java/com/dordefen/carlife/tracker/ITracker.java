/*
 * Contract that each analytics backend implements so TrackerHub can forward calls to it.
 */
package com.dordefen.carlife.tracker;

public interface ITracker {

    boolean isTarget(int targets);
    void setScreenName(String screenName);
}
