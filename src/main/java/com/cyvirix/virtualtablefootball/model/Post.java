/*
 * A point fixed at construction, with its x and y read back through getters only.
 */
package com.cyvirix.virtualtablefootball.model;

public class Post {

	private float x;
	private float y;

	public Post(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
