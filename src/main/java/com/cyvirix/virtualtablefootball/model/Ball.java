/*
 * Holds the ball's position and velocity on the table, steps its motion once per call to
 * calculatePhysics and draws it as a textured sphere. Motion is kept as offsets from the starting
 * point, which reset clears before picking a random speed. calculatePhysics tests players, then
 * posts, then walls and goal lines, and returns a code for the last event found. draw reads the
 * same speeds to spin the sphere about an axis at right angles to its travel.
 */
package com.cyvirix.virtualtablefootball.model;

import android.util.Log;

import com.cyvirix.virtualtablefootball.gl.GLSphere;
import com.cyvirix.virtualtablefootball.ui.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Ball {

	public static final float WEIGHT = 1.0f;
	public static final float RADIUS = 0.035f;
	
	private static final String TAG = Ball.class.getName();
	
	private float x;
	private float y;
	private float z;
	private float xOffset;
	private float yOffset;
	private float xSpeed;
	private float ySpeed;
	private float rotation = 0.0f;
	
	private GLSphere ball;
	
	public Ball(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		init();
	}
	
	public void reset() {
		xOffset = 0.0f;
		yOffset = 0.0f;
		Random r = new Random(System.currentTimeMillis());
		// Each speed has magnitude 0.004 to just under 0.008 and a random sign; nextFloat 0.5
		// gives 0.004 + 0.002 = 0.006.
		xSpeed = (r.nextInt(2) == 0 ? (0.004f + (r.nextFloat()/250.0f)) : (-0.004f - (r.nextFloat()/250.0f)));
		ySpeed = (r.nextInt(2) == 0 ? (0.004f + (r.nextFloat()/250.0f)) : (-0.004f - (r.nextFloat()/250.0f)));				
	}
	
	public float getxSpeed() {
		return xSpeed;
	}
	public void setxSpeed(float xSpeed) {
		this.xSpeed = xSpeed;
	}
	public float getySpeed() {
		return ySpeed;
	}
	public void setySpeed(float ySpeed) {
		this.ySpeed = ySpeed;
	}
	public float getxOffset() {
		return xOffset;
	}
	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}
	public float getyOffset() {
		return yOffset;
	}
	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	private void init() {
		ball = new GLSphere(x, y, z, RADIUS, Texture.getTexture(Texture.BALL));
	}

	public void draw(GL10 gl, boolean rotate) {
		gl.glPushMatrix();
		gl.glTranslatef(x + xOffset, y + yOffset, 0);
		if (rotate) {
			gl.glTranslatef(0, 0, z);
			// The axis (100*ySpeed, -100*xSpeed) is at right angles to the velocity, so the ball
			// rolls along its path.
			gl.glRotatef(getRotation(), getXAngle(), getYAngle(), 0);
			gl.glTranslatef(0, 0, -z);
		}
		ball.draw(gl);
		gl.glTranslatef(-x + xOffset, -y + yOffset, 0);
		gl.glPopMatrix();
	}
	
	private float getXAngle() {
		return 100.0f * ySpeed;
	}
	
	private float getYAngle() {
		return -100.0f * xSpeed;
	}

	private float getRotation() {
		float vx = 100.0f * xSpeed;
		float vy = 100.0f * ySpeed;
		// Speeds are scaled by 100 before the magnitude is taken: xSpeed 0.006 and ySpeed 0.008
		// give 0.6 and 0.8, a magnitude of 1, so 15 degrees per call.
		rotation += (15.0f * Math.sqrt((vx * vx) + (vy * vy))); 
		if (rotation > 360) {
			rotation -= 360;
		}
		return rotation;
	}

	/**
	 * Returns -1 for nothing, 2 or 3 for a home or away player hit, 5 for a post, 4 for a wall, 0
	 * or 1 past the left or right goal line; later checks overwrite earlier codes.
	 */
	public int calculatePhysics(Field field, Player[] players) {
		int result = -1;
		
		for (Player player : players) {
			float angle = Math.abs(player.getAngle()) % 360;
			// Only players within 22.5 degrees of upright can touch the ball; a player swung
			// further round lets it pass.
			if (angle > 22.5f && angle < 337.5f) {
				continue;
			}
			
			float dx = player.getX() - xOffset;
			float dy = player.getY() + player.getOffset() - yOffset;
			float distance = (dx * dx) + (dy * dy);
			// Squared distances are compared, so the limit is (0.02 + 0.035)^2 = 0.003025.
			if (distance <= (Player.RADIUS + RADIUS) * (Player.RADIUS + RADIUS)) {
				// Ball velocity relative to the player's power, projected onto the line to the
				// player's centre; positive means the ball is moving towards the player.
				float delta = (((xSpeed - player.getPowerX()) * dx) + ((ySpeed - player.getPowerY()) * dy)) / distance;
				if (delta > 0) {
					Log.d(TAG, "collision with player, power = " + player.getPowerX() + ", " + player.getPowerY() + ", angle = " + player.getAngle());
					float xFac = delta * dx;
					float yFac = delta * dy;
					// With weights 1 and 20 this is 40/21, about 1.905, so the approaching part of
					// the velocity is nearly reversed.
					float decimalWeight = (2.0f * Player.WEIGHT) / (WEIGHT + Player.WEIGHT);
					Log.d(TAG, "old speed = " + xSpeed + ", " + ySpeed);
					xSpeed -= decimalWeight * xFac;
					ySpeed -= decimalWeight * yFac;
					Log.d(TAG, "new speed = " + xSpeed + ", " + ySpeed);
					if (player.getType() == Team.TYPE_HOME) {
						result = 2;
					}
					if (player.getType() == Team.TYPE_AWAY) {
						result = 3;
					}
				}
				// Stops at the first overlapping player, even when the ball is already moving away
				// from it.
				break;
			}
		}
		
		Post[] posts = field.getPosts();
		for (Post post : posts) {
			float dx = post.getX() - xOffset;
			float dy = post.getY() - yOffset;
			float distance = (dx * dx) + (dy * dy);
			// 0.002025 is 0.045 squared, the hit distance from a post's centre.
			if (distance <= 0.002025f) {
				float delta = ((xSpeed * dx) + (ySpeed * dy)) / distance;
				if (delta > 0) {
					Log.d(TAG, "collision with post");
					float xFac = delta * dx;
					float yFac = delta * dy;
					// Equals 2*100/(1+100), the player formula with 100 in place of Player.WEIGHT.
					float decimalWeight = 200.0f / 101.0f;
					Log.d(TAG, "old speed = " + xSpeed + ", " + ySpeed);
					xSpeed -= decimalWeight * xFac;
					ySpeed -= decimalWeight * yFac;
					Log.d(TAG, "new speed = " + xSpeed + ", " + ySpeed);
				}
				result = 5;
				break;
			}
		}
		
		// bounce off the end walls, except within the goal mouth
		if (xOffset >= 0.965f && (yOffset > 0.15f || yOffset < -0.15f)) {
			xOffset = 0.965f;
			xSpeed = xSpeed * -1;
			result = 4;
		}
		if (xOffset <= -0.965f && (yOffset > 0.15f || yOffset < -0.15f)) {
			xOffset = -0.965f;
			xSpeed = xSpeed * -1;
			result = 4;
		}
		// The side walls have no gap: the ball is clamped to plus or minus 0.465 and its y speed
		// reversed.
		if (yOffset >= 0.465f) {
			yOffset = 0.465f;
			ySpeed = ySpeed * -1;
			result = 4;
		}
		if (yOffset <= -0.465f) {
			yOffset = -0.465f;
			ySpeed = ySpeed * -1;
			result = 4;
		}
		if (xOffset < -1.035f) {
			result = 0;
		}
		if (xOffset > 1.035f) {
			result = 1;
		}
		
		// Position moves after the checks, so any new speed takes effect in this same step.
		xOffset += xSpeed;
		yOffset += ySpeed;
		return result;
	}
}
