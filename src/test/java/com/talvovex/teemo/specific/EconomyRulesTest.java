/*
 * Checks resource and score rules on bare LevelShared, Collecting and LevelValues objects, with no
 * scenes. It covers paying costs, draining a mine, house level thresholds, main house level costs,
 * the effect of upgrade stars on the value table and the four-part level score.
 */
package com.talvovex.teemo.specific;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Health;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class EconomyRulesTest {

	@Test
	public void costIsRefusedWhenShortAndPaidOtherwise() {
		LevelShared shared = new LevelShared();
		shared.setGold(U.PLAYER, 100);
		shared.setTree(U.PLAYER, 20);
		// With 100 gold and 20 wood, a cost of 50 gold and 30 wood is refused whole and takes
		// nothing; a cost of 50 and 20 is paid, leaving 50 and 0.
		assertFalse(shared.consumeResources(U.PLAYER, 50, 30));
		assertEquals(100, shared.getGold(U.PLAYER));
		assertTrue(shared.consumeResources(U.PLAYER, 50, 20));
		assertEquals(50, shared.getGold(U.PLAYER));
		assertEquals(0, shared.getTree(U.PLAYER));
	}

	@Test
	public void mineIsHarvestedUntilEmpty() {
		// 10 per harvest from 25 in all: the first 0.5 yields nothing, the second completes the 1f
		// interval and yields 10, the next gives 10, and the last gives only the 5 left, after
		// which the mine is empty and yields 0.
		Collecting mine = new Collecting(U.GOLD, 25, 1f);
		mine.setup(10);
		assertEquals(0, mine.collect(0.5f));
		assertEquals(10, mine.collect(0.5f));
		assertEquals(10, mine.collect(1f));
		assertEquals(5, mine.collect(1f));
		assertTrue(mine.isEmpty());
		assertEquals(0, mine.collect(1f));
	}

	@Test
	public void houseLevelRisesAtEachThreshold() {
		LevelValues values = new LevelValues();
		int first = values.i(U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[0]);
		int third = values.i(U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[2]);
		// One below the first threshold gives level 0 and reaching it gives level 1; reaching the
		// third threshold gives level 3, and the level stays 3 however far past it the amount
		// goes.
		assertEquals(0, values.getHouseLevel(0, first - 1));
		assertEquals(1, values.getHouseLevel(0, first));
		assertEquals(3, values.getHouseLevel(0, third));
		assertEquals(3, values.getHouseLevel(0, third * 10));
	}

	@Test
	public void mainHouseNextLevelCostsFollowTheLevel() {
		LevelValues values = new LevelValues();
		LevelShared shared = new LevelShared();
		shared.setLevelValues(new LevelValues[] { values, new LevelValues() });
		// The next level's cost is read at index level + 1: the starting level reads gold [1],
		// level 2 reads wood [3], and at level 3 the gold cost is 0.
		assertEquals(values.i(U.KI_MAINHOUSE_GOLD[1]), shared.getMainHouseNextLevelGold(U.PLAYER));
		shared.setMainHouseLevel(U.PLAYER, 2);
		assertEquals(values.i(U.KI_MAINHOUSE_TREE[3]), shared.getMainHouseNextLevelTree(U.PLAYER));
		shared.setMainHouseLevel(U.PLAYER, 3);
		assertEquals(0, shared.getMainHouseNextLevelGold(U.PLAYER));
	}

	@Test
	public void upgradeStarsChangeTheTable() {
		LevelValues base = new LevelValues();
		// One star count per tree node, 32 in all, set by node index.
		ArrayList<Integer> stars = new ArrayList<Integer>(Collections.nCopies(32, 0));
		stars.set(1, 2); // cheaper construction: -30%
		stars.set(9, 3); // multi shot: 3 more targets
		stars.set(22, 1); // trading: 2 gold, 1 wood a second
		stars.set(31, 4); // castle strength: +5% per star
		LevelValues up = new LevelValues();
		up.upgrade(stars);
		// -30% shows as the base value times 0.7, rounded.
		assertEquals(Math.round(base.i(U.KI_SOLDIER_HOUSE_GOLD) * 0.7f), up.i(U.KI_SOLDIER_HOUSE_GOLD));
		assertEquals(3, up.getCacheArcherMultiShoots());
		assertEquals(2, up.getCacheTradeGoldPerSecond());
		assertEquals(1, up.getCacheTradeTreePerSecond());
		// 4 stars × 5% = +20%, so main house health is the base × 1.2, rounded.
		assertEquals(Math.round(base.i(U.KI_MAIN_HOUSE_HEATH[0]) * 1.2f), up.i(U.KI_MAIN_HOUSE_HEATH[0]));
		// Nodes left at 0 stars keep their base values.
		assertEquals(base.f(U.KF_KNIGHT_AOE_RADIUS), up.f(U.KF_KNIGHT_AOE_RADIUS), 0);
		// Upgrading again with all zeros restores the base value, so each upgrade starts from the
		// base table instead of stacking on the last one.
		up.upgrade(new ArrayList<Integer>(Collections.nCopies(32, 0)));
		assertEquals(base.i(U.KI_SOLDIER_HOUSE_GOLD), up.i(U.KI_SOLDIER_HOUSE_GOLD));
	}

	@Test
	public void levelScoreHasFourPartsOfAtMost2500() {
		World world = new World();
		world.initialize();
		Entity house = world.createEntity();
		Health health = new Health(2000, false);
		health.setCurrentHealth(1000);
		house.addComponent(health);
		LevelShared shared = new LevelShared();
		shared.setMainHouse(U.PLAYER, house);
		for (int i = 0; i < 4; i++) shared.addPlayerSpawned(U.PLAYER);
		shared.addPlayerKilled(U.PLAYER);
		for (int i = 0; i < 10; i++) shared.addSpawnedEnemy();
		for (int i = 0; i < 5; i++) shared.addKilledEnemy();
		shared.increaseTotalTime(U.PLAYER, 100);
		shared.increaseActiveTime(U.PLAYER, 50);
		// Each part is 2500 times a ratio: half the health left, 3 of 4 own units alive (1875), 5
		// of 10 enemies killed and 50 of 100 time active; every part is 1250 except the second.
		assertArrayEquals(new int[] { 1250, 1875, 1250, 1250 },
				LevelHelper.calculateLevelScore(shared, U.PLAYER));
	}
}
