/*
 * Base of every GL shape: holds the position that a shape builds its vertices around. Subclasses
 * store their sizes and textures, then call init to fill their buffers; draw runs on the GL thread.
 */
package com.cyvirix.virtualtablefootball.gl;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLComponent {
	protected float x;
	protected float y;
	protected float z;

	public GLComponent(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public abstract void init();

	public abstract void draw(GL10 gl);
}
