/*
 * Holds the changing state of one battle, which the scene, the systems and the UI read and write.
 * Per side it keeps resources, reinforcement cooldowns, key entities, unit counts and time; shared
 * by both sides it keeps wave progress, enemy counters and display flags. Every per-side value
 * lives in a two-slot array reached through s(side), so callers pass a side constant, never an
 * index. The next-level main-house costs come from the LevelValues array given to setLevelValues,
 * so that call must come first. Entities found by UID are checked against their UID component on
 * each lookup, so stale map entries drop out lazily.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.UID;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of one battle shared by the scene, the systems and the UI. Per-side values are kept for
 * U.PLAYER and U.PLAYER_SECOND (LevelHelper.getSideAsIndex).
 */
public class LevelShared {
	/**
	 * Stays Error until setPlayingMode is called.
	 */
	private LevelDef.PlayingMode playingMode = LevelDef.PlayingMode.Error;
	private int preferSide = U.PLAYER;
	private float mapWidth = 0;
	private float mapHeight = 0;
	/**
	 * One balance table per side, in the same slot order as the other per-side arrays; null until
	 * setLevelValues, and the next-level cost getters dereference it.
	 */
	private LevelValues[] levelValues = null;

	/**
	 * Each side's stock. consumeResources is the only method that checks before lowering it; the
	 * setters and addResource write with no bounds.
	 */
	private int[] gold = new int[2];
	private int[] tree = new int[2];

	private float fogRange = 0;
	private boolean showOtherFog = true;
	private boolean showHealth = false;

	/**
	 * callReinforceTimeOut is the full cooldown and callReinforceDelay is what is left of it; a
	 * call is available once the delay reaches 0.
	 */
	private float[] callReinforceTimeOut = new float[2];
	private float[] callReinforceDelay = new float[2];
	private int[] reinforceParkingPlace = new int[2];

	private Entity gameBackground = null;
	private Entity[] mainHouse = new Entity[2];
	private int[] mainHouseLevel = new int[2];
	/**
	 * Two super-weapon slots per side: index 0 is the catapult, 1 the healer.
	 */
	private Entity[][] superWeapon = new Entity[2][2];
	/**
	 * Maps a UID to the entity registered with it. Entries are not removed when an entity dies,
	 * only when getEntityWithUID finds the UID changed or missing.
	 */
	private HashMap<Integer, Entity> uidEntities = new HashMap<Integer, Entity>();
	private boolean[] attacking = new boolean[2];

	private int[] playerSpawned = new int[2];
	private int[] playerKilled = new int[2];
	private int spawnedEnemies = 0;
	private int killedEnemies = 0;
	/**
	 * Callers raise and lower these counts. Nothing here stops them going below 0, so each
	 * decrease must pair with an earlier increase.
	 */
	private int[] numAliveSoldiers = new int[2];
	private int[] numAliveArchers = new int[2];
	private int[] numAliveKnights = new int[2];

	private int totalEnemyWaves = 0;
	private int currentEnemyWaveIndex = 0;
	private float timeRatioToNextEnemyWave = 0;

	private float[] totalTime = new float[2];
	private float[] activeTime = new float[2];
	private boolean[] uselessSelection = new boolean[2];

	/**
	 * Turns a side constant into the 0 or 1 slot used by every two-element array here; any other
	 * result would throw ArrayIndexOutOfBoundsException on those arrays.
	 */
	private static int s(int side) {
		return LevelHelper.getSideAsIndex(side);
	}

	public LevelDef.PlayingMode getPlayingMode() {
		return playingMode;
	}

	public void setPlayingMode(LevelDef.PlayingMode playingMode) {
		this.playingMode = playingMode;
	}

	public int getPreferSide() {
		return preferSide;
	}

	public void setPreferSide(int preferSide) {
		this.preferSide = preferSide;
	}

	public void setMapSize(float width, float height) {
		mapWidth = width;
		mapHeight = height;
	}

	public float getMapWidth() {
		return mapWidth;
	}

	public float getMapHeight() {
		return mapHeight;
	}

	/**
	 * Nothing keeps them here: WaveSystem takes the spawn places from the LevelDef.
	 */
	public void setSpawnPlaces(ArrayList<CircleData> spawnPlaces) {
	}

	/**
	 * Nothing to do here: the world cannot create entities yet, so the obstacle entities come
	 * with the level's produces (LevelDef.fixProperties).
	 */
	public void addStaticObstacles(World world, ArrayList<CircleData> obstacles) {
	}

	public void setLevelValues(LevelValues[] levelValues) {
		this.levelValues = levelValues;
	}

	public int getGold(int side) {
		return gold[s(side)];
	}

	public void setGold(int side, int amount) {
		gold[s(side)] = amount;
	}

	public int getTree(int side) {
		return tree[s(side)];
	}

	public void setTree(int side, int amount) {
		tree[s(side)] = amount;
	}

	/**
	 * kind is U.GOLD or U.TREE.
	 */
	public void addResource(int side, int kind, int amount) {
		// Any kind other than U.GOLD goes to tree, so an unknown kind is counted as tree.
		if (kind == U.GOLD) {
			gold[s(side)] += amount;
		} else {
			tree[s(side)] += amount;
		}
	}

	/**
	 * Pays both costs, or nothing and returns false when the side has too little of either.
	 */
	public boolean consumeResources(int side, int goldCost, int treeCost) {
		// Both stocks are checked before either is lowered, so a side short of one resource keeps
		// all of both. For example, gold 100 and tree 20 against costs of 80 and 30 returns false
		// and leaves 100 and 20.
		if (gold[s(side)] < goldCost || tree[s(side)] < treeCost) {
			return false;
		}
		gold[s(side)] -= goldCost;
		tree[s(side)] -= treeCost;
		return true;
	}

	public float getFogRange() {
		return fogRange;
	}

	public void setFogRange(float fogRange) {
		this.fogRange = fogRange;
	}

	public boolean isShowOtherFog() {
		return showOtherFog;
	}

	public void setShowOtherFog(boolean showOtherFog) {
		this.showOtherFog = showOtherFog;
	}

	public boolean isShowHealth() {
		return showHealth;
	}

	public void setShowHealth(boolean showHealth) {
		this.showHealth = showHealth;
	}

	public void setCallReinforceTimeOut(int side, float timeOut) {
		callReinforceTimeOut[s(side)] = timeOut;
	}

	public void decreaseCallReinforceDelay(int side, float delta) {
		// Clamped at 0 so a long frame cannot push the delay negative: 0.5 left minus a delta of
		// 0.8 gives 0.
		callReinforceDelay[s(side)] = Math.max(0, callReinforceDelay[s(side)] - delta);
	}

	public void decreaseCallReinforceDelayToZero(int side) {
		callReinforceDelay[s(side)] = 0;
	}

	/**
	 * Restarts the cooldown after a call.
	 */
	public void nextCallReinforce(int side) {
		// Copies the full timeout into the remaining delay, so the timeout must be set before the
		// first call.
		callReinforceDelay[s(side)] = callReinforceTimeOut[s(side)];
	}

	public boolean isCallReinforceAvailable(int side) {
		return callReinforceDelay[s(side)] <= 0;
	}

	/**
	 * Share of the cooldown already waited: 1 when a call is available.
	 */
	public float getCallReinforceTimeRatio(int side) {
		float timeOut = callReinforceTimeOut[s(side)];
		// Returns the share of the cooldown already elapsed: a timeout of 60 with 15 left gives 1
		// - 15/60 = 0.75. A timeout of 0 or less reports 1 instead of dividing by it.
		return timeOut > 0 ? 1 - callReinforceDelay[s(side)] / timeOut : 1;
	}

	public void setReinforceParkingPlace(int side, int index) {
		reinforceParkingPlace[s(side)] = index;
	}

	public int getReinforceParkingPlaceIndex(int side) {
		return reinforceParkingPlace[s(side)];
	}

	public Entity getGameBackground() {
		return gameBackground;
	}

	public void setGameBackground(Entity gameBackground) {
		this.gameBackground = gameBackground;
	}

	public Entity getMainHouse(int side) {
		return mainHouse[s(side)];
	}

	public void setMainHouse(int side, Entity entity) {
		mainHouse[s(side)] = entity;
	}

	public int getMainHouseLevel(int side) {
		return mainHouseLevel[s(side)];
	}

	public void setMainHouseLevel(int side, int level) {
		mainHouseLevel[s(side)] = level;
	}

	/**
	 * Cost of the next main-house level; 0 at the top level (3).
	 */
	public int getMainHouseNextLevelGold(int side) {
		int level = mainHouseLevel[s(side)];
		// Levels run 0 to 3, and the cost array is indexed by the level being reached. At level 1
		// this reads KI_MAINHOUSE_GOLD[2], which is 800 in the default table; at level 3 it
		// returns 0 without touching levelValues.
		return level < 3 ? levelValues[s(side)].i(U.KI_MAINHOUSE_GOLD[level + 1]) : 0;
	}

	public int getMainHouseNextLevelTree(int side) {
		int level = mainHouseLevel[s(side)];
		// Same lookup as the gold cost, using the tree key array; the default at level 1 is 450.
		return level < 3 ? levelValues[s(side)].i(U.KI_MAINHOUSE_TREE[level + 1]) : 0;
	}

	/**
	 * slot 0 catapult, 1 healer.
	 */
	public Entity getSuperWeapon(int side, int slot) {
		return superWeapon[s(side)][slot];
	}

	public void setSuperWeapon(int side, int slot, Entity entity) {
		superWeapon[s(side)][slot] = entity;
	}

	public SuperWeapon getSuperWeaponComponent(int side, int slot) {
		Entity e = superWeapon[s(side)][slot];
		// An empty slot gives null instead of a component.
		return e == null ? null : e.getComponent(SuperWeapon.class);
	}

	public void registerUID(int uid, Entity entity) {
		// Registering the same uid again replaces the earlier entity.
		uidEntities.put(uid, entity);
	}

	/**
	 * null once the entity is gone (artemis reuses entity objects, so the UID is checked).
	 */
	public Entity getEntityWithUID(int uid) {
		// A missing or different UID means the entry is stale. Removing it here turns later
		// lookups of this uid into a plain miss until it is registered again.
		Entity e = uidEntities.get(uid);
		if (e == null) return null;
		UID u = e.getComponent(UID.class);
		if (u == null || u.getUID() != uid) {
			uidEntities.remove(uid);
			return null;
		}
		return e;
	}

	public boolean isAttacking(int side) {
		return attacking[s(side)];
	}

	public void setAttacking(int side, boolean attacking) {
		this.attacking[s(side)] = attacking;
	}

	public void addPlayerSpawned(int side) {
		playerSpawned[s(side)]++;
	}

	public int getPlayerSpawned(int side) {
		return playerSpawned[s(side)];
	}

	public void addPlayerKilled(int side) {
		playerKilled[s(side)]++;
	}

	public int getPlayerKilled(int side) {
		return playerKilled[s(side)];
	}

	public void addSpawnedEnemy() {
		spawnedEnemies++;
	}

	public int getTotalEnemiesSpawned() {
		return spawnedEnemies;
	}

	public void addKilledEnemy() {
		killedEnemies++;
	}

	public int getTotalEnemiesKilled() {
		return killedEnemies;
	}

	public void increaseNumAliveSoldiers(int side) {
		numAliveSoldiers[s(side)]++;
	}

	public void decreaseNumAliveSoldiers(int side) {
		numAliveSoldiers[s(side)]--;
	}

	public int getNumAliveSoldiers(int side) {
		return numAliveSoldiers[s(side)];
	}

	public void increaseNumAliveArchers(int side) {
		numAliveArchers[s(side)]++;
	}

	public void decreaseNumAliveArchers(int side) {
		numAliveArchers[s(side)]--;
	}

	public int getNumAliveArchers(int side) {
		return numAliveArchers[s(side)];
	}

	public void increaseNumAliveKnights(int side) {
		numAliveKnights[s(side)]++;
	}

	public void decreaseNumAliveKnights(int side) {
		numAliveKnights[s(side)]--;
	}

	public int getNumAliveKnights(int side) {
		return numAliveKnights[s(side)];
	}

	public int getTotalEnemyWaves() {
		return totalEnemyWaves;
	}

	public void setTotalEnemyWaves(int totalEnemyWaves) {
		this.totalEnemyWaves = totalEnemyWaves;
	}

	public int getCurrentEnemyWaveIndex() {
		return currentEnemyWaveIndex;
	}

	public void setCurrentEnemyWaveIndex(int currentEnemyWaveIndex) {
		this.currentEnemyWaveIndex = currentEnemyWaveIndex;
	}

	public float getTimeRatioToNextEnemyWave() {
		return timeRatioToNextEnemyWave;
	}

	public void setTimeRatioToNextEnemyWave(float ratio) {
		this.timeRatioToNextEnemyWave = ratio;
	}

	public void increaseTotalTime(int side, float delta) {
		// totalTime and activeTime only grow; callers add each frame's delta.
		totalTime[s(side)] += delta;
	}

	public float getTotalTime(int side) {
		return totalTime[s(side)];
	}

	public void increaseActiveTime(int side, float delta) {
		activeTime[s(side)] += delta;
	}

	public float getActiveTime(int side) {
		return activeTime[s(side)];
	}

	/**
	 * True while the side's current selection earns or builds nothing.
	 */
	public boolean isUselessSelection(int side) {
		return uselessSelection[s(side)];
	}

	public void setUselessSelection(int side, boolean useless) {
		uselessSelection[s(side)] = useless;
	}
}
