/*
 * Hosts the table football game: an OpenGL game view under a score bar and a clock, plus a chain
 * of result-returning screens (menu, settings, pause and stats). Those screens are routed through
 * onActivityResult by request code. The game view reports goals, stats and game over through the
 * GameCallback methods, which pass UI work to a Handler bound to the main thread. The same Handler
 * runs the once-a-second ClockTask. A BumpListener turns sudden changes in accelerometer magnitude
 * into bump requests on the game view. The current Stats object is shared state: each callback
 * replaces it, and it goes to the stats screen when a game ends.
 */
package com.cyvirix.virtualtablefootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyvirix.virtualtablefootball.model.Stats;
import com.cyvirix.virtualtablefootball.ui.GameGLSurfaceView;
import com.cyvirix.virtualtablefootball.ui.Texture;

/**
 * Main game activity
 */
public class GameActivity extends Activity implements GameCallback {

    private static final String TAG = GameActivity.class.getName();

    /**
     * Request codes let onActivityResult tell which screen returned, because result codes of
     * different screens overlap; for example, MenuActivity.RESULT_EXIT and
     * PauseActivity.RESULT_QUIT are both 0.
     */
    public static final int REQUEST_MENU = 0;
    public static final int REQUEST_STATS = 1;
    public static final int REQUEST_PAUSE = 2;
    public static final int REQUEST_SETTINGS = 3;

    /**
     * This is the smallest change, in m/s², between the lengths of two consecutive accelerometer
     * readings that counts as a bump.
     */
    public static final float BUMP_THRESHOLD = 2f;

    /**
     * Created in the constructor on the main thread, so anything posted to it runs there and may
     * touch views.
     */
    private Handler handler;
    private GameGLSurfaceView gameGLSurfaceView;
    /**
     * Holds the current game's stats; it is replaced by a new object for each new game and by
     * whatever the game view passes to the callbacks.
     */
    private Stats stats;
    private TableLayout scoreTable;
    private TextView playerHome;
    private TextView scoreHome;
    private TextView playerAway;
    private TextView scoreAway;
    private TextView clock;
    /**
     * Null until the first game starts; each new game replaces it with a fresh task, which is why
     * the lifecycle methods check for null.
     */
    private ClockTask clockTask;
    private SensorManager sensorManager;
    private BumpListener bumpListener;

    /**
     * {@inheritDoc}
     */
    public GameActivity() {
        super();
        // Handler() binds to the Looper of the constructing thread, and the framework constructs
        // activities on the main thread.
        handler = new Handler();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Load settings
        Settings.getSettings().load(this);
        // Settings are loaded before this point because updateScoreTable, at the end of onCreate,
        // reads player names and kits from them.
        setContentView(R.layout.game);

        // Initialise layout
        gameGLSurfaceView = (GameGLSurfaceView) findViewById(R.id.game_view);
        // The game view reports goals, stats updates and game over back through this activity's
        // GameCallback methods.
        gameGLSurfaceView.registerGameCallback(this);
        scoreTable = (TableLayout) findViewById(R.id.score_table);
        playerHome = (TextView) findViewById(R.id.player_home);
        scoreHome = (TextView) findViewById(R.id.score_home);
        playerAway = (TextView) findViewById(R.id.player_away);
        scoreAway = (TextView) findViewById(R.id.score_away);
        clock = (TextView) findViewById(R.id.clock);

        // Load sound service
        SoundService.getService().load(this);

        // Play does not start here: the menu opens at once, and a game begins only when it returns
        // RESULT_PLAY.
        startActivityForResult(new Intent(this, MenuActivity.class), REQUEST_MENU);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is created here but registered only in onResume and removed in onPause, so
        // sensor events arrive only while the activity is in the foreground.
        bumpListener = new BumpListener();

        updateScoreTable();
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
        // Each onStart records a screen view under the fully qualified class name.
        tracker.setScreenName(getClass().getName());

        // Send a screen view
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");

        super.onResume();
        // No clock exists before the first game, hence the null check.
        if (clockTask != null) {
            clockTask.resume();
        }
        // Registration repeats on every resume, matching the unregister in onPause.
        sensorManager.registerListener(bumpListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");

        // Unregister accelerometer listener
        sensorManager.unregisterListener(bumpListener);
        // Hold the clock while the game is out of sight
        if (clockTask != null) {
            // Every onPause holds the clock, including when the menu, pause or stats screen covers
            // the game, and onResume releases it again.
            clockTask.pause();
        }

        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Stop the clock task from posting itself again
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Override onActivityResult
     *
     * {@inheritDoc}
     */
    @SuppressWarnings("incomplete-switch")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        // Handle request/result
        if (requestCode == REQUEST_MENU && resultCode == MenuActivity.RESULT_EXIT) {
            // A menu that ends without setting a result also reports 0 (RESULT_CANCELED), so that
            // case closes the game as well.
            finish();
        }
        // The checks are independent ifs, each pairing one request code with one result code.
        if (requestCode == REQUEST_MENU && resultCode == MenuActivity.RESULT_PLAY) {

            // Set up a new game
            stats = new Stats();
            scoreHome.setText("0");
            scoreAway.setText("0");
            scoreTable.setVisibility(View.VISIBLE);
            // The first run comes as soon as the handler processes the post and counts a second
            // straight away, so the clock reads 00:01 and then advances once per second.
            clockTask = new ClockTask();
            handler.post(clockTask);

            // Start playing the game
            gameGLSurfaceView.requestStartPlay();
        }
        if (requestCode == REQUEST_MENU && resultCode == MenuActivity.RESULT_SETTINGS) {
            startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS);
        }
        if (requestCode == REQUEST_STATS && resultCode == StatsActivity.RESULT_MENU) {
            startActivityForResult(new Intent(this, MenuActivity.class), REQUEST_MENU);
        }
        // This is the same set-up as for RESULT_PLAY. The previous clock task was closed before
        // the stats screen opened, so only the new task keeps rescheduling.
        if (requestCode == REQUEST_STATS && resultCode == StatsActivity.RESULT_REMATCH) {

            // Set up a new game
            stats = new Stats();
            scoreHome.setText("0");
            scoreAway.setText("0");
            scoreTable.setVisibility(View.VISIBLE);
            clockTask = new ClockTask();
            handler.post(clockTask);

            // Start playing the game
            gameGLSurfaceView.requestStartPlay();
        }
        if (requestCode == REQUEST_PAUSE && resultCode == PauseActivity.RESULT_QUIT) {
            // Closing stops the task from rescheduling, but seconds keeps its value, so formatTime
            // below still gives the game length.
            clockTask.close();
            scoreTable.setVisibility(View.GONE);
            Intent intent = new Intent(this, StatsActivity.class);
            intent.putExtra("time", clockTask.formatTime());
            // Stats travels as an intent extra, so it must be a type putExtra accepts, such as
            // Serializable or Parcelable.
            intent.putExtra("stats", stats);
            startActivityForResult(intent, REQUEST_STATS);
        }
        if (requestCode == REQUEST_PAUSE && resultCode == PauseActivity.RESULT_RESUME) {
            // This undoes onBackPressed, where both the clock and the game view were held.
            clockTask.resume();
            gameGLSurfaceView.requestResumePlay();
        }
        if (requestCode == REQUEST_SETTINGS && resultCode == SettingsActivity.RESULT_BACK) {
            // Settings may have changed names or kits, so the score bar is refreshed before the
            // menu opens again.
            updateScoreTable();
            startActivityForResult(new Intent(this, MenuActivity.class), REQUEST_MENU);
        }
    }

    /**
     * Override onBackPressed
     *
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

        // Pause the clock
        clockTask.pause();
        // Stop playing the game when back button is pressed
        gameGLSurfaceView.requestStopPlay();
        // Back never leaves this activity: it holds the clock and the game, then opens the pause
        // screen, whose result is handled under REQUEST_PAUSE.
        startActivityForResult(new Intent(this, PauseActivity.class), REQUEST_PAUSE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHomeTeamScored(Stats stats) {
        Log.d(TAG, "onHomeTeamScored");

        // The posted runnable reads the field rather than the parameter, so it shows whatever
        // stats are current when it runs.
        this.stats = stats;

        // Posting moves the view update onto the main thread, whichever thread reported the goal.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scoreHome.setText("" + GameActivity.this.stats.getScoreHome());
                Animation anim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.score);
                scoreHome.startAnimation(anim);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAwayTeamScored(Stats stats) {
        Log.d(TAG, "onAwayTeamScored");

        this.stats = stats;

        // As for the home side, the label update and animation run on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scoreAway.setText("" + GameActivity.this.stats.getScoreAway());
                Animation anim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.score);
                scoreAway.startAnimation(anim);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGameOver(Stats stats) {
        Log.d(TAG, "onGameOver");

        this.stats = stats;

        // Stop the clock
        clockTask.close();

        // The clock was closed just before this, and the time is read inside the runnable on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Display stats
                scoreTable.setVisibility(View.GONE);
                Intent intent = new Intent(GameActivity.this, StatsActivity.class);
                intent.putExtra("time", clockTask.formatTime());
                intent.putExtra("stats", GameActivity.this.stats);
                startActivityForResult(intent, REQUEST_STATS);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStatsUpdated(Stats stats) {
        // Only stores the stats; nothing on screen changes until the next goal or the end of the
        // game.
        this.stats = stats;
    }

    /**
     * Update the score table
     */
    private void updateScoreTable() {
        // Names are upper-cased for the score bar, and each label's background colour follows its
        // side's kit.
        playerHome.setText(Settings.formatPlayer(Settings.getSettings().getHomePlayer()).toUpperCase());
        playerHome.setBackgroundColor(Texture.getScoreBackgroundForKit(Settings.getSettings().getHomeKit()));
        playerAway.setText(Settings.formatPlayer(Settings.getSettings().getAwayPlayer()).toUpperCase());
        playerAway.setBackgroundColor(Texture.getScoreBackgroundForKit(Settings.getSettings().getAwayKit()));
    }

    /**
     * Bump listener class
     */
    public class BumpListener implements SensorEventListener {

        /**
         * Length of the previous reading. It starts at standard gravity so that a device at rest
         * gives a near-zero difference on the first event.
         */
        float acceleration = SensorManager.GRAVITY_EARTH;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The old length is kept before it is overwritten, because a bump is the change
            // between consecutive readings, not the deviation from gravity.
            float gravity = acceleration;

            // Get acceleration components
            float aX = event.values[0];
            float aY = event.values[1];
            float aZ = event.values[2];

            // Determine acceleration
            acceleration = (float) Math.sqrt(aX * aX + aY * aY + aZ * aZ);

            // Determine bump magnitude
            float magnitude = acceleration - gravity;

            // The test uses the size of the change, not its sign. For example, a previous length
            // of 9.8 and a reading of (0, 0, 12.5) give 12.5 − 9.8 = 2.7, which is above 2, so a
            // bump is sent if bumps are enabled; a drop to 7.5 gives −2.3, which also counts.
            if (Math.abs(magnitude) > BUMP_THRESHOLD && Settings.getSettings().isBumps()) {
                // The raw components go along with the signed magnitude, so the game view receives
                // the direction as well as the size.
                gameGLSurfaceView.requestBump(magnitude, aX, aY, aZ);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.d(TAG, "onAccuracyChanged");
        }
    }

    /**
     * Clock task class
     */
    public class ClockTask implements Runnable {

        /**
         * Whole seconds counted while not paused; the value is kept after close so the final time
         * can still be formatted.
         */
        private int seconds = 0;
        /**
         * Pausing does not stop the task. It keeps rescheduling every second without counting, so
         * a resume takes effect at the next tick.
         */
        private boolean paused = false;
        /**
         * Once set, run stops posting itself. The flag is never cleared, so a new game needs a new
         * ClockTask.
         */
        private boolean closed = false;

        /**
         * Pause the clock task
         */
        public void pause() {
            Log.d(TAG, "pause");
            paused = true;
        }

        /**
         * Resume the clock task
         */
        public void resume() {
            Log.d(TAG, "resume");
            paused = false;
        }

        /**
         * Close the clock task
         */
        public void close() {
            Log.d(TAG, "close");
            closed = true;
        }

        /**
         * Run the clock task
         *
         * {@inheritDoc}
         */
        @Override
        public void run() {
            if (!paused) {
                this.seconds++;
                // The label update goes through the same main-thread handler, so it runs after
                // this tick returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        clock.setText(formatTime());
                    }
                });
            }
            if (!closed) {
                // Each tick is scheduled 1000 ms after the previous one ran, so small delays add
                // up instead of lining up with the wall clock.
                handler.postDelayed(this, 1000);
            }
        }

        /**
         * Return the formatted time string.
         *
         * @return time string
         */
        public String formatTime() {
            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05. Minutes are
            // padded to two digits but not capped, so 6000 seconds shows as 100:00.
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;

            StringBuilder sb = new StringBuilder();
            sb.append((minutes < 10 ? "0" + minutes : minutes));
            sb.append(":");
            sb.append((remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds));

            return sb.toString();
        }
    }
}
