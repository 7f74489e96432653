/*
 * Hosts the game renderer and turns multi-touch gestures into calls on it. Each pointer gets a
 * TouchHelper, keyed by pointer id, that holds where the pointer went down and where it was last
 * seen. Each move passes the renderer the down point and the change since the previous event, and
 * a lift passes the down point so the renderer can release that row. The remaining public methods
 * forward straight to the renderer.
 */
package com.cyvirix.virtualtablefootball.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.cyvirix.virtualtablefootball.GameCallback;

import java.util.HashMap;
import java.util.Map;

public class GameGLSurfaceView extends GLSurfaceView {

	private static final String TAG = GameGLSurfaceView.class.getName();

	private GameRenderer gameRenderer;

	/**
	 * Keyed by pointer id rather than index, since indices shift when other fingers lift but ids
	 * stay fixed; a new down with a reused id overwrites the old entry.
	 */
	private Map<Integer, TouchHelper> touches = new HashMap<Integer, TouchHelper>();

	/**
	 * A fresh instance replaces the old one on every move, so a stored helper is never changed
	 * after it is put in the map.
	 */
	private class TouchHelper {

		protected float downX, downY, prevX, prevY;

		private TouchHelper(float downX, float downY, float prevX, float prevY) {
			super();
			this.downX = downX;
			this.downY = downY;
			this.prevX = prevX;
			this.prevY = prevY;
		}

	}

	public GameGLSurfaceView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// The renderer is created and attached once here, so every forwarding method below talks
		// to this same instance.
		gameRenderer = new GameRenderer(context);

		setRenderer(gameRenderer);

	}

	public void registerGameCallback(GameCallback callback) {
		Log.d(TAG, "registerGameCallback");
		gameRenderer.registerGameCallback(callback);
	}

	public void requestBump(float force, float x, float y, float z) {
		Log.d(TAG, "requestBump");
		gameRenderer.requestBump(force, x, y, z);
	}

	public void requestStartPlay() {
		Log.d(TAG, "requestStartPlay");
		gameRenderer.requestStartPlay();
	}

	public void requestResumePlay() {
		Log.d(TAG, "requestResumePlay");
		gameRenderer.requestResumePlay();
	}

	public void requestStopPlay() {
		Log.d(TAG, "requestStopPlay");
		gameRenderer.requestStopPlay();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The action index is meaningful only for down and up events; the move branch loops over
		// every pointer instead.
		int pointerIndex = event.getActionIndex();
		int pointerId = event.getPointerId(pointerIndex);
		int maskedAction = event.getActionMasked();

		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {

			float x = event.getX(pointerIndex);
			float y = event.getY(pointerIndex);

			// The previous point starts at the down point, so the first move's change is measured
			// from where the finger landed.
			touches.put(pointerId, new TouchHelper(x, y, x, y));

			return true;

		}
		case MotionEvent.ACTION_MOVE: {

			// One ACTION_MOVE carries all active pointers. Example: a pointer that went down at
			// (100, 400) and is now at (130, 380) produces touch(100, 400, 30, -20).
			for (int i = 0; i < event.getPointerCount(); i++) {

				pointerId = event.getPointerId(i);
				Log.d(TAG, "[" + pointerId + "] move");

				float x = event.getX(i);
				float y = event.getY(i);

				TouchHelper helper = touches.get(pointerId);
				if (helper != null) {

					float diffX = x - helper.prevX;
					float diffY = y - helper.prevY;

					gameRenderer.touch(helper.downX, helper.downY, diffX, diffY);

					// Storing the current point as the previous one makes the next change relative
					// to this event, not to the down point.
					touches.put(pointerId, new TouchHelper(helper.downX,
							helper.downY, x, y));

				} else {
					Log.w(TAG, "touch with pointer " + pointerIndex
							+ " not found");
				}

			}

			return true;

		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {

			// Here pointerId is the pointer that lifted, taken from the action index above.
			TouchHelper helper = touches.get(pointerId);
			if (helper != null) {
				gameRenderer.untouch(helper.downX, helper.downY);
			}

			// Up events are not consumed here but fall through to the superclass handler.
			break;

		}
		}

		return super.onTouchEvent(event);

	}

}
