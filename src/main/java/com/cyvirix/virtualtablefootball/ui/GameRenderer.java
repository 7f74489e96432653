/*
 * Runs a table football match: it owns the field, ball and both teams, draws them each frame and,
 * while playing, steps the ball physics and turns the result code into scores, touch and pass
 * counts, sounds and callbacks. Touches from the view move the human-controlled row under the
 * finger, while rows of a CPU side are nudged toward the ball every frame. The models are built in
 * onSurfaceChanged, so requestStartPlay and requestBump need that to have run first, and a
 * callback must be registered before play reports any event. Play stops once either score equals
 * the match type setting.
 */
package com.cyvirix.virtualtablefootball.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import com.cyvirix.virtualtablefootball.GameCallback;
import com.cyvirix.virtualtablefootball.Settings;
import com.cyvirix.virtualtablefootball.SoundService;
import com.cyvirix.virtualtablefootball.model.Ball;
import com.cyvirix.virtualtablefootball.model.Field;
import com.cyvirix.virtualtablefootball.model.Player;
import com.cyvirix.virtualtablefootball.model.Row;
import com.cyvirix.virtualtablefootball.model.Stats;
import com.cyvirix.virtualtablefootball.model.Team;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Caps both player power and each bump's change to ball speed at 0.01 either way.
	 */
	public static final float MAX_POWER = 1.0f / 100;

	private static final String TAG = GameRenderer.class.getName();

	private Context context;

	private int width;
	private int height;
	private float ratio;

	private Field field;
	private Ball ball;
	private Team home, away;

	private Stats stats;
	/**
	 * Last physics result other than -1, starting at -1; two equal touch results in a row count as
	 * a pass.
	 */
	private int status;

	private Settings settings;

	private boolean playing = false;

	private GameCallback callback;

	public GameRenderer(Context context) {

		Log.d(TAG, "GameRenderer");

		status = -1;

		settings = Settings.getSettings();

		this.context = context;

	}

	/**
	 * Scales x and z by force / 1000, clamps each to plus or minus MAX_POWER and subtracts them
	 * from the ball's x and y speed; y is not used. Example: force 2 and x 3 give 0.006, while
	 * force 5 and x 4 give 0.02, which is clamped to 0.01.
	 */
	public void requestBump(float force, float x, float y, float z) {

		Log.d(TAG, "requestBump");

		float newX = (force * x) / 1000.0f;
		if (newX > MAX_POWER) {
			newX = MAX_POWER;
		}
		if (newX < -MAX_POWER) {
			newX = -MAX_POWER;
		}

		float newY = (force * z) / 1000.0f;
		if (newY > MAX_POWER) {
			newY = MAX_POWER;
		}
		if (newY < -MAX_POWER) {
			newY = -MAX_POWER;
		}

		ball.setxSpeed(ball.getxSpeed() - newX);
		ball.setySpeed(ball.getySpeed() - newY);

	}

	/**
	 * Starts a new match with fresh stats, every player's power, angle and offset zeroed, and the
	 * ball reset, then records the start time.
	 */
	public void requestStartPlay() {

		Log.d(TAG, "requestStartPlay");

		stats = new Stats();

		Player[] ps = join(home.getPlayers(), away.getPlayers());
		for (Player p : ps) {

			p.setPowerX(0);
			p.setPowerY(0);
			p.setAngle(0);
			p.setOffset(0);

		}

		ball.reset();

		playing = true;

		stats.setStarted(System.currentTimeMillis());

	}

	public void requestResumePlay() {

		Log.d(TAG, "requestResumePlay");

		playing = true;

	}

	public void requestStopPlay() {

		Log.d(TAG, "requestStopPlay");

		playing = false;

	}

	public void registerGameCallback(GameCallback callback) {
		Log.d(TAG, "registerGameCallback");
		this.callback = callback;
	}

	/**
	 * Lifting a finger zeroes the power of the human side's players in the row under x and leaves
	 * their offset and angle as they are.
	 */
	public void untouch(float x, float y) {

		int position = calculateClosestRowForTouch(x);
		if (position == -1) {

			Log.w(TAG, "could not calculate row (x = " + x + ", y = " + y + ")");

		} else {

			Row row = field.getRows()[position];
			switch (row.getOwner()) {
			case Row.OWNER_HOME:
				if (!Settings.getSettings().isHomeCpu()) {

					for (Player p : home.getPlayers()) {
						if (p.getX() == row.getX()) {
							p.setPowerX(0);
							p.setPowerY(0);
						}
					}

				}
				break;
			case Row.OWNER_AWAY:
				if (!Settings.getSettings().isAwayCpu()) {

					for (Player p : away.getPlayers()) {
						if (p.getX() == row.getX()) {
							p.setPowerX(0);
							p.setPowerY(0);
						}
					}

				}
				break;
			}

		}

	}

	/**
	 * Turns one move step into row motion. Example: diffX 30 and diffY -20 give an offset step of
	 * -0.04, so the row offset rises by 0.04; the angle grows by 30; powerX is -0.06, clamped to
	 * -0.01; and powerY is 0.04, clamped to 0.01.
	 */
	public void touch(float x, float y, float diffX, float diffY) {

		float offset = diffY / 500;
		float angle = diffX;

		float percentX = -diffX / 500;
		if (percentX > MAX_POWER) {
			percentX = MAX_POWER;
		}
		if (percentX < -MAX_POWER) {
			percentX = -MAX_POWER;
		}

		float percentY = -diffY / 500;
		if (percentY > MAX_POWER) {
			percentY = MAX_POWER;
		}
		if (percentY < -MAX_POWER) {
			percentY = -MAX_POWER;
		}

		int position = calculateClosestRowForTouch(x);
		if (position == -1) {

			Log.w(TAG, "could not calculate row (x = " + x + ", y = " + y + ")");

		} else {

			Row row = field.getRows()[position];
			switch (row.getOwner()) {
			case Row.OWNER_HOME:
				if (!Settings.getSettings().isHomeCpu()) {

					// Clamping keeps the row within plus or minus its max offset; players whose x
					// equals the row's x then copy that offset, so the whole row moves together.
					if (row.getOffset() - offset > row.getMaxOffset()) {
						row.setOffset(row.getMaxOffset());
					} else if (row.getOffset() - offset < -row.getMaxOffset()) {
						row.setOffset(-row.getMaxOffset());
					} else {
						row.setOffset(row.getOffset() - offset);
					}

					for (Player p : home.getPlayers()) {
						if (p.getX() == row.getX()) {
							p.setOffset(row.getOffset());
							p.setAngle(p.getAngle() + angle);
							p.setPowerX(percentX);
							p.setPowerY(percentY);
						}
					}

				}
				break;
			case Row.OWNER_AWAY:
				if (!Settings.getSettings().isAwayCpu()) {

					if (row.getOffset() - offset > row.getMaxOffset()) {
						row.setOffset(row.getMaxOffset());
					} else if (row.getOffset() - offset < -row.getMaxOffset()) {
						row.setOffset(-row.getMaxOffset());
					} else {
						row.setOffset(row.getOffset() - offset);
					}

					for (Player p : away.getPlayers()) {
						if (p.getX() == row.getX()) {
							p.setOffset(row.getOffset());
							p.setAngle(p.getAngle() + angle);
							p.setPowerX(percentX);
							p.setPowerY(percentY);
						}
					}

				}
				break;
			}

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
		// This ratio is height over width, so the frustum below spans plus or minus 1 across and
		// plus or minus ratio vertically.
		ratio = (float) height / width;

		Log.d(TAG, "width = " + width);
		Log.d(TAG, "height = " + height);
		Log.d(TAG, "ratio = " + ratio);

		// Field, ball and teams are rebuilt here, so each size change starts from fresh models.
		init(gl);

		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glFrustumf(-1, 1, -ratio, ratio, 3, 7);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The camera sits at z = -3.6 and looks toward the origin, between the near plane at 3 and
		// the far plane at 7.
		GLU.gluLookAt(gl, 0, 0, -3.6f, 0, 0, 0, 0, 1, 0);

	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		field.draw(gl);
		home.draw(gl);
		away.draw(gl);
		// Drawing comes before the physics step, so each frame shows the state from before that
		// step.
		ball.draw(gl, playing);

		if (playing) {

			// As handled below, 0 and 1 are home and away goals, 2 and 3 are home and away player
			// touches, 4 is a wall hit, 5 is a pole hit and -1 means no event.
			int result = ball.calculatePhysics(field,
					join(home.getPlayers(), away.getPlayers()));
			switch (result) {
			case 0:
				Log.d(TAG, "home team scores");
				stats.setScoreHome(stats.getScoreHome() + 1);
				ball.reset();
				callback.onHomeTeamScored(stats);
				SoundService.getService().play(SoundService.TYPE_REFEREE);
				break;
			case 1:
				Log.d(TAG, "away team scores");
				stats.setScoreAway(stats.getScoreAway() + 1);
				ball.reset();
				callback.onAwayTeamScored(stats);
				SoundService.getService().play(SoundService.TYPE_REFEREE);
				break;
			case 2:
				// a second consecutive home touch counts as a pass
				if (status == 2) {
					stats.setPassHome(stats.getPassHome() + 1);
				}
				stats.setTouchHome(stats.getTouchHome() + 1);
				callback.onStatsUpdated(stats);
				SoundService.getService().play(SoundService.TYPE_TOUCH_PLAYER);
				break;
			case 3:
				// a second consecutive away touch counts as a pass
				if (status == 3) {
					stats.setPassAway(stats.getPassAway() + 1);
				}
				stats.setTouchAway(stats.getTouchAway() + 1);
				callback.onStatsUpdated(stats);
				SoundService.getService().play(SoundService.TYPE_TOUCH_PLAYER);
				break;
			case 4:
				SoundService.getService().play(SoundService.TYPE_TOUCH_WALL);
				break;
			case 5:
				SoundService.getService().play(SoundService.TYPE_TOUCH_POLE);
				break;
			}
			// Only real events are stored, so two home touches with empty frames between them
			// still count as a pass, while a wall hit between them does not.
			if (result != -1) {
				status = result;
			}

			// move the CPU-controlled row nearest to the ball
			int position = calculateClosestRowToBall(ball.getxOffset(),
					ball.getyOffset(),
					join(home.getPlayers(), away.getPlayers()));
			if (position != -1) {

				Row row = field.getRows()[position];
				switch (row.getOwner()) {
				case Row.OWNER_HOME:
					if (Settings.getSettings().isHomeCpu()) {

						Player closest = calculateClosestPlayerInRowToBall(
								ball.getxOffset(), ball.getyOffset(),
								row.getX(), home);

						// Steps 0.01 toward the ball's y each frame: with the ball above the
						// closest player, -0.01 is subtracted, so the offset rises by 0.01 until
						// clamped.
						float newOffset = 0;

						if (ball.getyOffset() > closest.getY()
								+ closest.getOffset()) {
							newOffset = -0.01f;
						}
						if (ball.getyOffset() < closest.getY()
								+ closest.getOffset()) {
							newOffset = 0.01f;
						}

						if (row.getOffset() - newOffset > row.getMaxOffset()) {
							row.setOffset(row.getMaxOffset());
						} else if (row.getOffset() - newOffset < -row
								.getMaxOffset()) {
							row.setOffset(-row.getMaxOffset());
						} else {
							row.setOffset(row.getOffset() - newOffset);
						}

						for (Player p : home.getPlayers()) {
							if (p.getX() == row.getX()) {

								// Tilts by 0.5 per frame toward the ball's side of the row,
								// stopping at 22.5 either way when counting from 0.
								float newAngle = p.getAngle();

								if (ball.getxOffset() > row.getX()
										&& p.getAngle() > -22.5f) {
									newAngle -= 0.5f;
								}
								if (ball.getxOffset() < row.getX()
										&& p.getAngle() < 22.5f) {
									newAngle += 0.5f;
								}

								p.setAngle(newAngle);
								p.setPowerX(0);
								p.setOffset(row.getOffset());
								// This gives a power of plus or minus 0.001, or 0 when the ball is
								// level with the player.
								p.setPowerY(newOffset / 10);

							} else {

								// Players in other rows of this team ease back toward zero angle
								// by 1 per frame.
								float newAngle = p.getAngle();

								if (newAngle > 0) {
									newAngle -= 1f;
								}

								if (newAngle < 0) {
									newAngle += 1f;
								}

								p.setAngle(newAngle);

							}
						}

					}
					break;
				case Row.OWNER_AWAY:
					if (Settings.getSettings().isAwayCpu()) {

						Player closest = calculateClosestPlayerInRowToBall(
								ball.getxOffset(), ball.getyOffset(),
								row.getX(), away);

						float newOffset = 0;

						if (ball.getyOffset() > closest.getY()
								+ closest.getOffset()) {
							newOffset = -0.01f;
						}
						if (ball.getyOffset() < closest.getY()
								+ closest.getOffset()) {
							newOffset = 0.01f;
						}

						if (row.getOffset() - newOffset > row.getMaxOffset()) {
							row.setOffset(row.getMaxOffset());
						} else if (row.getOffset() - newOffset < -row
								.getMaxOffset()) {
							row.setOffset(-row.getMaxOffset());
						} else {
							row.setOffset(row.getOffset() - newOffset);
						}

						for (Player p : away.getPlayers()) {
							if (p.getX() == row.getX()) {

								float newAngle = p.getAngle();

								if (ball.getxOffset() > row.getX()
										&& p.getAngle() > -22.5f) {
									newAngle -= 0.5f;
								}
								if (ball.getxOffset() < row.getX()
										&& p.getAngle() < 22.5f) {
									newAngle += 0.5f;
								}

								p.setAngle(newAngle);
								p.setPowerX(0);
								p.setOffset(row.getOffset());
								p.setPowerY(newOffset / 10);

							} else {

								float newAngle = p.getAngle();

								if (newAngle > 0) {
									newAngle -= 1f;
								}

								if (newAngle < 0) {
									newAngle += 1f;
								}

								p.setAngle(newAngle);

							}
						}

					}
					break;
				}

			}

			// Checked after this frame's scoring, so the goal that reaches the target ends play
			// and is included in the stats sent to onGameOver.
			if (isGameOver()) {
				playing = false;
				stats.setEnded(System.currentTimeMillis());
				callback.onGameOver(stats);
			}

		}

	}

	private void init(GL10 gl) {

		Log.d(TAG, "init");

		field = new Field();

		ball = new Ball(0, 0, -0.04f);

		home = new Team(Team.TYPE_HOME, Settings.getSettings().getHomeKit());
		away = new Team(Team.TYPE_AWAY, Settings.getSettings().getAwayKit());

		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}

	// the screen width is split into eight columns, one per row of players
	private int calculateClosestRowForTouch(float x) {

		// Each band is width / 8, index 7 at the left edge through 0 at the right. Example: at
		// width 800, x from 0 to 100 gives 7 and x from 700 to 800 gives 0. Because the
		// comparisons are strict, an x exactly on a border gives -1.
		float rowWidth = width / 16f;

		float offscreenX = width / 2f;

		return x > (offscreenX - (rowWidth * 8)) && x < (offscreenX - (rowWidth * 6)) ? 7
				: x > (offscreenX - (rowWidth * 6)) && x < (offscreenX - (rowWidth * 4)) ? 6
						: x > (offscreenX - (rowWidth * 4))
								&& x < (offscreenX - (rowWidth * 2)) ? 5 : x > (offscreenX - (rowWidth * 2))
								&& x < offscreenX ? 4 : x > offscreenX
								&& x < (rowWidth * 2) + offscreenX ? 3 : x > (rowWidth * 2)
								+ offscreenX && x < (rowWidth * 4) + offscreenX ? 2 : x > (rowWidth * 4)
								+ offscreenX && x < (rowWidth * 6) + offscreenX ? 1 : x > (rowWidth * 6)
										+ offscreenX && x < (rowWidth * 8) + offscreenX ? 0 : -1;

	}

	/**
	 * Compares only squared x distances, so ballY plays no part; ties keep the earlier player, and
	 * join puts home players first. The array must not be empty.
	 */
	private int calculateClosestRowToBall(float ballX, float ballY,
			Player[] everyone) {

		Player closest = everyone[0];

		for (Player p : everyone) {
			float delta = (ballX - p.getX()) * (ballX - p.getX());
			if (delta < ((ballX - closest.getX()) * (ballX - closest.getX()))) {
				closest = p;
			}
		}

		return calculateRowForPlayer(closest);

	}

	/**
	 * Among the team's players at this x, picks the least squared distance from ballY to y plus
	 * offset; it returns null if the team has no player at that x.
	 */
	private Player calculateClosestPlayerInRowToBall(float ballX, float ballY,
			float row, Team team) {

		Player closest = null;

		for (Player p : team.getPlayers()) {
			if (p.getX() == row) {
				if (closest == null) {
					closest = p;
				}
				float delta = (ballY - (p.getY() + p.getOffset()))
						* (ballY - (p.getY() + p.getOffset()));
				if (delta < ((ballY - (closest.getY() + closest.getOffset())) * (ballY
						- (closest.getY() + closest.getOffset())))) {
					closest = p;
				}
			}
		}

		return closest;

	}

	/**
	 * Matches x exactly against the ROW1 to ROW8 constants to give 0 to 7, or -1 for any other
	 * value.
	 */
	private int calculateRowForPlayer(Player p) {

		int position = -1;

		if (p.getX() == Row.ROW1) {
			position = 0;
		} else if (p.getX() == Row.ROW2) {
			position = 1;
		} else if (p.getX() == Row.ROW3) {
			position = 2;
		} else if (p.getX() == Row.ROW4) {
			position = 3;
		} else if (p.getX() == Row.ROW5) {
			position = 4;
		} else if (p.getX() == Row.ROW6) {
			position = 5;
		} else if (p.getX() == Row.ROW7) {
			position = 6;
		} else if (p.getX() == Row.ROW8) {
			position = 7;
		}

		return position;

	}

	private boolean isGameOver() {
		// The match type setting is parsed on every call and must be a whole number; the game ends
		// when either score equals it exactly.
		int scoreNeeded = Integer.parseInt(settings.getMatchType());
		return (stats.getScoreHome() == scoreNeeded || stats.getScoreAway() == scoreNeeded);
	}

	/**
	 * Home players come first, then away players, in the order of their arrays.
	 */
	private Player[] join(Player[] homes, Player[] aways) {

		int lengthH = homes.length;
		int lengthA = aways.length;

		Player[] result = new Player[lengthH + lengthA];

		System.arraycopy(homes, 0, result, 0, lengthH);
		System.arraycopy(aways, 0, result, lengthH, lengthA);

		return result;

	}

}
