/*
 * Builds a textured box from six independent four-vertex quads and draws each one with its own
 * texture. The constructors store the size and the six texture names, then call init, which turns
 * the position inherited from GLComponent plus the sizes into absolute vertex coordinates in
 * direct float buffers. draw must run on the GL thread. For each face it binds that face's
 * texture, points GL at the face's vertices and a shared texture-coordinate buffer, and draws a
 * triangle strip. Because coordinates are baked in at init, moving x, y or z later has no visible
 * effect unless init runs again.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * depth, width and height act as half-extents along x, y and z, since init uses x ± depth, y ±
 * width and z ± height; a side of 1 gives a box 2 units across.
 */
public class GLCube extends GLComponent {
	private FloatBuffer frontVB;
	private FloatBuffer backVB;
	private FloatBuffer topVB;
	private FloatBuffer leftVB;
	private FloatBuffer rightVB;
	private FloatBuffer bottomVB;
	/**
	 * Shared by five faces. inverseVB holds the same corners with t flipped, and only the right
	 * face uses it.
	 */
	private FloatBuffer textureVB;
	private FloatBuffer inverseVB;

	private float width;
	private float height;
	private float depth;

	/**
	 * GL texture names passed straight to glBindTexture, one per face.
	 */
	private int front;
	private int back;
	private int left;
	private int right;
	private int top;
	private int bottom;

	public GLCube(float x, float y, float z, float side, int all) {
		super(x, y, z);
		this.width = side;
		this.height = side;
		this.depth = side;

		this.front = all;
		this.back = all;
		this.top = all;
		this.left = all;
		this.right = all;
		this.bottom = all;

		// init must come last because it reads the sizes and the fields assigned above; called
		// earlier, it would build a zero-size box.
		init();
	}

	public GLCube(float x, float y, float z, float side, int front, int back,
			int left, int right, int top, int bottom) {
		super(x, y, z);
		this.width = side;
		this.height = side;
		this.depth = side;

		this.front = front;
		this.back = back;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;

		init();
	}

	public GLCube(float x, float y, float z, float width, float height,
			float depth, int front, int back, int left, int right, int top,
			int bottom) {
		super(x, y, z);
		this.width = width;
		this.height = height;
		this.depth = depth;

		this.front = front;
		this.back = back;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;

		init();
	}

	@Override
	public void init() {
		// Each face is four corners in triangle-strip order, so each one draws as two triangles.
		// This face is the plane y = y + width.
		float[] coordsFront = { x - depth, y + width, z + height, x + depth,
				y + width, z + height, x - depth, y + width, z - height,
				x + depth, y + width, z - height };

		// The buffer is direct and in native byte order because GL reads it as raw native memory.
		// Its size is floats × 4 bytes, so 12 floats take 48 bytes.
		ByteBuffer vbbFront = ByteBuffer.allocateDirect(coordsFront.length * 4);
		vbbFront.order(ByteOrder.nativeOrder());

		frontVB = vbbFront.asFloatBuffer();
		frontVB.put(coordsFront);
		// put advanced the position to the end, so it is rewound here; otherwise GL would read
		// from past the data.
		frontVB.position(0);

		// This face is the plane z = z - height.
		float[] coordsBack = { x + depth, y - width, z - height, x - depth,
				y - width, z - height, x + depth, y + width, z - height,
				x - depth, y + width, z - height };

		ByteBuffer vbbBack = ByteBuffer.allocateDirect(coordsBack.length * 4);
		vbbBack.order(ByteOrder.nativeOrder());

		backVB = vbbBack.asFloatBuffer();
		backVB.put(coordsBack);
		backVB.position(0);

		// This face is the plane y = y - width.
		float[] coordsLeft = { x - depth, y - width, z - height, x + depth,
				y - width, z - height, x - depth, y - width, z + height,
				x + depth, y - width, z + height };

		ByteBuffer vbbLeft = ByteBuffer.allocateDirect(coordsLeft.length * 4);
		vbbLeft.order(ByteOrder.nativeOrder());

		leftVB = vbbLeft.asFloatBuffer();
		leftVB.put(coordsLeft);
		leftVB.position(0);

		// This face is the plane x = x - depth.
		float[] coordsRight = { x - depth, y - width, z - height, x - depth,
				y - width, z + height, x - depth, y + width, z - height,
				x - depth, y + width, z + height };

		ByteBuffer vbbRight = ByteBuffer.allocateDirect(coordsRight.length * 4);
		vbbRight.order(ByteOrder.nativeOrder());

		rightVB = vbbRight.asFloatBuffer();
		rightVB.put(coordsRight);
		rightVB.position(0);

		// This face is the plane z = z + height.
		float[] coordsTop = { x - depth, y - width, z + height, x + depth,
				y - width, z + height, x - depth, y + width, z + height,
				x + depth, y + width, z + height };

		ByteBuffer vbbTop = ByteBuffer.allocateDirect(coordsTop.length * 4);
		vbbTop.order(ByteOrder.nativeOrder());

		topVB = vbbTop.asFloatBuffer();
		topVB.put(coordsTop);
		topVB.position(0);

		// This face is the plane x = x + depth.
		float[] coordsBottom = { x + depth, y - width, z + height, x + depth,
				y - width, z - height, x + depth, y + width, z + height,
				x + depth, y + width, z - height };

		ByteBuffer vbbBottom = ByteBuffer.allocateDirect(coordsBottom.length * 4);
		vbbBottom.order(ByteOrder.nativeOrder());

		bottomVB = vbbBottom.asFloatBuffer();
		bottomVB.put(coordsBottom);
		bottomVB.position(0);

		// Pairs of (s, t) that line up with the four corners of each face in order: (0,1), (0,0),
		// (1,1), (1,0).
		float[] mappings = { 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f };
		ByteBuffer tbb = ByteBuffer.allocateDirect(mappings.length * 4);
		tbb.order(ByteOrder.nativeOrder());

		textureVB = tbb.asFloatBuffer();
		textureVB.put(mappings);
		textureVB.position(0);

		// The same corners with t inverted, so vertex 0 gets (0,0) instead of (0,1) and the image
		// appears flipped vertically on the face that uses it.
		float[] inverse = { 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f };
		ByteBuffer ibb = ByteBuffer.allocateDirect(inverse.length * 4);
		ibb.order(ByteOrder.nativeOrder());

		inverseVB = ibb.asFloatBuffer();
		inverseVB.put(inverse);
		inverseVB.position(0);
	}

	@Override
	public void draw(GL10 gl) {
		// Both client arrays stay enabled across all six faces and are disabled at the end, so
		// later components do not inherit an enabled texture-coordinate array.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// BACK
		gl.glBindTexture(GL10.GL_TEXTURE_2D, back);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, backVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// LEFT
		gl.glBindTexture(GL10.GL_TEXTURE_2D, left);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, leftVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// RIGHT
		gl.glBindTexture(GL10.GL_TEXTURE_2D, right);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, rightVB);
		// The right face alone samples through inverseVB, so its texture comes out flipped in t
		// compared with the other faces.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, inverseVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// TOP
		gl.glBindTexture(GL10.GL_TEXTURE_2D, top);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, topVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// BOTTOM
		gl.glBindTexture(GL10.GL_TEXTURE_2D, bottom);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, bottomVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// FRONT
		gl.glBindTexture(GL10.GL_TEXTURE_2D, front);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, frontVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
