/*
 * Builds AdMob ad requests and starts loading them into an interstitial or a banner that the
 * caller supplies. Both methods build the same request and keep no state. The request registers
 * the emulator and three fixed device identifiers as test devices, so those devices receive test
 * adverts instead of live ones.
 */
package com.cyvirix.virtualtablefootball;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Advert helper class
 */
public class AdHelper {

    private static final String TAG = AdHelper.class.getName();

    /**
     * Request new interstitial advert
     *
     * @param interstitialAd advert
     */
    public static void requestNewInterstitial(InterstitialAd interstitialAd) {
        Log.d(TAG, "requestNewInterstitial");
        // A new request is built on every call. loadAd returns at once, and the advert arrives
        // later through the ad object itself.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("FF80F6DE1601DBDDD687EDE2ED3CAE2D")
                .addTestDevice("0F80E18BD0D6DA822E3231F3AC2F6420")
                .addTestDevice("CB2001C4A6F3A82C7CD083CA4CC8A140")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Request new banner advert
     *
     * @param adView advert
     */
    public static void requestNewBanner(AdView adView) {
        Log.d(TAG, "requestNewBanner");
        // This is the same test-device set-up as for interstitials, so both kinds of advert behave
        // the same on the listed devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("FF80F6DE1601DBDDD687EDE2ED3CAE2D")
                .addTestDevice("0F80E18BD0D6DA822E3231F3AC2F6420")
                .addTestDevice("CB2001C4A6F3A82C7CD083CA4CC8A140")
                .build();
        adView.loadAd(adRequest);
    }
}
