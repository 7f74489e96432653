/*
 * Stand-in for Google Play services' full-screen advert: with no ad server here, a request never
 * loads an advert, so isLoaded stays false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = InterstitialAd.class.getName();

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "no ad server: interstitial " + adUnitId + " not loaded");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w(TAG, "no interstitial loaded");
    }
}
