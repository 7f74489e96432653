/*
 * Robolectric tests that drive the game as a user would: GameFlow starts GameActivity, presses
 * Play on the menu it opens, plays the GL thread by hand and places the ball frame by frame to
 * score, touch, hit walls and hit posts. Each child screen is reached through open, which reads
 * the game's next started intent, and its finish goes back to the game through answer. Main-looper
 * time advanced by seconds and idle is what moves the clock.
 */
package com.cyvirix.virtualtablefootball;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvirix.virtualtablefootball.model.Ball;
import com.cyvirix.virtualtablefootball.model.Player;
import com.cyvirix.virtualtablefootball.model.Stats;
import com.cyvirix.virtualtablefootball.model.Team;
import com.cyvirix.virtualtablefootball.ui.GameRenderer;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static com.cyvirix.virtualtablefootball.GameFlow.answer;
import static com.cyvirix.virtualtablefootball.GameFlow.background;
import static com.cyvirix.virtualtablefootball.GameFlow.click;
import static com.cyvirix.virtualtablefootball.GameFlow.idle;
import static com.cyvirix.virtualtablefootball.GameFlow.open;
import static com.cyvirix.virtualtablefootball.GameFlow.seconds;
import static com.cyvirix.virtualtablefootball.GameFlow.settings;
import static com.cyvirix.virtualtablefootball.GameFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final GameFlow flow = new GameFlow();

    @Before
    public void newSoundService() {
        // SoundService keeps its instance in a static field that outlives a test; clearing it
        // stops a later getService from returning the previous test's service, whose pool may
        // already have recorded the sounds being asserted.
        ReflectionHelpers.setStaticField(SoundService.class, "service", null);
    }

    /**
     * Reads the current service's private soundPool by reflection and returns Robolectric's shadow
     * of it, which records the resources played so far.
     */
    private static ShadowSoundPool sounds() {
        SoundPool pool = ReflectionHelpers.getField(SoundService.getService(), "soundPool");
        return shadowOf(pool);
    }

    @Test
    public void startShowsTheTableWithTheDefaultPlayersLoadsTheSoundsAndOpensTheMenu() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals("PLAYER", text(game, R.id.player_home));
        assertEquals(Color.BLUE, background(game, R.id.player_home));
        assertEquals("CPU", text(game, R.id.player_away));
        assertEquals(Color.RED, background(game, R.id.player_away));
        assertEquals(View.GONE, game.findViewById(R.id.score_table).getVisibility());

        // Index i is the type passed to play, so this array pins the numbering: 0 referee, 1
        // player touch, 2 wood, 3 pole.
        int[] raws = {R.raw.referee, R.raw.player_touch, R.raw.wood_touch, R.raw.pole_touch};
        for (int type = 0; type < raws.length; type++) {
            SoundService.getService().play(type);
            assertTrue(sounds().wasResourcePlayed(raws[type]));
        }

        // The menu is started for a result with REQUEST_MENU, and the later answer calls deliver
        // its choice back to the game through that request.
        ShadowActivity.IntentForResult menu = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(MenuActivity.class.getName(), menu.intent.getComponent().getClassName());
        assertEquals(GameActivity.REQUEST_MENU, menu.requestCode);
    }

    @Test
    public void aMatchKeepsScoreAndTimeAndEndsOnTheStatsScreenWhenASideHasTheGoalsItNeeds() {
        // Match type 2 ends the match at two goals for one side; the shared first goals below
        // start no screen.
        settings("match_type", "2");
        GameActivity game = flow.play();
        GameRenderer renderer = flow.renderer(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.score_table).getVisibility());
        assertEquals("0", text(game, R.id.score_home));

        // The clock reads one second past the idled time, so 64 seconds show 01:05, just as 2
        // seconds show 00:03 in the back test.
        seconds(64);
        assertEquals("01:05", text(game, R.id.clock));

        // Two home touches in a row count as two touches and one pass, and the stats screen shows
        // those figures at the end.
        flow.touch(renderer, 0);
        flow.touch(renderer, 0);
        flow.goal(renderer, 0);
        // Idling the main looper before the score is read lets any work that the goal posted there
        // run first.
        idle();
        assertEquals("1", text(game, R.id.score_home));
        assertEquals("0", text(game, R.id.score_away));
        flow.goal(renderer, 1);
        idle();
        assertEquals("1", text(game, R.id.score_away));
        assertNull(shadowOf(game).getNextStartedActivity());

        flow.goal(renderer, 0);
        idle();
        // The second home goal ends the match: the score table is hidden and the stats show the
        // clock as it stood, because no time passed after 01:05.
        assertEquals(View.GONE, game.findViewById(R.id.score_table).getVisibility());
        StatsActivity stats = open(game, StatsActivity.class);
        assertEquals("01:05", text(stats, R.id.time));
        assertEquals("2", text(stats, R.id.home_goals));
        assertEquals("1", text(stats, R.id.away_goals));
        assertEquals("1", text(stats, R.id.home_passes));
        assertEquals("0", text(stats, R.id.away_passes));
        assertEquals("2", text(stats, R.id.home_touches));
        assertEquals("0", text(stats, R.id.away_touches));
    }

    @Test
    public void theStatsScreenShowsBothSidesThenRematchesOrReturnsToTheMenu() {
        // Match type 1 ends on the first goal; only the home kit is changed, so the away flag
        // keeps the default red kit.
        settings("match_type", "1", "home_kit", "spain");
        GameActivity game = flow.play();
        GameRenderer renderer = flow.renderer(game);
        flow.goal(renderer, 1);
        idle();

        StatsActivity stats = open(game, StatsActivity.class);
        ImageView home = stats.findViewById(R.id.home);
        ImageView away = stats.findViewById(R.id.away);
        assertEquals(R.drawable.spain_flag, shadowOf(home.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.red_flag, shadowOf(away.getDrawable()).getCreatedFromResId());
        // The stats screen writes player names in mixed case, unlike the PLAYER label on the
        // table.
        assertEquals("Player", text(stats, R.id.home_player));
        assertEquals("CPU", text(stats, R.id.away_player));
        // Back leaves the stats screen open; this test leaves it through the rematch and menu
        // buttons instead.
        stats.onBackPressed();
        assertFalse(stats.isFinishing());

        // Rematch finishes the stats screen; once its result reaches the game, the away score is
        // back at 0 and the score table shows again.
        click(stats, R.id.rematch);
        answer(game, stats);
        idle();
        assertEquals("0", text(game, R.id.score_away));
        assertEquals(View.VISIBLE, game.findViewById(R.id.score_table).getVisibility());
        flow.goal(renderer, 0);
        idle();
        assertEquals("1", text(game, R.id.score_home));

        stats = open(game, StatsActivity.class);
        assertEquals("1", text(stats, R.id.home_goals));
        // Menu finishes the stats screen, and the game then starts the menu again.
        click(stats, R.id.menu);
        answer(game, stats);
        open(game, MenuActivity.class);
    }

    @Test
    public void backPausesClockAndPlayThenResumeGoesOnAndQuitShowsTheStats() {
        GameActivity game = flow.play();
        GameRenderer renderer = flow.renderer(game);
        Ball ball = GameFlow.ball(renderer);
        seconds(2);
        assertEquals("00:03", text(game, R.id.clock));
        // leaving the app holds the clock until the game is back in sight
        flow.lifecycle.pause();
        seconds(5);
        flow.lifecycle.resume();
        assertEquals("00:03", text(game, R.id.clock));

        // Back opens the pause screen, whose message carries an animation, and holds both the
        // clock and the play.
        game.onBackPressed();
        PauseActivity pause = open(game, PauseActivity.class);
        assertNotNull(pause.findViewById(R.id.message).getAnimation());
        seconds(5);
        assertEquals("00:03", text(game, R.id.clock));
        float x = ball.getxOffset();
        // A frame drawn while paused leaves the ball's x offset exactly as it was.
        renderer.onDrawFrame(flow.gl);
        assertEquals(x, ball.getxOffset(), 0f);

        // After resume the clock runs on from 00:03 and a drawn frame moves the ball again.
        click(pause, R.id.resume);
        answer(game, pause);
        seconds(2);
        assertEquals("00:05", text(game, R.id.clock));
        renderer.onDrawFrame(flow.gl);
        assertNotEquals(x, ball.getxOffset(), 0f);

        game.onBackPressed();
        pause = open(game, PauseActivity.class);
        // Quit ends the match early: the stats show the time played so far, and the score table is
        // hidden.
        click(pause, R.id.quit);
        answer(game, pause);
        StatsActivity stats = open(game, StatsActivity.class);
        assertEquals("00:05", text(stats, R.id.time));
        assertEquals(View.GONE, game.findViewById(R.id.score_table).getVisibility());
    }

    /**
     * Returns the offset, angle and vertical power of the players whose x equals row exactly; with
     * several matches the last one read wins, and with none all three stay 0, so row must match
     * the stored x.
     */
    private static float[] rowState(GameRenderer renderer, String team, float row) {
        Player[] players = ((Team) ReflectionHelpers.getField(renderer, team)).getPlayers();
        float[] state = new float[3];
        for (Player p : players) {
            if (p.getX() == row) {
                state[0] = p.getOffset();
                state[1] = p.getAngle();
                state[2] = p.getPowerY();
            }
        }
        return state;
    }

    /**
     * Presses at (x, 200) and drags by dx, dy ten milliseconds later without lifting, so the row
     * is still held when it is read.
     */
    private static void drag(View view, float x, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, 200 + dy, 0));
    }

    @Test
    public void draggingInAColumnMovesAndTurnsAHumanRowButNotACpuRow() {
        GameActivity game = flow.play();
        GameRenderer renderer = flow.renderer(game);
        View view = game.findViewById(R.id.game_view);

        // 800 pixels wide: the second column from the left is the home row at x 0.625
        drag(view, 150, 20, 50);
        // A drag 20 pixels right and 50 down leaves the home row at offset -0.1, angle 20 and
        // vertical power -MAX_POWER.
        float[] row = rowState(renderer, "home", 0.625f);
        assertEquals(-0.1f, row[0], 1e-6f);
        assertEquals(20f, row[1], 1e-6f);
        assertEquals(-GameRenderer.MAX_POWER, row[2], 1e-6f);
        // Lifting the finger drops the row's vertical power back to 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 170, 250, 0));
        assertEquals(0f, rowState(renderer, "home", 0.625f)[2], 0f);

        // the third column is the CPU's row at x 0.375
        drag(view, 250, 20, 50);
        // The same drag over the CPU's column leaves its offset and angle at 0.
        row = rowState(renderer, "away", 0.375f);
        assertEquals(0f, row[0], 0f);
        assertEquals(0f, row[1], 0f);
    }

    @Test
    public void aJoltPastTheThresholdPushesTheBallOnlyWithBumpsOn() {
        for (boolean bumps : new boolean[] {true, false}) {
            settings("bumps", String.valueOf(bumps));
            // Only create runs here, so the accelerometer can be added to the shadow sensor
            // manager before start and resume.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
            GameActivity game = controller.get();
            ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(SensorManager.class));
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            sensors.addSensor(accelerometer);
            controller.start().resume().visible();
            Ball ball = GameFlow.ball(flow.surface(flow.renderer(game), 800, 400));

            // A reading of 0, 0, 9.8, about gravity alone, leaves the ball still.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
            assertEquals(0f, ball.getxSpeed(), 0f);
            // A reading of 5, 0, 12 passes the threshold: with bumps on, both ball speeds become
            // -MAX_POWER; with bumps off, they stay 0.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {5, 0, 12}).build());
            assertEquals(bumps ? -GameRenderer.MAX_POWER : 0f, ball.getxSpeed(), 1e-6f);
            assertEquals(bumps ? -GameRenderer.MAX_POWER : 0f, ball.getySpeed(), 1e-6f);
        }
    }

    @Test
    public void soundsPlayOnGoalsTouchesWallsAndPostsOnlyWhileSoundEffectsAreOn() {
        GameActivity game = flow.play();
        GameRenderer renderer = flow.renderer(game);

        // Each sound is caused by placing the ball: past the home goal line, into the middle home
        // player, moving in +y into the side wall at y 0.47, and moving in +x into the post at
        // 0.97, 0.15.
        flow.goal(renderer, 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.referee));
        flow.touch(renderer, 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.player_touch));
        flow.frame(renderer, 0.5f, 0.47f, 0, 0.004f);
        assertTrue(sounds().wasResourcePlayed(R.raw.wood_touch));
        flow.frame(renderer, 0.97f, 0.15f, 0.004f, 0);
        assertTrue(sounds().wasResourcePlayed(R.raw.pole_touch));

        // The stored preference is read in through Settings.load, and the played record is cleared
        // so that only sounds made after the change are checked.
        settings("sound_effects", "false");
        Settings.getSettings().load(game);
        sounds().clearPlayed();
        flow.goal(renderer, 1);
        flow.touch(renderer, 1);
        assertFalse(sounds().wasResourcePlayed(R.raw.referee));
        assertFalse(sounds().wasResourcePlayed(R.raw.player_touch));
    }

    @Test
    public void everyScreenSendsAScreenViewThroughTheAppTracker() {
        // StatsActivity is given time and stats extras, here 00:00 and an empty Stats.
        Intent statsIntent = new Intent(RuntimeEnvironment.getApplication(), StatsActivity.class)
                .putExtra("time", "00:00").putExtra("stats", new Stats());
        Robolectric.buildActivity(GameActivity.class).setup();
        Robolectric.buildActivity(MenuActivity.class).setup();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Robolectric.buildActivity(PauseActivity.class).setup();
        Robolectric.buildActivity(StatsActivity.class, statsIntent).setup();

        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag(Tracker.class.getName())) {
            hits.append(hit.msg).append('\n');
        }
        for (Class<?> screen : new Class<?>[] {GameActivity.class, MenuActivity.class, SettingsActivity.class,
                PauseActivity.class, StatsActivity.class}) {
            // The space after the screen name stops a name from matching a longer name that begins
            // with it; the name also serves as the failure message.
            assertTrue(screen.getName(), hits.toString().contains("screen=" + screen.getName() + " "));
        }
    }
}
