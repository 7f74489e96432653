/*
 * Draws one team's kit flag with OpenGL ES for the team type given at construction. Textures are
 * bound when the surface is created, but the flag is built only once the surface size is known,
 * because its size comes from the aspect ratio computed in onSurfaceChanged. Each frame clears the
 * buffers and, while visibility is 0, draws the flag tilted back 45 degrees about the x axis.
 */
package com.cyvirix.virtualtablefootball.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import com.cyvirix.virtualtablefootball.Settings;
import com.cyvirix.virtualtablefootball.gl.GLFlag;
import com.cyvirix.virtualtablefootball.model.Team;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FlagRenderer implements GLSurfaceView.Renderer {

	private static final String TAG = FlagRenderer.class.getName();

	private Context context;

	private int width;
	private int height;
	/**
	 * Width divided by height; for 1080 by 540 this is 2.0, so init passes 4.0 and 2.0 as the
	 * flag's last two arguments.
	 */
	private float ratio;

	/**
	 * Expected to be Team.TYPE_HOME or Team.TYPE_AWAY; any other value leaves flag null.
	 */
	private int type;

	private GLFlag flag;

	/**
	 * The flag is drawn only while this is 0.
	 */
	private int visibility = 0;

	public FlagRenderer(Context context, int type) {
		Log.d(TAG, "FlagRenderer");
		this.context = context;
		this.type = type;
	}

	/**
	 * Called from onSurfaceChanged, so each size change rebuilds the flag with the new ratio.
	 */
	private void init(GL10 gl) {
		Log.d(TAG, "init");

		switch (this.type) {
		case Team.TYPE_HOME:
			String home = Settings.getSettings().getHomeKit();
			flag = new GLFlag(Texture.getFlagTextureForKit(home), 0, 0, 0,
					ratio * 2, ratio);
			break;
		case Team.TYPE_AWAY:
			String away = Settings.getSettings().getAwayKit();
			flag = new GLFlag(Texture.getFlagTextureForKit(away), 0, 0, 0,
					ratio * 2, ratio);
			break;
		}

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		Log.d(TAG, "onSurfaceCreated");

		Texture.Factory.bindTextures(context, gl);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		Log.d(TAG, "onSurfaceChanged");

		this.width = width;
		this.height = height;
		// The cast makes this float division; with ints, 540 / 1080 would give 0.
		ratio = (float) width / height;

		Log.d(TAG, "width = " + width);
		Log.d(TAG, "height = " + height);
		Log.d(TAG, "ratio = " + ratio);

		init(gl);

		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_POINT_SMOOTH);
		// A source factor of GL_ONE adds the texture colour unscaled by its own alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The frustum spans plus or minus ratio across and plus or minus 1 vertically, which keeps
		// the flag's proportions on any screen; the camera below sits 3.5 units away, between the
		// near plane at 2.66 and the far plane at 7.
		gl.glFrustumf(-ratio, ratio, -1, 1, 2.66f, 7);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, 0, 0, 3.5f, 0, 0, 0, 0, 1, 0);

	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		if (visibility == 0) {

			// Push and pop keep the per-frame rotation from building up in the modelview matrix.
			gl.glPushMatrix();
			gl.glRotatef(45, -1, 0, 0);
			// These zero-degree rotations leave the matrix unchanged.
			gl.glRotatef(0, 0, 1, 0);
			gl.glRotatef(0, 0, 0, 1);
			flag.draw(gl);
			gl.glPopMatrix();

		}

	}

}
