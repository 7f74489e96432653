/*
 * Models one figure on a rod: its place on the table, its slide along the rod, its spin about the
 * rod and the push it gives the ball. Ball reads x, y, offset, angle, the power values and type
 * during collision; draw reads offset and angle to place four stacked cubes. The cubes are built
 * once in init from the kit's textures at the constructor's position.
 */
package com.cyvirix.virtualtablefootball.model;

import com.cyvirix.virtualtablefootball.gl.GLCube;
import com.cyvirix.virtualtablefootball.ui.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Player {
	
	/**
	 * Used with Ball.WEIGHT in the collision factor; 20 against 1 makes the ball rebound off the
	 * player.
	 */
	public static final float WEIGHT = 20.0f;
	public static final float RADIUS = 0.02f;
	
	private float x;
	private float y;
	private float z;
	/**
	 * Shift along y on top of y; Ball adds the two for the player's centre.
	 */
	private float offset;
	private float angle;
	/**
	 * Subtracted from the ball's speed in a collision, so a moving player adds to the rebound.
	 */
	private float powerX;
	private float powerY;
	
	private int type;
	private String kit;
	
	private GLCube head;
	private GLCube body;
	private GLCube feet;
	private GLCube shoes;

	public Player(float x, float y, float z, int type, String kit) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
		this.kit = kit;
		init();
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
	
	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public float getPowerX() {
		return powerX;
	}
	
	public void setPowerX(float powerX) {
		this.powerX = powerX;
	}

	public float getPowerY() {
		return powerY;
	}
	
	public void setPowerY(float powerY) {
		this.powerY = powerY;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKit() {
		return kit;
	}

	public void setKit(String kit) {
		this.kit = kit;
	}
	
	private void init() {
		int primaryTexture = Texture.getPrimaryTextureForKit(kit);
		int secondaryTexture = Texture.getSecondaryTextureForKit(kit);
		int topTexture = Texture.getTopTextureForKit(kit);
		int bottomTexture = Texture.getBottomTextureForKit(kit);
		// Head, body, feet and shoes are stacked along z at z - 0.045, z, z + 0.045 and z + 0.075.
		head = new GLCube(x, y, z - 0.045f, 0.015f, secondaryTexture, topTexture, secondaryTexture, secondaryTexture, secondaryTexture, secondaryTexture);
		body = new GLCube(x, y, z, 0.04f, 0.04f, 0.022f, secondaryTexture, topTexture, secondaryTexture, primaryTexture, bottomTexture, primaryTexture);
		feet = new GLCube(x, y, z + 0.045f, 0.015f, secondaryTexture, topTexture, secondaryTexture, secondaryTexture, secondaryTexture, secondaryTexture);
		shoes = new GLCube(x, y, z + 0.075f, 0.02f, secondaryTexture, topTexture, secondaryTexture, secondaryTexture, bottomTexture, secondaryTexture);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Slides by offset along y, then spins by angle about a line through (x, z) parallel to
		// the y axis, so the figure turns around its rod.
		gl.glTranslatef(0, offset, 0);
		gl.glTranslatef(x, 0, z);
		gl.glRotatef(angle, 0, -1, 0);
		gl.glTranslatef(-x, 0, -z);
		head.draw(gl);
		body.draw(gl);
		feet.draw(gl);
		shoes.draw(gl);
		gl.glTranslatef(0, -offset, 0);
		gl.glPopMatrix();
	}
}
