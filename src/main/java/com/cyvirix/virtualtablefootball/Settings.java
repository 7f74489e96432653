/*
 * Holds the game's match options in one shared instance. load copies the match type, the home and
 * away player and kit, bumps and sound effects from the default shared preferences into fields,
 * and the getters hand them out; SoundService and StatsActivity read them this way. Until load
 * runs, the fields hold the same defaults load falls back on. The static format methods turn
 * stored preference codes into display labels, and the settings screen uses them for its
 * summaries.
 */
package com.cyvirix.virtualtablefootball;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Settings {

    private static final String TAG = Settings.class.getName();

    /**
     * The one shared instance, created on the first getSettings call.
     */
    private static Settings settings;

    /**
     * These defaults apply before load runs and match the fallbacks load passes to the
     * preferences, so an unsaved setting reads the same either way.
     */
    private String matchType = "3";
    private String homePlayer = "player";
    private String awayPlayer = "cpu";
    private String homeKit = "blue";
    private String awayKit = "red";
    private boolean bumps = false;
    private boolean soundEffects = true;

    /**
     * Private, so the only way to get an instance is getSettings.
     */
    private Settings() {
        Log.d(TAG, "init");
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    /**
     * Overwrites all seven fields from the default preferences of the given context; a key never
     * saved gets the fallback shown. Calling it again after the settings screen changes values
     * refreshes the shared instance in place.
     */
    public void load(Context context) {
        Log.d(TAG, "load");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        matchType = sharedPreferences.getString("match_type", "3");
        Log.d(TAG, "match_type = " + matchType);
        homePlayer = sharedPreferences.getString("home_player", "player");
        Log.d(TAG, "home_player = " + homePlayer);
        homeKit = sharedPreferences.getString("home_kit", "blue");
        Log.d(TAG, "home_kit = " + homeKit);
        awayPlayer = sharedPreferences.getString("away_player", "cpu");
        Log.d(TAG, "away_player = " + awayPlayer);
        awayKit = sharedPreferences.getString("away_kit", "red");
        Log.d(TAG, "away_kit = " + awayKit);
        bumps = sharedPreferences.getBoolean("bumps", false);
        Log.d(TAG, "bumps = " + bumps);
        soundEffects = sharedPreferences.getBoolean("sound_effects", true);
        Log.d(TAG, "sound_effects = " + soundEffects);
    }

    public String getMatchType() {
        return matchType;
    }

    public String getHomePlayer() {
        return homePlayer;
    }

    public String getAwayPlayer() {
        return awayPlayer;
    }

    public String getHomeKit() {
        return homeKit;
    }

    public String getAwayKit() {
        return awayKit;
    }

    public boolean isBumps() {
        return bumps;
    }

    public boolean isSoundEffects() {
        return soundEffects;
    }

    /**
     * True only when the stored code is exactly "cpu"; the default "player" or any other code
     * counts as a human side.
     */
    public boolean isHomeCpu() {
        return "cpu".equals(homePlayer);
    }

    public boolean isAwayCpu() {
        return "cpu".equals(awayPlayer);
    }

    /**
     * Maps the codes "1" to "5" to labels; for example "3", the default, gives Best of 5. Any
     * other code gives an empty string, and a null value throws NullPointerException because a
     * String switch dereferences it.
     */
    public static String formatMatchType(String value) {
        String matchType = "";
        switch (value) {
            case "1":
                matchType = "Sudden Death";
                break;
            case "2":
                matchType = "Best of 3";
                break;
            case "3":
                matchType = "Best of 5";
                break;
            case "4":
                matchType = "Best of 7";
                break;
            case "5":
                matchType = "Best of 9";
            default:
                break;
        }
        return matchType;
    }

    /**
     * Only "player" and "cpu" have labels; any other code yields an empty string.
     */
    public static String formatPlayer(String value) {
        String player = "";
        switch (value) {
            case "player":
                player = "Player";
                break;
            case "cpu":
                player = "CPU";
            default:
                break;
        }
        return player;
    }

    /**
     * Turns a kit code such as "blue" into the label Classic Blue; an unknown code gives an empty
     * string, so a new kit needs a case here to get a label.
     */
    public static String formatKit(String value) {
        String kit = "";
        switch (value) {
            case "blue":
                kit = "Classic Blue";
                break;
            case "red":
                kit = "Classic Red";
                break;
            case "argentina":
                kit = "Argentina";
                break;
            case "brazil":
                kit = "Brazil";
                break;
            case "spain":
                kit = "Spain";
                break;
            case "usa":
                kit = "USA";
                break;
            case "mexico":
                kit = "Mexico";
                break;
            case "netherlands":
                kit = "Netherlands";
            default:
                break;
        }
        return kit;
    }
}
