/*
 * Builds one textured rectangle lying in the plane z = z and draws it as a four-vertex triangle
 * strip. width and height are half-extents, so the rectangle spans 2 × width along x and 2 ×
 * height along y. Both buffers are filled once in init, which the constructor calls after storing
 * the sizes.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLPlane extends GLComponent {
	private FloatBuffer vertices;
	private FloatBuffer textures;
	private float width;
	private float height;
	private int texture;

	public GLPlane(float x, float y, float z, float width, float height,
			int texture) {
		super(x, y, z);
		this.width = width;
		this.height = height;
		this.texture = texture;

		init();
	}

	@Override
	public void init() {
		// Corner order is top-left, top-right, bottom-left, bottom-right, the order a triangle
		// strip needs to cover the quad with two triangles.
		float[] verticeCoords = { x - width, y + height, z, x + width, y
				+ height, z, x - width, y - height, z, x + width, y - height, z };

		ByteBuffer bb = ByteBuffer.allocateDirect(verticeCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());

		vertices = bb.asFloatBuffer();
		vertices.put(verticeCoords);
		vertices.position(0);

		// The top-left corner gets s = 1 and the top-right gets s = 0, so the image is mirrored
		// along x, with t = 0 along the top edge.
		float[] textureCoords = { 1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f };
		bb = ByteBuffer.allocateDirect(textureCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());

		textures = bb.asFloatBuffer();
		textures.put(textureCoords);
		textures.position(0);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textures);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
