/*
 * Robolectric tests of the table's rules: single Ball physics steps against a Field and chosen
 * players, and whole matches on a GameRenderer whose callbacks a Recorder keeps. Each step's
 * return is checked per case: 4 off a wall, 5 off a post, 0 and 1 past the negative and positive
 * goal lines, 2 and 3 for home and away touches, and -1 when none of these happens.
 */
package com.cyvirix.virtualtablefootball;

import com.cyvirix.virtualtablefootball.model.Ball;
import com.cyvirix.virtualtablefootball.model.Field;
import com.cyvirix.virtualtablefootball.model.Player;
import com.cyvirix.virtualtablefootball.model.Stats;
import com.cyvirix.virtualtablefootball.model.Team;
import com.cyvirix.virtualtablefootball.ui.GameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvirix.virtualtablefootball.GameFlow.settings;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final GameFlow flow = new GameFlow();
    private final Field field = new Field();
    private final Ball ball = new Ball(0, 0, -0.04f);

    /**
     * Places the ball and sets its speed, then runs one physics step against the field and the
     * given players and returns its code.
     */
    private int move(float x, float y, float xSpeed, float ySpeed, Player... players) {
        ball.setxOffset(x);
        ball.setyOffset(y);
        ball.setxSpeed(xSpeed);
        ball.setySpeed(ySpeed);
        return ball.calculatePhysics(field, players);
    }

    @Test
    public void wallsAndPostsTurnTheBallBackButTheGoalMouthLetsItThrough() {
        // At x 0.97 moving +0.005, the wall reverses the x speed and puts the ball back at 0.96.
        assertEquals(4, move(0.97f, 0.3f, 0.005f, 0));
        assertEquals(-0.005f, ball.getxSpeed(), 0f);
        assertEquals(0.96f, ball.getxOffset(), 1e-6f);
        assertEquals(4, move(-0.97f, -0.3f, -0.005f, 0));
        assertEquals(0.005f, ball.getxSpeed(), 0f);
        assertEquals(4, move(0.5f, -0.47f, 0, -0.005f));
        assertEquals(0.005f, ball.getySpeed(), 0f);

        // At y 0.15 the ball meets the post instead, and it is also sent back.
        assertEquals(5, move(0.97f, 0.15f, 0.005f, 0));
        assertEquals(true, ball.getxSpeed() < 0);

        // At y 0.1 the ball is in the goal mouth and moves on freely: 0.97 + 0.005 = 0.975.
        assertEquals(-1, move(0.97f, 0.1f, 0.005f, 0));
        assertEquals(0.975f, ball.getxOffset(), 1e-6f);
        assertEquals(1, move(1.04f, 0, 0, 0));
        assertEquals(0, move(-1.04f, 0, 0, 0));
    }

    @Test
    public void aPlayerTouchesTheBallOnceWhenItHitsAndNotWhileItMovesAway() {
        Player home = new Player(0.125f, 0, -0.16f, Team.TYPE_HOME, "blue");
        // A ball at 0.075 moving right hits the home player at x 0.125 and bounces back; a second
        // step moving away returns -1 and keeps that speed, so one hit counts once.
        assertEquals(2, move(0.075f, 0, 0.004f, 0, home));
        float bounced = ball.getxSpeed();
        assertEquals(true, bounced < 0);
        assertEquals(-1, ball.calculatePhysics(field, new Player[] {home}));
        assertEquals(bounced, ball.getxSpeed(), 0f);

        // Turned to 45 degrees, the player lets the ball by.
        home.setAngle(45);
        assertEquals(-1, move(0.075f, 0, 0.004f, 0, home));
        // nearly a full turn back is upright again
        home.setAngle(340);
        assertEquals(2, move(0.075f, 0, 0.004f, 0, home));
        Player away = new Player(-0.125f, 0, -0.16f, Team.TYPE_AWAY, "red");
        assertEquals(3, move(-0.075f, 0, -0.004f, 0, away));
    }

    /**
     * Keeps the last Stats from a score or stats update and notes game over; onGameOver stores no
     * Stats, so the final score comes from the last score callback.
     */
    private static class Recorder implements GameCallback {
        Stats stats;
        boolean over;

        public void onHomeTeamScored(Stats stats) {
            this.stats = stats;
        }

        public void onAwayTeamScored(Stats stats) {
            this.stats = stats;
        }

        public void onGameOver(Stats stats) {
            over = true;
        }

        public void onStatsUpdated(Stats stats) {
            this.stats = stats;
        }
    }

    private GameRenderer match(Recorder recorder, String matchType) {
        settings("match_type", matchType);
        // Settings and sounds are loaded into their singletons before the renderer is built, and
        // the callback is registered before play is requested.
        Settings.getSettings().load(RuntimeEnvironment.getApplication());
        SoundService.getService().load(RuntimeEnvironment.getApplication());
        GameRenderer renderer = flow.surface(new GameRenderer(RuntimeEnvironment.getApplication()), 800, 400);
        renderer.registerGameCallback(recorder);
        renderer.requestStartPlay();
        return renderer;
    }

    @Test
    public void aMatchEndsWhenOneSideHasTheGoalsThatItsTypeNeeds() {
        for (int type = 1; type <= 5; type++) {
            Recorder recorder = new Recorder();
            GameRenderer renderer = match(recorder, String.valueOf(type));
            // For match type n, n - 1 goals each leave the match tied and running; one more away
            // goal ends it at n away goals, e.g. type 3 goes from 2-2 to 2-3.
            for (int goal = 1; goal < type; goal++) {
                flow.goal(renderer, 0);
                flow.goal(renderer, 1);
            }
            assertEquals(false, recorder.over);
            flow.goal(renderer, 1);
            assertEquals(true, recorder.over);
            assertEquals(type, recorder.stats.getScoreAway());
        }
    }

    @Test
    public void aPassIsASecondTouchInARowByOneSide() {
        Recorder recorder = new Recorder();
        GameRenderer renderer = match(recorder, "3");
        flow.touch(renderer, 0);
        assertEquals(0, recorder.stats.getPassHome());
        // A still frame between two home touches does not break the run, so the second touch still
        // counts as a pass.
        flow.frame(renderer, 0.5f, 0, 0, 0);
        flow.touch(renderer, 0);
        assertEquals(1, recorder.stats.getPassHome());
        // An away touch breaks the home run, so the next home touch is not a pass; by the end each
        // side has three touches.
        flow.touch(renderer, 1);
        flow.touch(renderer, 0);
        assertEquals(1, recorder.stats.getPassHome());
        assertEquals(0, recorder.stats.getPassAway());
        flow.touch(renderer, 1);
        flow.touch(renderer, 1);
        assertEquals(1, recorder.stats.getPassAway());
        assertEquals(3, recorder.stats.getTouchHome());
        assertEquals(3, recorder.stats.getTouchAway());
    }
}
