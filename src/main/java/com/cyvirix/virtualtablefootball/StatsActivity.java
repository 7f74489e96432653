/*
 * Shows the match result screen: both kits and player labels from the shared Settings, plus the
 * match time and each side's goals, passes and touches taken from the starting intent. Menu and
 * Rematch end the screen with RESULT_MENU or RESULT_REMATCH for the caller, and Menu first shows
 * an interstitial ad if one has loaded. Back is ignored, so one of the two buttons must be used.
 */
package com.cyvirix.virtualtablefootball;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyvirix.virtualtablefootball.model.Stats;
import com.cyvirix.virtualtablefootball.ui.Texture;

public class StatsActivity extends Activity implements OnClickListener {

    private static final String TAG = StatsActivity.class.getName();

    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * RESULT_MENU is 0, the value of RESULT_CANCELED, and RESULT_REMATCH is 1, the value of
     * RESULT_FIRST_USER.
     */
    public static final int RESULT_MENU = 0;
    public static final int RESULT_REMATCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        ImageView home = (ImageView) findViewById(R.id.home);
        // Kit codes go through Texture to get an image resource, so the pictures match the kits
        // chosen in Settings.
        home.setImageResource(Texture.getImageResourceForKit(Settings.getSettings().getHomeKit()));

        ImageView away = (ImageView) findViewById(R.id.away);
        away.setImageResource(Texture.getImageResourceForKit(Settings.getSettings().getAwayKit()));

        TextView homePlayer = (TextView) findViewById(R.id.home_player);
        homePlayer.setText(Settings.formatPlayer(Settings.getSettings().getHomePlayer()));

        TextView awayPlayer = (TextView) findViewById(R.id.away_player);
        awayPlayer.setText(Settings.formatPlayer(Settings.getSettings().getAwayPlayer()));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pause);
        TextView message = (TextView) findViewById(R.id.message);
        message.startAnimation(animation);

        // The starter must put a "time" string and a serializable Stats under "stats"; without the
        // Stats extra the cast gives null and the first getter call throws.
        String timeString = getIntent().getStringExtra("time");
        updateTextView(R.id.time, timeString);

        Stats stats = (Stats) getIntent().getSerializableExtra("stats");
        // The empty-string prefix turns each count into text for updateTextView; a home score of 3
        // shows as "3".
        updateTextView(R.id.home_goals, "" + stats.getScoreHome());
        updateTextView(R.id.away_goals, "" + stats.getScoreAway());
        updateTextView(R.id.home_passes, "" + stats.getPassHome());
        updateTextView(R.id.away_passes, "" + stats.getPassAway());
        updateTextView(R.id.home_touches, "" + stats.getTouchHome());
        updateTextView(R.id.away_touches, "" + stats.getTouchAway());

        Button menu = (Button) findViewById(R.id.menu);
        // Tags let the shared onClick tell the buttons apart by string comparison.
        menu.setTag("menu");
        menu.setOnClickListener(this);

        Button rematch = (Button) findViewById(R.id.rematch);
        rematch.setTag("rematch");
        rematch.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        // Both ad requests go through AdHelper; the interstitial is requested now so it may be
        // loaded by the time Menu is pressed.
        AdHelper.requestNewBanner(adView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdHelper.requestNewInterstitial(interstitialAd);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        Tracker tracker = ((VirtualTableFootballApplication) getApplication())
                .getTracker(VirtualTableFootballApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick");

        // The result is set and finish called right after the show attempt, whether or not an ad
        // was shown.
        if ("menu".equals(view.getTag())) {
            if (interstitialAd.isLoaded()) {
                Log.d(TAG, "interstitial is loaded, show...");
                interstitialAd.show();
            } else {
                Log.w(TAG, "interstitial is not loaded, ignore...");
            }
            setResult(RESULT_MENU);
            finish();
        }

        if ("rematch".equals(view.getTag())) {
            setResult(RESULT_REMATCH);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    /**
     * findViewById returns null for an id not in the stats layout, and setText then throws.
     */
    private void updateTextView(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }
}
