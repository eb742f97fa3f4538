/*
 * Holds one level's settings as libGDX Json fills them: starting resources, win goals, the PvP fog
 * range, and lists of circles, produces and tutorial steps. A loaded def goes through
 * fixProperties before use, so every list is non-null afterwards and static obstacles also appear
 * as produces. Fields the file leaves out keep their initializers: SinglePlayer, -1 for each win
 * goal, and a fog range of 300.
 */
package com.talvovex.teemo.specific;

import java.util.ArrayList;

/**
 * A level as read from levels/<N> (libGDX JSON; keys are these field names).
 */
public class LevelDef {
	/**
	 * loadAndGotoLevel overwrites this with the file number, so any value in the JSON is ignored
	 * on that path.
	 */
	public int index = 0;

	/**
	 * libGDX Json sets fields by reflection, private ones included, so these are filled from the
	 * file while only getters expose them.
	 */
	private PlayingMode playMode = PlayingMode.SinglePlayer;
	private int themeIndex = 0;
	private int initGold = 0;
	private int initTree = 0;
	private int winningRequireGold = -1;
	private int winningRequireTree = -1;
	private int winningRequireNumSoldiers = -1;
	private int winningRequireNumArchers = -1;
	private int winningRequireNumKnights = -1;
	private float pvpFogRange = 300;

	/**
	 * Wave file circle indices refer to spawnPlaces. parkingPlaces[0] is where PLAYER's
	 * reinforcements park, the last one PLAYER_SECOND's.
	 */
	public ArrayList<CircleData> spawnPlaces = null;
	public ArrayList<CircleData> parkingPlaces = null;
	public ArrayList<CircleData> staticObstacles = null;
	public ArrayList<ProduceDef> producesDef = null;
	public ArrayList<TutorialStep> tutorialSteps = null;

	/**
	 * Fills missing lists and adds an Obstacle produce for each static obstacle, so obstacles are
	 * created with the initial produces (after the world is initialized).
	 */
	public static LevelDef fixProperties(LevelDef def) {
		if (def.spawnPlaces == null) def.spawnPlaces = new ArrayList<CircleData>();
		if (def.parkingPlaces == null) def.parkingPlaces = new ArrayList<CircleData>();
		if (def.staticObstacles == null) def.staticObstacles = new ArrayList<CircleData>();
		if (def.producesDef == null) def.producesDef = new ArrayList<ProduceDef>();
		if (def.tutorialSteps == null) def.tutorialSteps = new ArrayList<TutorialStep>();
		// Runs after the null fills, so a file without staticObstacles adds nothing. Each obstacle
		// becomes an Obstacle produce of side 0 carrying its radius, and each call to
		// fixProperties appends them again.
		for (CircleData c : def.staticObstacles) {
			ProduceDef p = new ProduceDef(ProduceDef.ProductType.Obstacle, 0, c.ox, c.oy);
			p.radius = c.radius;
			def.producesDef.add(p);
		}
		return def;
	}

	public PlayingMode getPlayMode() {
		return playMode;
	}

	public int getThemeIndex() {
		return themeIndex;
	}

	public int getInitGold() {
		return initGold;
	}

	public int getInitTree() {
		return initTree;
	}

	public int getWinningRequireGold() {
		return winningRequireGold;
	}

	public int getWinningRequireTree() {
		return winningRequireTree;
	}

	public int getWinningRequireNumSoldiers() {
		return winningRequireNumSoldiers;
	}

	public int getWinningRequireNumArchers() {
		return winningRequireNumArchers;
	}

	public int getWinningRequireNumKnights() {
		return winningRequireNumKnights;
	}

	public float getPvPFogRange() {
		return pvpFogRange;
	}

	public static enum PlayingMode {
		/**
		 * Error is the first constant, but a file without playMode gets SinglePlayer from the
		 * field default.
		 */
		Error, SinglePlayer, PvP
	}

	/**
	 * One tutorial message, shown when the wave file asks for step id. With radius > 0 a hand
	 * points at (x, y) and the step ends when the player taps within radius of it; otherwise any
	 * tap ends it.
	 */
	public static class TutorialStep {
		public float id = 0;
		public String message = "";
		public float x = 0;
		public float y = 0;
		public float radius = 0;
	}
}
