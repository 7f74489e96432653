/*
 * Builds the table: four posts, eight rods and the textured pitch, walls and rim, then draws them
 * every frame. Posts and rods are exposed through getters, so other code can use the same layout;
 * the rest exists only for drawing. All positions are fixed at construction.
 */
package com.cyvirix.virtualtablefootball.model;

import com.cyvirix.virtualtablefootball.gl.GLPlane;
import com.cyvirix.virtualtablefootball.gl.GLWallHorizontal;
import com.cyvirix.virtualtablefootball.gl.GLWallVertical;
import com.cyvirix.virtualtablefootball.ui.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Field {

	private Post[] posts;
	private Row[] rows;
	private GLPlane pitch;
	private GLWallHorizontal topWall;
	private GLWallHorizontal bottomWall;
	private GLWallVertical leftWallTop;
	private GLWallVertical leftWallCenter;
	private GLWallVertical leftWallBottom;
	private GLWallVertical rightWallTop;
	private GLWallVertical rightWallCenter;
	private GLWallVertical rightWallBottom;
	private GLPlane wall1;
	private GLPlane wall2;
	private GLPlane wall3;
	private GLPlane wall4;
	
	public Field() {
		init();
	}
	
	public Post[] getPosts() {
		return posts;
	}
	public void setPosts(Post[] posts) {
		this.posts = posts;
	}
	public Row[] getRows() {
		return rows;
	}
	public void setRows(Row[] rows) {
		this.rows = rows;
	}
	
	private void init() {
		// Posts sit at the goal-mouth edges, y = plus or minus 0.15, at each end x = plus or minus
		// 1.
		posts = new Post[4];
		posts[0] = new Post(-1.0f, 0.15f);
		posts[1] = new Post(-1.0f, -0.15f);
		posts[2] = new Post(1.0f, 0.15f);
		posts[3] = new Post(1.0f, -0.15f);
		
		// Rods take their x from the Row constants; owners match the rows Team places players on,
		// and maxOffset shrinks as the row holds more players.
		rows = new Row[8];
		rows[0] = new Row(Row.ROW1, 0.45999998f, Row.OWNER_AWAY);
		rows[1] = new Row(Row.ROW2, 0.30999997f, Row.OWNER_AWAY);
		rows[2] = new Row(Row.ROW3, 0.16f, Row.OWNER_HOME);
		rows[3] = new Row(Row.ROW4, 0.06f, Row.OWNER_AWAY);
		rows[4] = new Row(Row.ROW5, 0.06f, Row.OWNER_HOME);
		rows[5] = new Row(Row.ROW6, 0.16f, Row.OWNER_AWAY);
		rows[6] = new Row(Row.ROW7, 0.30999997f, Row.OWNER_HOME);
		rows[7] = new Row(Row.ROW8, 0.45999998f, Row.OWNER_HOME);
		
		topWall = new GLWallHorizontal(0.0f, 0.5f, -0.16f, 2.0f, 0.32f, Texture.getTexture(Texture.WALL_TOP));
		bottomWall = new GLWallHorizontal(0.0f, -0.5f, -0.16f, 2.0f, 0.32f, Texture.getTexture(Texture.WALL_BOTTOM));
		// Top and bottom end-wall pieces, 0.35 wide at y = plus or minus 0.325, cover y from 0.15
		// to 0.5; the centre piece, 0.08 high at depth -0.28, spans z from -0.32 to -0.24 across
		// the goal width.
		leftWallTop = new GLWallVertical(-1.0f, 0.325f, -0.16f, 0.35f, 0.32f, Texture.getTexture(Texture.WALL_SIDE));
		leftWallCenter = new GLWallVertical(-1.0f, 0.0f, -0.28f, 0.3f, 0.08f, Texture.getTexture(Texture.WALL_SIDE));
		leftWallBottom = new GLWallVertical(-1.0f, -0.325f, -0.16f, 0.35f, 0.32f, Texture.getTexture(Texture.WALL_SIDE));
		rightWallTop = new GLWallVertical(1.0f, 0.325f, -0.16f, 0.35f, 0.32f, Texture.getTexture(Texture.WALL_SIDE));
		rightWallCenter = new GLWallVertical(1.0f, 0.0f, -0.28f, 0.3f, 0.08f, Texture.getTexture(Texture.WALL_SIDE));
		rightWallBottom = new GLWallVertical(1.0f, -0.325f, -0.16f, 0.35f, 0.32f, Texture.getTexture(Texture.WALL_SIDE));
		
		// Thin rim planes at depth -0.32 framing the outside of the walls.
		wall1 = new GLPlane(0.0f, 0.51f, -0.32f, 1.03f, 0.02f, Texture.getTexture(Texture.WALL_FRONT));
		wall2 = new GLPlane(0.0f, -0.51f, -0.32f, 1.03f, 0.02f, Texture.getTexture(Texture.WALL_FRONT));
		wall3 = new GLPlane(-1.01f, 0.0f, -0.32f, 0.02f, 0.53f, Texture.getTexture(Texture.WALL_FRONT));
		wall4 = new GLPlane(1.01f, 0.0f, -0.32f, 0.02f, 0.53f, Texture.getTexture(Texture.WALL_FRONT));
		
		pitch = new GLPlane(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, Texture.getTexture(Texture.PITCH));
	}
	
	/**
	 * Pitch first, then rods, then walls.
	 */
	public void draw(GL10 gl) {
		pitch.draw(gl);
		
		for (Row row : rows) {
			row.draw(gl);
		}

		topWall.draw(gl);
		bottomWall.draw(gl);
		leftWallTop.draw(gl);
		leftWallCenter.draw(gl);
		leftWallBottom.draw(gl);
		rightWallTop.draw(gl);
		rightWallCenter.draw(gl);
		rightWallBottom.draw(gl);
		wall1.draw(gl);
		wall2.draw(gl);
		wall3.draw(gl);
		wall4.draw(gl);
	}
}
