/*
 * Groups eleven players of one side with a kit and draws them. init places them by type: home uses
 * rows 8, 7, 5 and 3, away rows 1, 2, 4 and 6, each player at depth -0.16 and tagged with the team
 * type Ball uses to score collisions.
 */
package com.cyvirix.virtualtablefootball.model;

import javax.microedition.khronos.opengles.GL10;

public class Team {

	public static final int TYPE_HOME = 0;
	public static final int TYPE_AWAY = 1;

	private String kit;
	private int type;
	
	private Player[] players;

	public Team(int type, String kit) {
		this.type = type;
		this.kit = kit;
		init();
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getKit() {
		return kit;
	}
	public void setKit(String kit) {
		this.kit = kit;
	}
	public Player[] getPlayers() {
		return players;
	}
	public void setPlayers(Player[] players) {
		this.players = players;
	}

	public void draw(GL10 gl) {
		for (Player player : players) {
			player.draw(gl);
		}
	}
	
	private void init() {
		// Eleven slots: 1 + 2 + 5 + 3; any type other than home or away leaves every slot null.
		players = new Player[11];
		
		switch (type) {
		
		case TYPE_HOME:
			// Home goalkeeper on the rod at x = 0.875, then two players on ROW7, five on ROW5 and
			// three on ROW3.
			players[0] = new Player(Row.ROW8, 0.0f, -0.16f, Team.TYPE_HOME, kit);
			
			players[1] = new Player(Row.ROW7, -0.15f, -0.16f, Team.TYPE_HOME, kit);
			players[2] = new Player(Row.ROW7, 0.15f, -0.16f, Team.TYPE_HOME, kit);
			
			players[3] = new Player(Row.ROW5, -0.4f, -0.16f, Team.TYPE_HOME, kit);
			players[4] = new Player(Row.ROW5, -0.2f, -0.16f, Team.TYPE_HOME, kit);
			players[5] = new Player(Row.ROW5, 0.0f, -0.16f, Team.TYPE_HOME, kit);
			players[6] = new Player(Row.ROW5, 0.2f, -0.16f, Team.TYPE_HOME, kit);
			players[7] = new Player(Row.ROW5, 0.4f, -0.16f, Team.TYPE_HOME, kit);
			
			players[8] = new Player(Row.ROW3, -0.3f, -0.16f, Team.TYPE_HOME, kit);
			players[9] = new Player(Row.ROW3, 0.0f, -0.16f, Team.TYPE_HOME, kit);
			players[10] = new Player(Row.ROW3, 0.3f, -0.16f, Team.TYPE_HOME, kit);
			break;

		case TYPE_AWAY:
			// Away mirrors the home layout through x = 0, starting with the goalkeeper on ROW1 at
			// x = -0.875.
			players[0] = new Player(Row.ROW1, 0.0f, -0.16f, Team.TYPE_AWAY, kit);
			
			players[1] = new Player(Row.ROW2, -0.15f, -0.16f, Team.TYPE_AWAY, kit);
			players[2] = new Player(Row.ROW2, 0.15f, -0.16f, Team.TYPE_AWAY, kit);
			
			players[3] = new Player(Row.ROW4, -0.4f, -0.16f, Team.TYPE_AWAY, kit);
			players[4] = new Player(Row.ROW4, -0.2f, -0.16f, Team.TYPE_AWAY, kit);
			players[5] = new Player(Row.ROW4, 0.0f, -0.16f, Team.TYPE_AWAY, kit);
			players[6] = new Player(Row.ROW4, 0.2f, -0.16f, Team.TYPE_AWAY, kit);
			players[7] = new Player(Row.ROW4, 0.4f, -0.16f, Team.TYPE_AWAY, kit);
			
			players[8] = new Player(Row.ROW6, -0.3f, -0.16f, Team.TYPE_AWAY, kit);
			players[9] = new Player(Row.ROW6, 0.0f, -0.16f, Team.TYPE_AWAY, kit);
			players[10] = new Player(Row.ROW6, 0.3f, -0.16f, Team.TYPE_AWAY, kit);
			break;

		}
	}
}
