/*
 * Builds an open tube whose axis runs along y, centred on the inherited position, and draws it as
 * one textured triangle strip. init walks SEGMENTS + 1 angles around a circle in the x–z plane,
 * emitting a bottom vertex and a top vertex for each angle. Repeating the first angle at the end
 * closes the seam. No end caps are generated.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCylinderVertical extends GLComponent {
	private static final int SEGMENTS = 16;

	private FloatBuffer fbCoords;
	private FloatBuffer fbTexture;
	private int points = 0;

	private int texture;
	private float radius;
	private float height;

	public GLCylinderVertical(float x, float y, float z, float radius,
			float height, int texture) {
		super(x, y, z);

		this.texture = texture;
		this.radius = radius;
		this.height = height;

		init();
	}

	@Override
	public void init() {
		// 17 angles × 2 vertices × 3 floats = 102 floats (408 bytes) for coordinates and 68 floats
		// for texture coordinates, both inside these fixed allocations.
		ByteBuffer bb1 = ByteBuffer.allocateDirect(1000);
		bb1.order(ByteOrder.nativeOrder());
		fbCoords = bb1.asFloatBuffer();
		ByteBuffer bb2 = ByteBuffer.allocateDirect(2000);
		bb2.order(ByteOrder.nativeOrder());
		fbTexture = bb2.asFloatBuffer();

		double p = (Math.PI * 2) / SEGMENTS;
		for (int i = 0; i < (SEGMENTS + 1); i++) {
			double a = i * p;

			fbCoords.put(x + (float) Math.cos(a) * radius);
			fbCoords.put(y - height / 2f);
			fbCoords.put(z + (float) Math.sin(a) * radius);

			fbCoords.put(x + (float) Math.cos(a) * radius);
			fbCoords.put(y + height / 2f);
			fbCoords.put(z + (float) Math.sin(a) * radius);

			// s = |cos(a/2)| goes 1 → 0 → 1 around the tube, reaching 0 at i = 8 (a = π), so each
			// half shows the texture mirrored. t is 1 at the bottom edge and 0 at the top.
			fbTexture.put(Math.abs((float) Math.cos(a / 2.0f)));
			fbTexture.put(1f);

			fbTexture.put(Math.abs((float) Math.cos(a / 2.0f)));
			fbTexture.put(0f);

			// Ends at 34, the vertex count used by draw.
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
