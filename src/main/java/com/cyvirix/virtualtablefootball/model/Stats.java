/*
 * Counts goals, passes and touches for each side and holds a start and an end time; every field is
 * set and read one by one, and nothing here checks or derives a value.
 */
package com.cyvirix.virtualtablefootball.model;

import java.io.Serializable;

/**
 * Match stats; Serializable, as they travel to the stats screen in an Intent
 */
public class Stats implements Serializable {

	/**
	 * An explicit serial version stops Java from deriving one from the class shape, which would
	 * change whenever the fields change.
	 */
	private static final long serialVersionUID = 1L;

	private int scoreHome;
	private int scoreAway;
	private int passHome;
	private int passAway;
	private int touchHome;
	private int touchAway;
	/**
	 * started and ended have setters but no getters in this class.
	 */
	private long started;
	private long ended;

	public int getScoreHome() {
		return scoreHome;
	}
	public void setScoreHome(int scoreHome) {
		this.scoreHome = scoreHome;
	}
	public int getScoreAway() {
		return scoreAway;
	}
	public void setScoreAway(int scoreAway) {
		this.scoreAway = scoreAway;
	}
	public int getPassHome() {
		return passHome;
	}
	public void setPassHome(int passHome) {
		this.passHome = passHome;
	}
	public int getPassAway() {
		return passAway;
	}
	public void setPassAway(int passAway) {
		this.passAway = passAway;
	}
	public int getTouchHome() {
		return touchHome;
	}
	public void setTouchHome(int touchHome) {
		this.touchHome = touchHome;
	}
	public int getTouchAway() {
		return touchAway;
	}
	public void setTouchAway(int touchAway) {
		this.touchAway = touchAway;
	}
	public void setStarted(long started) {
		this.started = started;
	}
	public void setEnded(long ended) {
		this.ended = ended;
	}
}
