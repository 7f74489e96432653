/*
 * Keeps one analytics tracker per TrackerName for the whole app, created from the tracker XML
 * configuration the first time it is asked for, with advertising ID collection turned on.
 */
package com.cyvirix.virtualtablefootball;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class VirtualTableFootballApplication extends Application {

    private static final String TAG = VirtualTableFootballApplication.class.getName();

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized so two threads asking at once cannot create two trackers for the same key;
     * later calls return the cached one.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        Log.d(TAG, "getTracker");
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = analytics.newTracker(R.xml.ga_tracker);
            tracker.enableAdvertisingIdCollection(true);
            trackers.put(trackerId, tracker);
            Log.d(TAG, "initialized app tracker");
        }
        return trackers.get(trackerId);
    }
}
