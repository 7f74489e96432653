package com.cyvirix.virtualtablefootball;

import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirix.virtualtablefootball.ui.FlagGLSurfaceView;
import com.cyvirix.virtualtablefootball.ui.FlagRenderer;
import com.cyvirix.virtualtablefootball.ui.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.cyvirix.virtualtablefootball.GameFlow.answer;
import static com.cyvirix.virtualtablefootball.GameFlow.background;
import static com.cyvirix.virtualtablefootball.GameFlow.click;
import static com.cyvirix.virtualtablefootball.GameFlow.open;
import static com.cyvirix.virtualtablefootball.GameFlow.settings;
import static com.cyvirix.virtualtablefootball.GameFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {

    private final GameFlow flow = new GameFlow();

    /**
     * Walks the view tree depth first and collects flag views in layout order, without looking
     * inside one it has already found.
     */
    private static void flags(View view, List<FlagGLSurfaceView> found) {
        if (view instanceof FlagGLSurfaceView) {
            found.add((FlagGLSurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                flags(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theMenuShowsTheSettingsAndKitFlagsAndHandsBackItsChoice() {
        // Match type 4 shows as Best of 7, and further down 5 shows as Best of 9, while the unset
        // default shows Best of 5.
        settings("away_kit", "netherlands", "match_type", "4");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        MenuActivity menu = open(game, MenuActivity.class);
        assertEquals("Player", text(menu, R.id.home_player));
        assertEquals("CPU", text(menu, R.id.away_player));
        assertEquals("Best of 7", text(menu, R.id.match_type));

        List<FlagGLSurfaceView> views = new ArrayList<>();
        flags(menu.getWindow().getDecorView(), views);
        assertEquals(2, views.size());
        List<Integer> drawn = new ArrayList<>();
        for (FlagGLSurfaceView view : views) {
            // Each view's renderer is taken from GLSurfaceView's private mRenderer field, given
            // its GL start at 64 by 32, and drawn once with the texture record cleared first, so
            // each view adds only its own draws.
            FlagRenderer renderer = flow.surface(ReflectionHelpers.getField(view, "mRenderer"), 64, 32);
            flow.drawnTextures.clear();
            renderer.onDrawFrame(flow.gl);
            drawn.addAll(flow.drawnTextures);
        }
        // In layout order the drawn textures are the default blue kit's flag, then the netherlands
        // flag.
        assertEquals(List.of(Texture.getFlagTextureForKit("blue"), Texture.getFlagTextureForKit("netherlands")), drawn);

        // Back does not close the menu; Exit finishes it, and its result makes the game finish
        // too.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        click(menu, R.id.exit);
        answer(game, menu);
        assertTrue(game.isFinishing());
    }

    private static String summary(SettingsActivity settings, String key) {
        // String.valueOf turns a null summary into the text null instead of failing on it.
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    private static void choose(SettingsActivity settings, String key, String value) {
        ListPreference list = (ListPreference) settings.findPreference(key);
        // Mirrors a user's pick: the change listener runs first, and the value is stored only if
        // the listener accepts it, so summaries update through that listener.
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
            list.setValue(value);
        }
    }

    @Test
    public void settingsListEveryEntryKeepTheirChangesAndShareTheStoreLink() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        MenuActivity menu = open(game, MenuActivity.class);
        click(menu, R.id.settings);
        answer(game, menu);
        SettingsActivity settings = open(game, SettingsActivity.class);

        assertEquals("Best of 5", summary(settings, "match_type"));
        assertEquals("Player", summary(settings, "home_player"));
        assertEquals("Classic Blue", summary(settings, "home_kit"));
        assertEquals("CPU", summary(settings, "away_player"));
        assertEquals("Classic Red", summary(settings, "away_kit"));
        assertFalse(((CheckBoxPreference) settings.findPreference("bumps")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("sound_effects")).isChecked());
        Preference feedback = settings.findPreference("feedback");
        assertNotNull(feedback.getIcon());
        // Feedback opens this store page, and share sends the same link as text.
        String link = "http://play.google.com/store/apps/details?id=com.cyvirix.virtualtablefootball";
        assertEquals(link, feedback.getIntent().getDataString());

        PreferenceCategory social = (PreferenceCategory) settings.findPreference("category_social");
        Preference share = social.findPreference("share");
        assertNotNull(share.getIcon());
        // Clicking share starts a chooser that wraps the send intent, not the send intent itself.
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        choose(settings, "match_type", "5");
        choose(settings, "away_player", "player");
        choose(settings, "home_kit", "brazil");
        assertEquals("Best of 9", summary(settings, "match_type"));
        assertEquals("Player", summary(settings, "away_player"));
        assertEquals("Brazil", summary(settings, "home_kit"));

        // Back on settings hands its result to the game, which shows the new away player and the
        // Brazil kit colour on the table's bars; the next menu shows the new choices too.
        settings.onBackPressed();
        answer(game, settings);
        assertEquals("PLAYER", text(game, R.id.player_away));
        assertEquals(Color.rgb(0, 155, 58), background(game, R.id.player_home));
        menu = open(game, MenuActivity.class);
        assertEquals("Player", text(menu, R.id.away_player));
        assertEquals("Best of 9", text(menu, R.id.match_type));
    }
}
