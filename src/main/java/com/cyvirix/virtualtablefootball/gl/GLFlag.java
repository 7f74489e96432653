/*
 * A kit's flag: one textured rectangle centred on x, y, z, width by height (full sizes), built and
 * drawn as GLPlane does. GLPlane maps its texture mirrored along x, which the table's camera (looking
 * along +z) turns the right way round; the flag's camera looks along -z, so the flag passes a
 * negative half-width, which swaps its sides and shows the image the right way round there too.
 */
package com.cyvirix.virtualtablefootball.gl;

public class GLFlag extends GLPlane {

	public GLFlag(int texture, float x, float y, float z, float width, float height) {
		super(x, y, z, -width / 2f, height / 2f, texture);
	}
}
