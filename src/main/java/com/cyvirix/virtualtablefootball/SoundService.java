/*
 * Plays the game's short sound effects through one shared SoundPool of up to ten streams. load
 * registers four raw sounds and stores the sound ID SoundPool returns for each under its TYPE
 * constant; play looks that ID up and plays it only while sound effects are on in Settings. load
 * must run before play, because a type with no stored ID makes play throw when the null Integer is
 * unboxed.
 */
package com.cyvirix.virtualtablefootball;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SoundService {

    private static final String TAG = SoundService.class.getName();

    public static final int TYPE_REFEREE = 0;
    public static final int TYPE_TOUCH_PLAYER = 1;
    public static final int TYPE_TOUCH_WALL = 2;
    public static final int TYPE_TOUCH_POLE = 3;

    private static SoundService service;

    private static final int MAX_STREAMS = 10;

    private SoundPool soundPool;
    /**
     * Maps each TYPE constant to the sound ID SoundPool returned for it.
     */
    private Map<Integer, Integer> references;

    public static SoundService getService() {
        if (service == null) {
            service = new SoundService();
        }
        return service;
    }

    public void load(Context context) {
        Log.d(TAG, "load");
        references.put(TYPE_REFEREE, soundPool.load(context, R.raw.referee, 1));
        references.put(TYPE_TOUCH_PLAYER, soundPool.load(context, R.raw.player_touch, 1));
        references.put(TYPE_TOUCH_WALL, soundPool.load(context, R.raw.wood_touch, 1));
        references.put(TYPE_TOUCH_POLE, soundPool.load(context, R.raw.pole_touch, 1));
    }

    public void play(int type) {
        // The setting is read on every call, so turning sound off takes effect after Settings.load
        // without reloading sounds.
        if (Settings.getSettings().isSoundEffects()) {
            soundPool.play(references.get(type), 1f, 1f, 0, 0, 1f);
        }
    }

    private SoundService() {
        Log.d(TAG, "init");
        references = new HashMap<>();
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    }
}
