/*
 * Describes one rod across the table: its x position, the player owning it and a slide limit, and
 * draws it as a vertical cylinder. Field creates the eight rods and reads nothing back here except
 * through the getters.
 */
package com.cyvirix.virtualtablefootball.model;

import com.cyvirix.virtualtablefootball.gl.GLCylinderVertical;
import com.cyvirix.virtualtablefootball.ui.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Row {
	
	/**
	 * Eight positions spaced 0.25 apart, symmetric about x = 0 between -0.875 and 0.875.
	 */
	public static final float ROW1 = -0.875f;
	public static final float ROW2 = -0.625f;
	public static final float ROW3 = -0.375f;
	public static final float ROW4 = -0.125f;
	public static final float ROW5 = 0.125f;
	public static final float ROW6 = 0.375f;
	public static final float ROW7 = 0.625f;
	public static final float ROW8 = 0.875f;
	
	public static final int OWNER_HOME = 0;
	public static final int OWNER_AWAY = 1;
	
	private float x;
	private float offset = 0.0f;
	/**
	 * Slide limit supplied by Field; stored here and only returned by getMaxOffset.
	 */
	private float maxOffset;
	private int owner;
	
	private GLCylinderVertical axis;
	
	public Row(float x, float maxOffset, int owner) {
		this.x = x;
		this.maxOffset = maxOffset;
		this.owner = owner;
		init();
	}

	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getOffset() {
		return offset;
	}
	public void setOffset(float offset) {
		this.offset = offset;
	}
	public float getMaxOffset() {
		return maxOffset;
	}
	public void setMaxOffset(float maxOffset) {
		this.maxOffset = maxOffset;
	}
	
	public int getOwner() {
		return owner;
	}
	public void setOwner(int owner) {
		this.owner = owner;
	}

	private void init() {
		// Depth -0.16 matches the depth used when Team places players.
		axis = new GLCylinderVertical(x, 0, -0.16f, 0.01f, 1.0f, Texture.getTexture(Texture.AXIS));
	}
	
	public void draw(GL10 gl) {
		axis.draw(gl);
	}
}
