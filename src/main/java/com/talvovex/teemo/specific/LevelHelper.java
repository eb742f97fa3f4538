/*
 * Static helpers for a level: mapping a side to an array index, spawning reinforcements, the
 * four-part score, loading a level file into a LevelScene, and turning a level index into chapter
 * and position numbers.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.chat.LevelScene;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Transform;

public class LevelHelper {
	public static final int LEVELS_PER_CHAPTER = 5;
	/**
	 * Each of the four score parts is at most this; their sum gives the stars (9000 three).
	 */
	public static final int MAX_SCORE_PART = 2500;

	/**
	 * U.PLAYER_SECOND is 1, every other side 0.
	 */
	public static int getSideAsIndex(int side) {
		return side == U.PLAYER_SECOND ? 1 : 0;
	}

	/**
	 * Spawns units of one level around the side's main house, parking at parkingPlaceIndex.
	 * Positions come from Global.rand, so both peers spawn the same.
	 */
	public static void callReinforce(int side, LevelShared shared, EntityFactory factory,
			int parkingPlaceIndex, int unitLevel, int numSoldiers, int numArchers, int numKnights) {
		// Requires the side's main house to be set in LevelShared, because its result is
		// dereferenced at once.
		Transform house = shared.getMainHouse(side).getComponent(Transform.class);
		ProduceDef.ProductType[] types = { ProduceDef.ProductType.Soldier,
				ProduceDef.ProductType.Archer, ProduceDef.ProductType.Knight };
		int[] counts = { numSoldiers, numArchers, numKnights };
		// All soldiers come first, then archers, then knights, and each unit makes two rand calls
		// (x, then y). Both peers must therefore make the same calls in the same order to stay in
		// step.
		for (int t = 0; t < 3; t++) {
			for (int n = 0; n < counts[t]; n++) {
				// Offsets stay within 100 of the house on each axis; nextFloat 0.75 gives +50.
				float x = house.getX() + (Global.rand.nextFloat() - 0.5f) * 200;
				float y = house.getY() + (Global.rand.nextFloat() - 0.5f) * 200;
				Entity e = factory.create(new ProduceDef(types[t], side, unitLevel, x, y));
				// Set while the entity is still outside the world, before addToWorld.
				e.getComponent(BattleData.class).setParkingPlaceIndex(parkingPlaceIndex);
				e.addToWorld();
			}
		}
	}

	/**
	 * Score parts of a won level, each 0..2500: main-house health left, own units that survived,
	 * enemies killed of those spawned, and the share of time spent on useful work.
	 */
	public static int[] calculateLevelScore(LevelShared shared, int side) {
		float house = shared.getMainHouse(side).getComponent(Health.class).getRatioOfHealth();
		int spawned = shared.getPlayerSpawned(side);
		// With 10 spawned and 3 killed, survived is 0.7, which scores 1750; a side that spawned
		// nothing gets full marks.
		float survived = spawned == 0 ? 1 : 1 - (float) shared.getPlayerKilled(side) / spawned;
		int enemies = shared.getTotalEnemiesSpawned();
		// Clamped to 1, so this part never exceeds 2500 even if kills outnumber the counted
		// spawns.
		float killed = enemies == 0 ? 1 : Math.min(1, (float) shared.getTotalEnemiesKilled() / enemies);
		float total = shared.getTotalTime(side);
		float active = total == 0 ? 1 : shared.getActiveTime(side) / total;
		// Each part is rounded on its own; a house health ratio of 0.4 gives 1000.
		return new int[] { Math.round(MAX_SCORE_PART * house), Math.round(MAX_SCORE_PART * survived),
				Math.round(MAX_SCORE_PART * killed), Math.round(MAX_SCORE_PART * active) };
	}

	/**
	 * Tutorial levels always score full marks.
	 */
	public static int[] calculateLevelScoreForTutorial() {
		return new int[] { MAX_SCORE_PART, MAX_SCORE_PART, MAX_SCORE_PART, MAX_SCORE_PART };
	}

	/**
	 * Opens levels/<index>. devFlag marks a start from the developer level list; the level plays
	 * the same.
	 */
	public static void loadAndGotoLevel(int index, boolean devFlag) {
		// fixProperties runs before index is set, and the def then goes straight into a new
		// LevelScene.
		LevelDef def = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(
				Gdx.files.internal("levels/" + index), LevelDef.class, false));
		def.index = index;
		Director.changeScene(new LevelScene(def));
	}

	/**
	 * With 5 levels per chapter, index 7 is chapter 2, level 3; both numbers start at 1.
	 */
	public static int getChapterFromLevelIndex(int index) {
		return index / LEVELS_PER_CHAPTER + 1;
	}

	public static int getLevelSubIndexFromLevelIndex(int index) {
		return index % LEVELS_PER_CHAPTER + 1;
	}
}
