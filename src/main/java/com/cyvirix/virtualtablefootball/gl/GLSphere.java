/*
 * Builds a UV sphere around the inherited position and draws it as a single triangle strip with
 * positions, texture coordinates and normals. init steps through RESOLUTION / 2 latitude bands
 * from the south pole to the north pole. In each band it steps through RESOLUTION + 1 longitudes
 * and emits an upper vertex (phi1) followed by a lower vertex (phi0). All three buffers are filled
 * in lockstep, so vertex n has its position, texture coordinate and normal at the same index.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSphere extends GLComponent {
	private static final int RESOLUTION = 32;

	private FloatBuffer spheres;
	private FloatBuffer textures;
	private FloatBuffer normals;
	private int points = 0;

	private float radius;
	private int texture;

	public GLSphere(float x, float y, float z, float radius, int texture) {
		super(x, y, z);
		this.radius = radius;
		this.texture = texture;
		init();
	}

	@Override
	public void init() {
		// 16 bands × 33 longitudes × 2 vertices = 1056 vertices, which is 3168 floats (12672
		// bytes) for positions or normals. That fits easily in 100000 bytes.
		ByteBuffer nbb = ByteBuffer.allocateDirect(100000);
		nbb.order(ByteOrder.nativeOrder());
		normals = nbb.asFloatBuffer();

		ByteBuffer sbb = ByteBuffer.allocateDirect(100000);
		sbb.order(ByteOrder.nativeOrder());
		spheres = sbb.asFloatBuffer();

		ByteBuffer tbb = ByteBuffer.allocateDirect(100000);
		tbb.order(ByteOrder.nativeOrder());
		textures = tbb.asFloatBuffer();

		// p is 2π / 32, so 16 bands of p cover exactly π of latitude, from -π/2 to +π/2.
		double p = 2 * Math.PI / RESOLUTION;
		double phi0, phi1, theta;
		float nx, ny, nz;
		for (int j = 0; j < (RESOLUTION / 2); j++) {
			phi0 = j * p - Math.PI / 2;
			phi1 = (j + 1) * p - Math.PI / 2;

			for (int i = 0; i <= RESOLUTION; i++) {
				theta = i * p;

				// The unit-sphere direction is written first as the normal; the same variables are
				// then reused for the scaled, translated position.
				nx = (float) (Math.cos(phi1) * Math.cos(theta));
				ny = (float) (Math.sin(phi1));
				nz = (float) (Math.cos(phi1) * Math.sin(theta));

				normals.put(nx);
				normals.put(ny);
				normals.put(nz);

				nx = x + (radius * nx);
				ny = y + (radius * ny);
				nz = z + (radius * nz);

				spheres.put(nx);
				spheres.put(ny);
				spheres.put(nz);

				// s = i / 32 runs from 0 to 1 around the sphere, and the 33rd longitude repeats
				// the first one at s = 1 so the seam closes. t = 2(j+1) / 32 reaches 1 at the top
				// of band j = 15.
				textures.put((float) (i / (double) RESOLUTION));
				textures.put((float) ((2 * (j + 1)) / (double) RESOLUTION));

				points++;

				nx = (float) (Math.cos(phi0) * Math.cos(theta));
				ny = (float) (Math.sin(phi0));
				nz = (float) (Math.cos(phi0) * Math.sin(theta));

				normals.put(nx);
				normals.put(ny);
				normals.put(nz);

				nx = x + (radius * nx);
				ny = y + (radius * ny);
				nz = z + (radius * nz);

				spheres.put(nx);
				spheres.put(ny);
				spheres.put(nz);

				textures.put((float) (i / (double) RESOLUTION));
				textures.put((float) ((2 * j) / (double) RESOLUTION));

				points++;
			}
		}

		normals.position(0);
		spheres.position(0);
		textures.position(0);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The normal array is enabled because, unlike the other shapes, this one supplies
		// per-vertex normals, which are needed for lighting.
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, spheres);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textures);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, points);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}
}
