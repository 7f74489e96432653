/*
 * Keeps a fixed table of OpenGL texture names for the table-football scene and the team kits, and
 * maps a kit key such as "brazil" to one of those textures, to a score-panel colour or to a flag
 * drawable ID. Factory.bindTextures must run first, with a current GL context: it fills the shared
 * static array with freshly generated names and then uploads one drawable into each slot. Before
 * that, every slot still holds 0, so getTexture and the kit lookups return 0. All the kit lookups
 * accept the same eight lower-case keys and answer -1, or white for the colour, for any other key;
 * a null key throws NullPointerException, as Java does for a switch on a null String.
 */
package com.cyvirix.virtualtablefootball.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import com.cyvirix.virtualtablefootball.R;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
    /**
     * Slots 0 to 6 are the shared scene textures; each constant is an index into textures, not a
     * GL name.
     */
    public static final int PITCH = 0;
    public static final int BALL = 1;
    public static final int WALL_FRONT = 2;
    public static final int WALL_TOP = 3;
    public static final int WALL_BOTTOM = 4;
    public static final int WALL_SIDE = 5;
    public static final int AXIS = 6;

    /**
     * Each kit owns five consecutive slots in the order primary, secondary, light, dark, flag, so
     * kit k (blue is 0) starts at 7 + 5k; for example netherlands is k = 7, giving 7 + 35 = 42 for
     * NETHERLANDS_PRIMARY and 46 for NETHERLANDS_FLAG.
     */
    public static final int BLUE_PRIMARY = 7;
    public static final int BLUE_SECONDARY = 8;
    public static final int BLUE_LIGHT = 9;
    public static final int BLUE_DARK = 10;
    public static final int BLUE_FLAG = 11;

    public static final int RED_PRIMARY = 12;
    public static final int RED_SECONDARY = 13;
    public static final int RED_LIGHT = 14;
    public static final int RED_DARK = 15;
    public static final int RED_FLAG = 16;

    public static final int ARGENTINA_PRIMARY = 17;
    public static final int ARGENTINA_SECONDARY = 18;
    public static final int ARGENTINA_LIGHT = 19;
    public static final int ARGENTINA_DARK = 20;
    public static final int ARGENTINA_FLAG = 21;

    public static final int BRAZIL_PRIMARY = 22;
    public static final int BRAZIL_SECONDARY = 23;
    public static final int BRAZIL_LIGHT = 24;
    public static final int BRAZIL_DARK = 25;
    public static final int BRAZIL_FLAG = 26;

    public static final int SPAIN_PRIMARY = 27;
    public static final int SPAIN_SECONDARY = 28;
    public static final int SPAIN_LIGHT = 29;
    public static final int SPAIN_DARK = 30;
    public static final int SPAIN_FLAG = 31;

    public static final int USA_PRIMARY = 32;
    public static final int USA_SECONDARY = 33;
    public static final int USA_LIGHT = 34;
    public static final int USA_DARK = 35;
    public static final int USA_FLAG = 36;

    public static final int MEXICO_PRIMARY = 37;
    public static final int MEXICO_SECONDARY = 38;
    public static final int MEXICO_LIGHT = 39;
    public static final int MEXICO_DARK = 40;
    public static final int MEXICO_FLAG = 41;

    public static final int NETHERLANDS_PRIMARY = 42;
    public static final int NETHERLANDS_SECONDARY = 43;
    public static final int NETHERLANDS_LIGHT = 44;
    public static final int NETHERLANDS_DARK = 45;
    public static final int NETHERLANDS_FLAG = 46;

    /**
     * The length must be the highest slot plus one (46 + 1 = 47); a new slot needs this size
     * raised, or glGenTextures will not cover it and getTexture will throw. The entries hold the
     * GL names written by glGenTextures and are 0 until then.
     */
    private static int[] textures = new int[47];

    /**
     * Converts a slot index to the GL name stored for it; there is no range check, so an index
     * outside 0 to 46 throws ArrayIndexOutOfBoundsException.
     */
    public static int getTexture(int which) {
        return textures[which];
    }

    /**
     * Returns a packed ARGB colour, not a texture; Color.rgb sets alpha to 255, so "red" yields
     * 0xFFFF0000. An unknown key falls back to opaque white rather than -1.
     */
    public static int getScoreBackgroundForKit(String kit) {
        switch (kit) {
            case "red": return Color.rgb(255, 0, 0);
            case "blue": return Color.rgb(0, 0, 255);
            case "argentina": return Color.rgb(99, 154, 215);
            case "brazil": return Color.rgb(0, 155, 58);
            case "spain": return Color.rgb(196, 27, 30);
            case "usa": return Color.rgb(45, 43, 91);
            case "mexico": return Color.rgb(20, 87, 55);
            case "netherlands": return Color.rgb(255, 79, 0);
            default: return Color.WHITE;
        }
    }

    /**
     * Gives the GL name of the kit's flag slot; -1 marks an unknown key, so callers must test for
     * it before passing the value to glBindTexture.
     */
    public static int getFlagTextureForKit(String kit) {
        switch (kit) {
            case "red": return Texture.getTexture(Texture.RED_FLAG);
            case "blue": return Texture.getTexture(Texture.BLUE_FLAG);
            case "argentina": return Texture.getTexture(Texture.ARGENTINA_FLAG);
            case "brazil": return Texture.getTexture(Texture.BRAZIL_FLAG);
            case "spain": return Texture.getTexture(Texture.SPAIN_FLAG);
            case "usa": return Texture.getTexture(Texture.USA_FLAG);
            case "mexico": return Texture.getTexture(Texture.MEXICO_FLAG);
            case "netherlands": return Texture.getTexture(Texture.NETHERLANDS_FLAG);
            default: return -1;
        }
    }

    /**
     * Looks up the kit's PRIMARY slot; same keys and -1 fallback as the flag lookup.
     */
    public static int getPrimaryTextureForKit(String kit) {
        switch (kit) {
            case "red": return Texture.getTexture(Texture.RED_PRIMARY);
            case "blue": return Texture.getTexture(Texture.BLUE_PRIMARY);
            case "argentina": return Texture.getTexture(Texture.ARGENTINA_PRIMARY);
            case "brazil": return Texture.getTexture(Texture.BRAZIL_PRIMARY);
            case "spain": return Texture.getTexture(Texture.SPAIN_PRIMARY);
            case "usa": return Texture.getTexture(Texture.USA_PRIMARY);
            case "mexico": return Texture.getTexture(Texture.MEXICO_PRIMARY);
            case "netherlands": return Texture.getTexture(Texture.NETHERLANDS_PRIMARY);
            default: return -1;
        }
    }

    /**
     * Looks up the kit's SECONDARY slot; an unknown key gives -1.
     */
    public static int getSecondaryTextureForKit(String kit) {
        switch (kit) {
            case "red": return Texture.getTexture(Texture.RED_SECONDARY);
            case "blue": return Texture.getTexture(Texture.BLUE_SECONDARY);
            case "argentina": return Texture.getTexture(Texture.ARGENTINA_SECONDARY);
            case "brazil": return Texture.getTexture(Texture.BRAZIL_SECONDARY);
            case "spain": return Texture.getTexture(Texture.SPAIN_SECONDARY);
            case "usa": return Texture.getTexture(Texture.USA_SECONDARY);
            case "mexico": return Texture.getTexture(Texture.MEXICO_SECONDARY);
            case "netherlands": return Texture.getTexture(Texture.NETHERLANDS_SECONDARY);
            default: return -1;
        }
    }

    /**
     * "Top" is served by the kit's LIGHT slot, so changing which texture a kit shows on top means
     * editing this mapping, not the slot constants.
     */
    public static int getTopTextureForKit(String kit) {
        switch (kit) {
            case "red": return Texture.getTexture(Texture.RED_LIGHT);
            case "blue": return Texture.getTexture(Texture.BLUE_LIGHT);
            case "argentina": return Texture.getTexture(Texture.ARGENTINA_LIGHT);
            case "brazil": return Texture.getTexture(Texture.BRAZIL_LIGHT);
            case "spain": return Texture.getTexture(Texture.SPAIN_LIGHT);
            case "usa": return Texture.getTexture(Texture.USA_LIGHT);
            case "mexico": return Texture.getTexture(Texture.MEXICO_LIGHT);
            case "netherlands": return Texture.getTexture(Texture.NETHERLANDS_LIGHT);
            default: return -1;
        }
    }

    /**
     * "Bottom" is served by the kit's DARK slot; an unknown key gives -1.
     */
    public static int getBottomTextureForKit(String kit) {
        switch (kit) {
            case "red": return Texture.getTexture(Texture.RED_DARK);
            case "blue": return Texture.getTexture(Texture.BLUE_DARK);
            case "argentina": return Texture.getTexture(Texture.ARGENTINA_DARK);
            case "brazil": return Texture.getTexture(Texture.BRAZIL_DARK);
            case "spain": return Texture.getTexture(Texture.SPAIN_DARK);
            case "usa": return Texture.getTexture(Texture.USA_DARK);
            case "mexico": return Texture.getTexture(Texture.MEXICO_DARK);
            case "netherlands": return Texture.getTexture(Texture.NETHERLANDS_DARK);
            default: return -1;
        }
    }

    /**
     * Returns an Android drawable resource ID for use in ordinary views, not a GL texture name, so
     * it works without any GL context; -1 for an unknown key.
     */
    public static int getImageResourceForKit(String kit) {
        switch (kit) {
            case "red": return R.drawable.red_flag;
            case "blue": return R.drawable.blue_flag;
            case "argentina": return R.drawable.argentina_flag;
            case "brazil": return R.drawable.brazil_flag;
            case "spain": return R.drawable.spain_flag;
            case "usa": return R.drawable.usa_flag;
            case "mexico": return R.drawable.mexico_flag;
            case "netherlands": return R.drawable.netherlands_flag;
            default: return -1;
        }
    }

    /**
     * Holds the GL upload steps; both methods must run on the thread that owns the current GL
     * context, and they write into the outer class's static textures array.
     */
    public static class Factory {

        /**
         * Uploads one drawable into the slot given by texture. The bind comes first because
         * glTexParameterf and texImage2D act on whichever texture is currently bound to
         * GL_TEXTURE_2D. Both filters are GL_NEAREST, which uses no mipmaps, so uploading only
         * level 0 is enough for the texture to sample. The bitmap is recycled right after
         * texImage2D because GL has already taken a copy of its pixels.
         */
        private static void bind(Context ctx, GL10 gl, int resource, int texture) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[texture]);
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resource);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }

        /**
         * Runs once per GL context. Any names generated earlier are overwritten in the array and
         * never deleted here, so after the context is recreated the old values must not be reused.
         */
        public static void bindTextures(Context ctx, GL10 gl) {
            // Turns on 2D texturing for the fixed-function pipeline, so the textures bound below
            // are applied when drawing.
            gl.glEnable(GL10.GL_TEXTURE_2D);
            // One call fills every slot from offset 0, so each later bind call finds a real name
            // at its index.
            gl.glGenTextures(textures.length, textures, 0);

            // Every slot from 0 to 46 is uploaded exactly once: 7 scene slots plus 8 kits of 5
            // slots each is 47. A slot left out here would keep a generated name with no image
            // data.
            bind(ctx, gl, R.drawable.pitch, Texture.PITCH);
            bind(ctx, gl, R.drawable.ball, Texture.BALL);
            bind(ctx, gl, R.drawable.wall_front, Texture.WALL_FRONT);
            bind(ctx, gl, R.drawable.wall_top, Texture.WALL_TOP);
            bind(ctx, gl, R.drawable.wall_bottom, Texture.WALL_BOTTOM);
            bind(ctx, gl, R.drawable.wall_side, Texture.WALL_SIDE);
            bind(ctx, gl, R.drawable.axis, Texture.AXIS);

            // Kit uploads follow the same primary, secondary, light, dark, flag order as the
            // constants. Each drawable name must match its slot, because the lookups above go only
            // by slot.
            bind(ctx, gl, R.drawable.blue_primary, BLUE_PRIMARY);
            bind(ctx, gl, R.drawable.blue_secondary, BLUE_SECONDARY);
            bind(ctx, gl, R.drawable.blue_light, BLUE_LIGHT);
            bind(ctx, gl, R.drawable.blue_dark, BLUE_DARK);
            bind(ctx, gl, R.drawable.blue_flag, Texture.BLUE_FLAG);

            bind(ctx, gl, R.drawable.red_primary, RED_PRIMARY);
            bind(ctx, gl, R.drawable.red_secondary, RED_SECONDARY);
            bind(ctx, gl, R.drawable.red_light, RED_LIGHT);
            bind(ctx, gl, R.drawable.red_dark, RED_DARK);
            bind(ctx, gl, R.drawable.red_flag, Texture.RED_FLAG);

            bind(ctx, gl, R.drawable.argentina_primary, ARGENTINA_PRIMARY);
            bind(ctx, gl, R.drawable.argentina_secondary, ARGENTINA_SECONDARY);
            bind(ctx, gl, R.drawable.argentina_light, ARGENTINA_LIGHT);
            bind(ctx, gl, R.drawable.argentina_dark, ARGENTINA_DARK);
            bind(ctx, gl, R.drawable.argentina_flag, Texture.ARGENTINA_FLAG);

            bind(ctx, gl, R.drawable.brazil_primary, BRAZIL_PRIMARY);
            bind(ctx, gl, R.drawable.brazil_secondary, BRAZIL_SECONDARY);
            bind(ctx, gl, R.drawable.brazil_light, BRAZIL_LIGHT);
            bind(ctx, gl, R.drawable.brazil_dark, BRAZIL_DARK);
            bind(ctx, gl, R.drawable.brazil_flag, Texture.BRAZIL_FLAG);

            bind(ctx, gl, R.drawable.spain_primary, SPAIN_PRIMARY);
            bind(ctx, gl, R.drawable.spain_secondary, SPAIN_SECONDARY);
            bind(ctx, gl, R.drawable.spain_light, SPAIN_LIGHT);
            bind(ctx, gl, R.drawable.spain_dark, SPAIN_DARK);
            bind(ctx, gl, R.drawable.spain_flag, Texture.SPAIN_FLAG);

            bind(ctx, gl, R.drawable.usa_primary, USA_PRIMARY);
            bind(ctx, gl, R.drawable.usa_secondary, USA_SECONDARY);
            bind(ctx, gl, R.drawable.usa_light, USA_LIGHT);
            bind(ctx, gl, R.drawable.usa_dark, USA_DARK);
            bind(ctx, gl, R.drawable.usa_flag, Texture.USA_FLAG);

            bind(ctx, gl, R.drawable.mexico_primary, MEXICO_PRIMARY);
            bind(ctx, gl, R.drawable.mexico_secondary, MEXICO_SECONDARY);
            bind(ctx, gl, R.drawable.mexico_light, MEXICO_LIGHT);
            bind(ctx, gl, R.drawable.mexico_dark, MEXICO_DARK);
            bind(ctx, gl, R.drawable.mexico_flag, Texture.MEXICO_FLAG);

            // The last kit block ends at slot 46, the final entry of the 47-element array; a new
            // kit would need five new constants, a larger array, a block of bind calls here and a
            // case in every lookup method.
            bind(ctx, gl, R.drawable.netherlands_primary, NETHERLANDS_PRIMARY);
            bind(ctx, gl, R.drawable.netherlands_secondary, NETHERLANDS_SECONDARY);
            bind(ctx, gl, R.drawable.netherlands_light, NETHERLANDS_LIGHT);
            bind(ctx, gl, R.drawable.netherlands_dark, NETHERLANDS_DARK);
            bind(ctx, gl, R.drawable.netherlands_flag, Texture.NETHERLANDS_FLAG);
        }
    }
}
