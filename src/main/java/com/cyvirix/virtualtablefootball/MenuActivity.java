/*
 * Shows the pre-match menu: the current home and away players and match type from Settings, a
 * banner advert, and exit, play and settings buttons. Each button stores a result code and
 * finishes, handing the choice back to the activity that started the menu. Back is ignored and
 * touches outside the window do not close it, so the buttons are the only way out.
 */
package com.cyvirix.virtualtablefootball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Menu activity
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    private static final String TAG = MenuActivity.class.getName();

    /**
     * GameActivity matches these codes only together with REQUEST_MENU. RESULT_EXIT has the value
     * 0, the same as RESULT_CANCELED.
     */
    public static final int RESULT_EXIT = 0;
    public static final int RESULT_PLAY = 1;
    public static final int RESULT_SETTINGS = 2;

    private AdView adView;

    /**
     * {@inheritDoc}
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        // setFinishOnTouchOutside exists only from Honeycomb on, hence the version check and the
        // NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }

        TextView homePlayer = (TextView) findViewById(R.id.home_player);
        homePlayer.setText(Settings.formatPlayer(Settings.getSettings().getHomePlayer()));
        TextView awayPlayer = (TextView) findViewById(R.id.away_player);
        awayPlayer.setText(Settings.formatPlayer(Settings.getSettings().getAwayPlayer()));
        TextView matchType = (TextView) findViewById(R.id.match_type);
        matchType.setText(Settings.formatMatchType(Settings.getSettings().getMatchType()));

        // Set button handlers
        Button exit = (Button) findViewById(R.id.exit);
        // The tags identify each button in the shared onClick handler.
        exit.setTag("exit");
        exit.setOnClickListener(this);

        Button play = (Button) findViewById(R.id.play);
        play.setTag("play");
        play.setOnClickListener(this);

        Button settings = (Button) findViewById(R.id.settings);
        settings.setTag("settings");
        settings.setOnClickListener(this);

        // Load advert
        this.adView = (AdView) findViewById(R.id.adView);
        // A banner request is sent each time the menu is created.
        AdHelper.requestNewBanner(this.adView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");

        super.onStart();

        // Set screen name
        Tracker tracker = ((VirtualTableFootballApplication) getApplication()).getTracker(VirtualTableFootballApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getClass().getName());

        // Send a screen view
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Override onClick
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick");

        // Only the tag decides the action. setResult comes before finish so the caller receives
        // the choice.
        if ("exit".equals(view.getTag())) {
            setResult(RESULT_EXIT);
            finish();
        }
        if ("play".equals(view.getTag())) {
            setResult(RESULT_PLAY);
            finish();
        }
        if ("settings".equals(view.getTag())) {
            setResult(RESULT_SETTINGS);
            finish();
        }
    }

    /**
     * Override onBackPressed
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Ignoring Back keeps the caller from receiving a cancelled result, which GameActivity
        // would read as exit.
        Log.d(TAG, "onBackPressed");
        // Do nothing
    }
}
