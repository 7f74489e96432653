/*
 * Stand-in for Google Play services' analytics tracker: with no analytics server here, each hit
 * that it is sent is logged with the screen it belongs to.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = Tracker.class.getName();

    private final String trackingId;
    private boolean advertisingIdCollection;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, trackingId + " screen=" + screenName + " hit=" + hit
                + (advertisingIdCollection ? " with advertising id" : ""));
    }
}
