/*
 * Builds a textured rectangle in a plane of constant x, centred on (x, y, z), with width along y
 * and height along z, and draws it with OpenGL ES 1.0 client arrays. The constructor stores the
 * size and texture, then init fills the vertex and texture-coordinate buffers once, and draw
 * replays them every frame.
 */
package com.cyvirix.virtualtablefootball.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLWallVertical extends GLComponent {

	private FloatBuffer coordsVB;
	private FloatBuffer textureVB;

	private float width;
	private float height;
	private int texture;
	
	public GLWallVertical(float x, float y, float z, float width, float height, int texture) {
		super(x, y, z);
		this.width = width;
		this.height = height;
		this.texture = texture;
		// init reads width and height, so it must run after they are assigned.
		init();
	}

	public void init() {
		// Corners are ordered top-left, bottom-left, top-right, bottom-right so the four-vertex
		// triangle strip forms two triangles covering the quad.
		float[] coords = {
						x, y - width/2, z + height/2,
						x, y - width/2, z - height/2,
						x, y + width/2, z + height/2,
						x, y + width/2, z - height/2};
		
		// Four bytes per float; native byte order and a direct buffer are what the GL pointer
		// calls read.
		ByteBuffer vbbFront = ByteBuffer.allocateDirect(coords.length * 4);
        vbbFront.order(ByteOrder.nativeOrder());
        coordsVB = vbbFront.asFloatBuffer();
        coordsVB.put(coords);
        coordsVB.position(0);
        
        // Each pair maps the matching corner above to a texture corner, so the whole image is
        // stretched once over the wall.
        float[] mappings = {
        		0.0f, 1.0f,
        		0.0f, 0.0f,
        		1.0f, 1.0f,
        		1.0f, 0.0f};
        ByteBuffer tbb = ByteBuffer.allocateDirect(mappings.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureVB = tbb.asFloatBuffer();
        textureVB.put(mappings);
        textureVB.position(0);
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, coordsVB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureVB);
		// Four vertices as a strip give two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
