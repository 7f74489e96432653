/*
 * Shows the preference screen built from the settings XML resource and keeps each list entry's
 * summary showing the readable label of its current value. Summaries are filled from the stored
 * values on creation and refreshed by change listeners, both through the format methods of
 * Settings. A Share entry is added in code to the social category and opens a system chooser for a
 * plain-text message. Back reloads the shared Settings from preferences before finishing, so
 * whoever started this screen reads the new values.
 */
package com.cyvirix.virtualtablefootball;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    private static final String TAG = SettingsActivity.class.getName();

    /**
     * RESULT_FIRST_USER is 1, so this is 0, the same value as RESULT_CANCELED.
     */
    public static final int RESULT_BACK = RESULT_FIRST_USER - 1;

    /**
     * The app's default preferences, the same store Settings.load reads from.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setTitle("Settings");
        addPreferencesFromResource(R.xml.settings);
        // setFinishOnTouchOutside exists only from Honeycomb on; false keeps a touch outside the
        // window from closing the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Assumes the settings XML declares a ListPreference with this key; a missing key makes
        // findPreference return null and the next line throw.
        final ListPreference matchType = (ListPreference) findPreference("match_type");
        // Uses the same fallback as Settings.load, so an unsaved match type shows Best of 5.
        matchType.setSummary(Settings.formatMatchType(sharedPreferences.getString("match_type", "3")));
        matchType.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                matchType.setSummary(Settings.formatMatchType((String) newValue));
                return true;
            }
        });

        final ListPreference homePlayer = (ListPreference) findPreference("home_player");
        homePlayer.setSummary(Settings.formatPlayer(sharedPreferences.getString("home_player", "player")));
        homePlayer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                homePlayer.setSummary(Settings.formatPlayer((String) newValue));
                return true;
            }
        });

        final ListPreference homeKit = (ListPreference) findPreference("home_kit");
        // Kit fallbacks are blue for home and red for away, the same as Settings, so a fresh
        // install shows Classic Blue against Classic Red.
        homeKit.setSummary(Settings.formatKit(sharedPreferences.getString("home_kit", "blue")));
        homeKit.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                homeKit.setSummary(Settings.formatKit((String) newValue));
                return true;
            }
        });

        final ListPreference awayPlayer = (ListPreference) findPreference("away_player");
        // Home falls back to "player" and away to "cpu", matching Settings, so a fresh install
        // shows Player against CPU.
        awayPlayer.setSummary(Settings.formatPlayer(sharedPreferences.getString("away_player", "cpu")));
        awayPlayer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                awayPlayer.setSummary(Settings.formatPlayer((String) newValue));
                return true;
            }
        });

        final ListPreference awayKit = (ListPreference) findPreference("away_kit");
        awayKit.setSummary(Settings.formatKit(sharedPreferences.getString("away_kit", "red")));
        awayKit.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                awayKit.setSummary(Settings.formatKit((String) newValue));
                return true;
            }
        });

        // Preference.setIcon needs Honeycomb, so older devices show the entry without an icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Preference feedbackPreference = findPreference("feedback");
            feedbackPreference.setIcon(R.drawable.ic_grade_white_36dp);
        }

        // An empty preference screen gives a plain clickable entry; the click listener below
        // returns true, so no sub-screen opens.
        Preference sharePreference = getPreferenceManager().createPreferenceScreen(this);
        sharePreference.setKey("share");
        sharePreference.setTitle("Share");
        sharePreference.setSummary("Share a link to the app with your friends");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sharePreference.setIcon(R.drawable.ic_share_white_36dp);
        }
        sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Any exception from building or starting the chooser is reported with a short
                // toast instead of escaping; true marks the click as handled either way.
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.cyvirix.virtualtablefootball");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Virtual Table Football for Android");
                    startActivity(Intent.createChooser(share, "Share"));
                } catch (Exception e) {
                    Toast.makeText(SettingsActivity.this, "An error occurred while trying to share the link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // The category key must exist in the XML; the Share entry is appended after the entries it
        // already declares.
        PreferenceCategory socialPreferenceCategory = (PreferenceCategory) findPreference("category_social");
        socialPreferenceCategory.addPreference(sharePreference);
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
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        Settings.getSettings().load(this);
        setResult(RESULT_BACK);
        finish();
    }
}
