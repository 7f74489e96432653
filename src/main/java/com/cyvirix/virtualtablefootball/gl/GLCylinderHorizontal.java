/*
 * Builds an open tube whose axis runs along x, centred on the inherited position, and draws it as
 * one textured triangle strip. init samples SEGMENTS + 1 angles around a circle in the y–z plane
 * and emits two vertices per angle, one at each end of the tube. The final angle equals the first,
 * which closes the seam. No end caps are generated.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCylinderHorizontal extends GLComponent {
	private static final int SEGMENTS = 16;

	private FloatBuffer fbCoords;
	private FloatBuffer fbTexture;
	private int points = 0;

	private int texture;
	private float radius;
	private float width;

	public GLCylinderHorizontal(float x, float y, float z, float radius,
			float width, int texture) {
		super(x, y, z);

		this.texture = texture;
		this.radius = radius;
		this.width = width;

		init();
	}

	@Override
	public void init() {
		// Fixed sizes: with 16 segments the coordinates need 17 × 6 = 102 floats (408 bytes) and
		// the texture needs 17 × 4 = 68 floats (272 bytes), both well inside these buffers.
		ByteBuffer bb1 = ByteBuffer.allocateDirect(1000);
		bb1.order(ByteOrder.nativeOrder());
		fbCoords = bb1.asFloatBuffer();
		ByteBuffer bb2 = ByteBuffer.allocateDirect(2000);
		bb2.order(ByteOrder.nativeOrder());
		fbTexture = bb2.asFloatBuffer();

		double p = (Math.PI * 2) / SEGMENTS;
		for (int i = 0; i < (SEGMENTS + 1); i++) {
			double a = i * p;

			fbCoords.put(x - width / 2f);
			fbCoords.put(y + (float) Math.cos(a) * radius);
			fbCoords.put(z + (float) Math.sin(a) * radius);

			fbCoords.put(x + width / 2f);
			fbCoords.put(y + (float) Math.cos(a) * radius);
			fbCoords.put(z + (float) Math.sin(a) * radius);

			// s = |cos(a/2)| runs from 1 at a = 0, to 0 at a = π (i = 8), and back to 1 at a = 2π,
			// so the texture is mirrored across the two halves of the tube.
			fbTexture.put(Math.abs((float) Math.cos(a / 2.0f)));
			fbTexture.put(1f);

			fbTexture.put(Math.abs((float) Math.cos(a / 2.0f)));
			fbTexture.put(0f);

			// After the loop, points is 34, which is the vertex count draw passes to glDrawArrays.
			points += 2;
		}

		fbTexture.position(0);
		fbCoords.position(0);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fbCoords);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fbTexture);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, points);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

}
