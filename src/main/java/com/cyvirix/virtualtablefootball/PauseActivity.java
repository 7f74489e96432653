/*
 * Shows the pause screen over a running game, with an animated message and quit and resume
 * buttons. Each button stores a result code and finishes, so the starting activity decides what
 * quitting or resuming means. Back and touches outside the window are ignored.
 */
package com.cyvirix.virtualtablefootball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Pause activity
 */
public class PauseActivity extends Activity implements View.OnClickListener {

    private static final String TAG = PauseActivity.class.getName();

    /**
     * RESULT_QUIT is 0, the same value as RESULT_CANCELED, so a pause screen that ended without a
     * choice would be read as quit.
     */
    public static final int RESULT_QUIT = 0;
    public static final int RESULT_RESUME = 1;

    /**
     * {@inheritDoc}
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause);

        // This method exists only from Honeycomb on, and with false a touch outside the window
        // leaves the pause screen open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pause);
        TextView paused = (TextView) findViewById(R.id.message);
        paused.startAnimation(animation);
        Button quit = (Button) findViewById(R.id.quit);
        // The tags identify each button in the shared onClick handler.
        quit.setTag("quit");
        quit.setOnClickListener(this);
        Button resume = (Button) findViewById(R.id.resume);
        resume.setTag("resume");
        resume.setOnClickListener(this);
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
    public void onClick(View v) {
        Log.d(TAG, "onClick");

        // Only the tag decides the action. setResult comes before finish so the caller receives
        // the choice.
        if ("quit".equals(v.getTag())) {
            setResult(RESULT_QUIT);
            finish();
        }
        if ("resume".equals(v.getTag())) {
            setResult(RESULT_RESUME);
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
        // Back is swallowed because the default Back would return RESULT_CANCELED, which equals
        // RESULT_QUIT and would end the game.
        Log.d(TAG, "onBackPressed");
        // Do nothing
    }
}
