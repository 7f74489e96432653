package com.cyvirix.virtualtablefootball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cyvirix.virtualtablefootball.model.Ball;
import com.cyvirix.virtualtablefootball.ui.GameRenderer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the game as a user does under Robolectric, and plays the GL thread: there is no GPU here,
 * so the renderers draw into a GL10 stand-in that hands out texture names and notes which
 * texture each draw call uses.
 */
final class GameFlow {

    final List<Integer> drawnTextures = new ArrayList<>();
    private int boundTexture;

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "glGenTextures":
                        for (int i = 0; i < (int) args[0]; i++) {
                            ((int[]) args[1])[(int) args[2] + i] = i + 1;
                        }
                        break;
                    case "glBindTexture":
                        boundTexture = (int) args[1];
                        break;
                    case "glDrawArrays":
                        drawnTextures.add(boundTexture);
                        break;
                }
                return null;
            });

    static void settings(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1];
            if (value.equals("true") || value.equals("false")) {
                editor.putBoolean(keysAndValues[i], Boolean.parseBoolean(value));
            } else {
                editor.putString(keysAndValues[i], value);
            }
        }
        editor.commit();
    }

    /** The GL thread's start: the surface is created, then sized */
    <T extends GLSurfaceView.Renderer> T surface(T renderer, int width, int height) {
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
        return renderer;
    }

    GameRenderer renderer(GameActivity game) {
        return ReflectionHelpers.getField(game.findViewById(R.id.game_view), "gameRenderer");
    }

    /** The lifecycle of the game that play started */
    ActivityController<GameActivity> lifecycle;

    /** Starts the app with its table drawn, and presses Play on the menu that it opens */
    GameActivity play() {
        lifecycle = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = lifecycle.get();
        surface(renderer(game), 800, 400);
        MenuActivity menu = open(game, MenuActivity.class);
        click(menu, R.id.play);
        answer(game, menu);
        idle();
        return game;
    }

    static Ball ball(GameRenderer renderer) {
        return ReflectionHelpers.getField(renderer, "ball");
    }

    /** Draws one frame with the ball set at x, y moving at xSpeed, ySpeed */
    void frame(GameRenderer renderer, float x, float y, float xSpeed, float ySpeed) {
        Ball ball = ball(renderer);
        ball.setxOffset(x);
        ball.setyOffset(y);
        ball.setxSpeed(xSpeed);
        ball.setySpeed(ySpeed);
        renderer.onDrawFrame(gl);
    }

    /** The ball crosses a goal line: 0 is a home goal, 1 an away goal */
    void goal(GameRenderer renderer, int side) {
        frame(renderer, side == 0 ? -1.04f : 1.04f, 0, 0, 0);
    }

    /** The ball runs into the middle player of a side's five-player row */
    void touch(GameRenderer renderer, int side) {
        if (side == 0) {
            frame(renderer, 0.075f, 0, 0.004f, 0);
        } else {
            frame(renderer, -0.075f, 0, -0.004f, 0);
        }
    }

    static <T extends Activity> T open(Activity parent, Class<T> type) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The finished child's result reaches the activity that asked for it */
    static void answer(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
