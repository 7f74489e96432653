/*
 * Builds one textured rectangle lying in the plane y = y and draws it as a four-vertex triangle
 * strip. Unlike GLPlane, width and height here are full sizes, halved in init, and they span x and
 * z respectively. The constructor stores the sizes and texture name, then calls init to fill
 * direct native-order buffers that draw hands to GL.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLWallHorizontal extends GLComponent {
	private FloatBuffer coordsVB;
	private FloatBuffer textureVB;

	private float width;
	private float height;
	private int texture;

	public GLWallHorizontal(float x, float y, float z, float width,
			float height, int texture) {
		super(x, y, z);
		this.width = width;
		this.height = height;
		this.texture = texture;

		init();
	}

	@Override
	public void init() {
		// Corners in strip order: (−x, +z), (−x, −z), (+x, +z), (+x, −z), relative to the centre.
		// A width of 4 therefore gives x from x − 2 to x + 2.
		float[] coords = { x - width / 2f, y, z + height / 2f, x - width / 2f,
				y, z - height / 2f, x + width / 2f, y, z + height / 2f, x
						+ width / 2f, y, z - height / 2f };

		ByteBuffer vbbFront = ByteBuffer.allocateDirect(coords.length * 4);
		vbbFront.order(ByteOrder.nativeOrder());

		coordsVB = vbbFront.asFloatBuffer();
		coordsVB.put(coords);
		coordsVB.position(0);

		// Texture coordinates stay within 0 to 1, giving one copy of the image across the wall.
		// Corner 0 gets (0,1) and corner 1 gets (0,0).
		float[] mappings = { 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f };
		ByteBuffer tbb = ByteBuffer.allocateDirect(mappings.length * 4);
		tbb.order(ByteOrder.nativeOrder());

		textureVB = tbb.asFloatBuffer();
		textureVB.put(mappings);
		textureVB.position(0);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, coordsVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
