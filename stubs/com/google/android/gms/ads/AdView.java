/*
 * Stand-in for Google Play services' banner view: with no ad server here, a request never loads
 * an advert and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private static final String TAG = AdView.class.getName();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "no ad server: banner not loaded");
    }
}
