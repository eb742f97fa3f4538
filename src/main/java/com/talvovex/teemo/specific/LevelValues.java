/*
 * Keeps every tunable number of one side in a single float array addressed by integer keys from U.
 * A scalar key names one slot; a key array names a run of slots for levels 0-3, star counts 1-3 or
 * enemy types. The constructor fills the defaults. upgrade rebuilds the defaults and then scales
 * or sets values from the side's star counts, so calling it again does not compound. Readers use f
 * for floats and i for rounded ints; getHouseLevel and the getCache getters are built on those
 * two.
 */
package com.talvovex.teemo.specific;

import java.util.ArrayList;

/**
 * The balance table of one side: a value for every U.KF_* / U.KI_* key, the defaults changed by
 * the side's upgrade stars.
 */
public class LevelValues {
	/**
	 * The array has one slot for each key from 0 up to this key, so every key in U must be no
	 * larger than it, or reads and writes throw.
	 */
	private static final int NUM_KEYS = U.KF_UP_MAIN_HOUSE_INCREASE_HEALTH_PERCENT + 1;
	/**
	 * Int settings are stored as floats too; i rounds when they are read, so a scaled int keeps
	 * its fraction until then.
	 */
	private float[] values = new float[NUM_KEYS];

	public LevelValues() {
		setDefaults();
	}

	public float f(int key) {
		return values[key];
	}

	public int i(int key) {
		// Rounds half up, so a house cost of 150 cut by 15% (127.5) reads as 128.
		return Math.round(values[key]);
	}

	private void set(int key, float value) {
		values[key] = value;
	}

	/**
	 * Pairs keys[k] with v[k]. v needs at least as many values as there are keys, and any extra
	 * values are ignored. Level arrays are given four values and star arrays three.
	 */
	private void set(int[] keys, float... v) {
		for (int k = 0; k < keys.length; k++) {
			values[keys[k]] = v[k];
		}
	}

	/**
	 * Scales each listed slot in place. Scaling a key twice compounds, and upgrade does this for
	 * catapult damage, healer health and unit health.
	 */
	private void mul(int[] keys, float factor) {
		for (int key : keys) {
			values[key] *= factor;
		}
	}

	private void mul(int key, float factor) {
		values[key] *= factor;
	}

	/**
	 * Writes every default and overwrites any upgraded value. Keys that only upgrade sets, such as
	 * reinforce-in-danger units, multi shots, critical chance and knight area radius, are not
	 * written here: they keep what the last upgrade wrote, or 0 on a new object. Upgrades 29-31
	 * have a single value, which upgrade multiplies by the star count.
	 */
	private void setDefaults() {
		set(U.KF_COLLECT_GOLD_TIME_OUT, 1f);
		set(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT, 15);
		set(U.KF_COLLECT_GOLD_BIG_TIME_OUT, 0.7f);
		set(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT, 15);
		set(U.KF_COLLECT_TREE_TIME_OUT, 1f);
		set(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT, 12);
		set(U.KF_COLLECT_TREE_BIG_TIME_OUT, 0.7f);
		set(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT, 12);
		set(U.KI_GOLD_MINE_TOTAL_AMOUNT, 800);
		set(U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT, 2000);
		set(U.KI_TREE_TOTAL_AMOUNT, 600);
		set(U.KI_TREE_BIG_TOTAL_AMOUNT, 1500);
		set(U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL, 2);

		set(U.KI_MAIN_HOUSE_HEATH, 2000, 2600, 3300, 4000);
		set(U.KF_MAINHOUSE_TIMEOUT, 0, 15, 25, 35);
		set(U.KI_MAINHOUSE_GOLD, 0, 400, 800, 1400);
		set(U.KI_MAINHOUSE_TREE, 0, 200, 450, 800);
		set(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT, 0.3f);
		set(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT, 0.8f);

		set(U.KF_CATAPULT_TIME_OUT, 30, 27, 24, 20);
		set(U.KF_CATAPULT_RANGE, 400, 430, 460, 500);
		set(U.KI_CATAPULT_DAMAGE, 150, 200, 260, 330);
		set(U.KF_CATAPULT_AOE_RADIUS, 80, 90, 100, 110);
		set(U.KF_HEALER_TIME_OUT, 30, 27, 24, 20);
		set(U.KF_HEALER_RANGE, 400, 430, 460, 500);
		set(U.KI_HEALER_HEALTH, 100, 140, 180, 230);
		set(U.KF_HEALER_AOE_RADIUS, 90, 100, 110, 120);

		set(U.KF_SOLDIER_HOUSE_TIME_OUT, 8);
		set(U.KI_SOLDIER_HOUSE_GOLD, 150);
		set(U.KI_SOLDIER_HOUSE_TREE, 50);
		set(U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT, 5, 12, 20, 0);
		set(U.KF_ARCHER_HOUSE_TIME_OUT, 10);
		set(U.KI_ARCHER_HOUSE_GOLD, 200);
		set(U.KI_ARCHER_HOUSE_TREE, 100);
		set(U.KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT, 5, 12, 20, 0);
		set(U.KF_KNIGHT_HOUSE_TIME_OUT, 12);
		set(U.KI_KNIGHT_HOUSE_GOLD, 300);
		set(U.KI_KNIGHT_HOUSE_TREE, 150);
		set(U.KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT, 4, 10, 16, 0);

		set(U.KF_SOLDIER_TIME_OUT, 3, 2.9f, 2.8f, 2.7f);
		set(U.KI_SOLDIER_GOLD, 25, 28, 31, 34);
		set(U.KI_SOLDIER_TREE, 5, 5, 8, 8);
		set(U.KI_SOLDIER_HEALTH, 120, 160, 210, 270);
		set(U.KI_SOLDIER_WEAPON_DAMAGE, 12, 16, 21, 27);
		set(U.KF_SOLDIER_WEAPON_RANGE, 40, 40, 40, 40);
		set(U.KF_SOLDIER_WEAPON_DELTA_TIME, 1f, 0.95f, 0.9f, 0.85f);
		set(U.KF_SOLDIER_MAX_SPEED, 60, 62, 64, 66);
		set(U.KF_SOLDIER_ARMOR_VALUE, 1, 1, 1, 1);

		set(U.KF_ARCHER_TIME_OUT, 3.5f, 3.4f, 3.3f, 3.2f);
		set(U.KI_ARCHER_GOLD, 30, 34, 38, 42);
		set(U.KI_ARCHER_TREE, 15, 15, 18, 18);
		set(U.KI_ARCHER_HEALTH, 80, 110, 140, 180);
		set(U.KI_ARCHER_WEAPON_DAMAGE, 10, 14, 18, 23);
		set(U.KF_ARCHER_WEAPON_RANGE, 220, 230, 240, 250);
		set(U.KF_ARCHER_WEAPON_DELTA_TIME, 1.4f, 1.35f, 1.3f, 1.25f);
		set(U.KF_ARCHER_MAX_SPEED, 55, 57, 59, 61);
		set(U.KF_ARCHER_ARMOR_VALUE, 1, 1, 1, 1);

		set(U.KF_KNIGHT_TIME_OUT, 5, 4.8f, 4.6f, 4.4f);
		set(U.KI_KNIGHT_GOLD, 50, 56, 62, 68);
		set(U.KI_KNIGHT_TREE, 20, 22, 25, 28);
		set(U.KI_KNIGHT_HEALTH, 220, 290, 370, 460);
		set(U.KI_KNIGHT_WEAPON_DAMAGE, 20, 26, 33, 41);
		set(U.KF_KNIGHT_WEAPON_RANGE, 45, 45, 45, 45);
		set(U.KF_KNIGHT_WEAPON_DELTA_TIME, 1.2f, 1.15f, 1.1f, 1.05f);
		set(U.KF_KNIGHT_MAX_SPEED, 90, 93, 96, 100);
		set(U.KF_KNIGHT_ARMOR_VALUE, 1, 1, 1, 1);

		// extras that only upgrades raise (0 = off)
		set(U.KF_ARCHER_CRITICAL_X, 3);

		set(U.KF_CALL_REINFORCE_TIME_OUT, 60);
		set(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS, 0);
		set(U.KI_CALL_REINFORCE_NUM_SOLDIERS, 3);
		set(U.KI_CALL_REINFORCE_NUM_ARCHER, 2);
		set(U.KI_CALL_REINFORCE_NUM_KNIGHT, 1);

		// per enemy type: health, damage, range, delay, speed, armour value
		float[][] enemies = new float[][] {
				{ 60, 6, 40, 1f, 50, 1 }, { 90, 8, 40, 1f, 55, 1 },
				{ 70, 7, 160, 1.5f, 50, 1 }, { 150, 12, 40, 1.1f, 45, 1.1f },
				{ 110, 9, 170, 1.4f, 50, 1 }, { 100, 10, 40, 0.8f, 90, 1 },
				{ 250, 18, 45, 1.2f, 45, 1.2f }, { 180, 13, 180, 1.5f, 50, 1 },
				{ 300, 22, 45, 1.1f, 80, 1.1f }, { 450, 28, 50, 1.3f, 40, 1.3f },
				{ 260, 20, 190, 1.6f, 45, 1 }, { 1500, 45, 60, 1.5f, 35, 1.4f } };
		// Row t is enemy type t, and its six numbers go to the six per-type key arrays in order.
		// The rows and every U enemy key array need at least 12 entries.
		for (int t = 0; t < 12; t++) {
			set(new int[] { U.KI_ENEMY_HEALTH[t], U.KI_ENEMY_WEAPON_DAMAGE[t], U.KF_ENEMY_WEAPON_RANGE[t],
					U.KF_ENEMY_WEAPON_DELTA_TIME[t], U.KF_ENEMY_MAX_SPEED[t], U.KF_ENEMY_ARMOR_VALUE[t] },
					enemies[t]);
		}

		// effect of 1, 2 and 3 stars of each upgrade
		set(U.KF_UP_BUILDING_FASTER, 0.15f, 0.3f, 0.45f);
		set(U.KF_UP_BUILDING_CHEAPER, 0.15f, 0.3f, 0.45f);
		set(U.KI_UP_REINFORCE_WHEN_DANGER_UNITS, 20, 40, 60);
		set(U.KF_UP_SOLDIER_CHEAPER, 0.05f, 0.1f, 0.15f);
		set(U.KF_UP_SOLDIER_STRONGER, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_SOLDIER_SHIELD, 0.1f, 0.2f, 0.3f);
		set(U.KI_UP_SOLDIER_KILL_GET_GOLD, 2, 4, 6);
		set(U.KF_UP_SOLDIER_FASTER_GENERATE, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_ARCHER_CHEAPER, 0.05f, 0.1f, 0.15f);
		set(U.KI_UP_ARCHER_MULTIPLE_SHOTS, 1, 2, 3);
		set(U.KF_UP_ARCHER_STRONGER, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_ARCHER_FASTER_FIRE, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_ARCHER_CRITICAL_CHANCE, 0.05f, 0.1f, 0.15f);
		set(U.KF_UP_KNIGHT_CHEAPER, 0.03f, 0.06f, 0.09f);
		set(U.KF_UP_KNIGHT_FASTER_MOVEMENT_ATTACK, 0.05f, 0.1f, 0.15f);
		set(U.KF_UP_KNIGHT_AOE_RADIUS, 40, 60, 80);
		set(U.KF_UP_KNIGHT_STRONGER, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT, 0.03f, 0.06f, 0.09f);
		set(U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT, 0.1f, 0.2f, 0.3f);
		set(U.KI_UP_COLLECTING_RECYCLING_TREE, 200, 400, 600);
		set(U.KI_UP_COLLECTING_RECYCLING_GOLD, 200, 400, 600);
		set(U.KI_UP_TRADING_GOLD_PER_SECOND, 2, 4, 6);
		set(U.KI_UP_TRADING_TREE_PER_SECOND, 1, 2, 3);
		set(U.KF_UP_HEALER_INCREASE_RANGE_PERCENT, 0.1f, 0.2f, 0.3f);
		set(U.KI_UP_HEALER_REVIVE_UNITS, 1, 2, 3);
		set(U.KF_UP_HEALER_MORE_HEALTH_PERCENT, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_CATAPULT_INCREASE_RANGE_PERCENT, 0.1f, 0.2f, 0.3f);
		set(U.KI_UP_CATAPULT_KILL_GET_GOLD, 5, 10, 15);
		set(U.KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT, 0.1f, 0.2f, 0.3f);
		set(U.KF_UP_SUPER_WEAPON_INCREASE_AMOUNT_PERCENT, 0.01f);
		set(U.KF_UP_UNIT_INCREASE_HEALTH_PERCENT, 0.01f);
		set(U.KF_UP_MAIN_HOUSE_INCREASE_HEALTH_PERCENT, 0.05f);
	}

	/**
	 * Applies the star counts of the 32 upgrades (ids as in S.UPGRADES) to the default table.
	 * Upgrades 0-28 take 0-3 stars; 29-31 add their percentage once per star.
	 */
	public void upgrade(ArrayList<Integer> stars) {
		// Starting from fresh defaults makes the result depend only on stars, not on earlier
		// calls, and restores the star tables read just below. stars needs at least 32 entries.
		setDefaults();
		// up[id] is the effect picked by the star count of upgrade id: 0 stars gives 0, and n
		// stars gives the nth value of that upgrade's table, so 2 stars of upgrade 0 reads 0.3.
		// Counts must be 0-3.
		float[] up = new float[29];
		for (int id = 0; id < 29; id++) {
			int n = stars.get(id);
			up[id] = n == 0 ? 0 : values[UPGRADE_KEYS[id][n - 1]];
		}
		int[] houseTimes = { U.KF_SOLDIER_HOUSE_TIME_OUT, U.KF_ARCHER_HOUSE_TIME_OUT, U.KF_KNIGHT_HOUSE_TIME_OUT };
		int[] houseCosts = { U.KI_SOLDIER_HOUSE_GOLD, U.KI_SOLDIER_HOUSE_TREE, U.KI_ARCHER_HOUSE_GOLD,
				U.KI_ARCHER_HOUSE_TREE, U.KI_KNIGHT_HOUSE_GOLD, U.KI_KNIGHT_HOUSE_TREE };
		// With 2 stars (0.3), the soldier house timeout of 8 becomes 5.6.
		mul(houseTimes, 1 - up[0]);
		// Scales both gold and tree of all three houses; with 1 star the soldier house costs 127.5
		// gold, which reads as 128.
		mul(houseCosts, 1 - up[1]);
		set(U.KI_REINFORCE_IN_DANGER_UNITS, up[2]);
		mul(U.KI_SOLDIER_GOLD, 1 - up[3]);
		mul(U.KI_SOLDIER_TREE, 1 - up[3]);
		mul(U.KI_SOLDIER_HEALTH, 1 + up[4]);
		// Adds to each level's armour value instead of scaling it: with 2 stars, 1 becomes 1.2.
		for (int key : U.KF_SOLDIER_ARMOR_VALUE) values[key] += up[5];
		set(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD, up[6]);
		mul(U.KF_SOLDIER_TIME_OUT, 1 - up[7]);
		mul(U.KI_ARCHER_GOLD, 1 - up[8]);
		mul(U.KI_ARCHER_TREE, 1 - up[8]);
		set(U.KI_ARCHER_MULTI_SHOTS, up[9]);
		mul(U.KF_ARCHER_WEAPON_RANGE, 1 + up[10]);
		// A shorter delta time means faster fire: 1.4 with 2 stars (0.2) becomes 1.12.
		mul(U.KF_ARCHER_WEAPON_DELTA_TIME, 1 - up[11]);
		set(U.KF_ARCHER_CRITICAL_CHANCE, up[12]);
		mul(U.KI_KNIGHT_GOLD, 1 - up[13]);
		mul(U.KI_KNIGHT_TREE, 1 - up[13]);
		// One upgrade drives two stats: knights move faster, and their attack delay shrinks by the
		// same share.
		mul(U.KF_KNIGHT_MAX_SPEED, 1 + up[14]);
		mul(U.KF_KNIGHT_WEAPON_DELTA_TIME, 1 - up[14]);
		set(U.KF_KNIGHT_AOE_RADIUS, up[15]);
		mul(U.KI_KNIGHT_WEAPON_DAMAGE, 1 + up[16]);
		set(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT, up[17]);
		mul(new int[] { U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT, U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT }, 1 + up[18]);
		mul(new int[] { U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT, U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT }, 1 + up[19]);
		set(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT, up[20]);
		set(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT, up[21]);
		set(U.KI_TRADE_GOLD_PER_SECOND, up[22]);
		// Trading has two tables but up[22] holds only the gold one, so the tree value is read
		// here with the same star count.
		int trade = stars.get(22);
		set(U.KI_TRADE_TREE_PER_SECOND, trade == 0 ? 0 : values[U.KI_UP_TRADING_TREE_PER_SECOND[trade - 1]]);
		mul(U.KF_HEALER_RANGE, 1 + up[23]);
		set(U.KI_HEALER_REVIVE_UNITS, up[24]);
		mul(U.KI_HEALER_HEALTH, 1 + up[25]);
		mul(U.KF_CATAPULT_RANGE, 1 + up[26]);
		set(U.KI_CATAPULT_KILL_GET_GOLD, up[27]);
		mul(U.KI_CATAPULT_DAMAGE, 1 + up[28]);
		// Upgrades 29-31 grow linearly with stars: 10 stars at 0.01 gives a factor of 1.1.
		// Catapult damage was already scaled by up[28], so the factors multiply: 150 × 1.1 × 1.1 =
		// 181.5 with one star of each.
		float superWeapon = 1 + stars.get(29) * values[U.KF_UP_SUPER_WEAPON_INCREASE_AMOUNT_PERCENT];
		mul(U.KI_CATAPULT_DAMAGE, superWeapon);
		mul(U.KI_HEALER_HEALTH, superWeapon);
		// Applies to every level of the three player units, on top of the soldier health upgrade
		// already applied.
		float unitHealth = 1 + stars.get(30) * values[U.KF_UP_UNIT_INCREASE_HEALTH_PERCENT];
		mul(U.KI_SOLDIER_HEALTH, unitHealth);
		mul(U.KI_ARCHER_HEALTH, unitHealth);
		mul(U.KI_KNIGHT_HEALTH, unitHealth);
		// Main-house health at every level rises 5% per star: with 2 stars, 2000 at level 0
		// becomes 2200.
		mul(U.KI_MAIN_HOUSE_HEATH, 1 + stars.get(31) * values[U.KF_UP_MAIN_HOUSE_INCREASE_HEALTH_PERCENT]);
	}

	/**
	 * The 1-3 star values of upgrades 0-28 (22, trading, also raises wood: see upgrade).
	 */
	private static final int[][] UPGRADE_KEYS = new int[][] { U.KF_UP_BUILDING_FASTER,
			U.KF_UP_BUILDING_CHEAPER, U.KI_UP_REINFORCE_WHEN_DANGER_UNITS, U.KF_UP_SOLDIER_CHEAPER,
			U.KF_UP_SOLDIER_STRONGER, U.KF_UP_SOLDIER_SHIELD, U.KI_UP_SOLDIER_KILL_GET_GOLD,
			U.KF_UP_SOLDIER_FASTER_GENERATE, U.KF_UP_ARCHER_CHEAPER, U.KI_UP_ARCHER_MULTIPLE_SHOTS,
			U.KF_UP_ARCHER_STRONGER, U.KF_UP_ARCHER_FASTER_FIRE, U.KF_UP_ARCHER_CRITICAL_CHANCE,
			U.KF_UP_KNIGHT_CHEAPER, U.KF_UP_KNIGHT_FASTER_MOVEMENT_ATTACK, U.KF_UP_KNIGHT_AOE_RADIUS,
			U.KF_UP_KNIGHT_STRONGER, U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT,
			U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT, U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT,
			U.KI_UP_COLLECTING_RECYCLING_TREE, U.KI_UP_COLLECTING_RECYCLING_GOLD,
			U.KI_UP_TRADING_GOLD_PER_SECOND, U.KF_UP_HEALER_INCREASE_RANGE_PERCENT,
			U.KI_UP_HEALER_REVIVE_UNITS, U.KF_UP_HEALER_MORE_HEALTH_PERCENT,
			U.KF_UP_CATAPULT_INCREASE_RANGE_PERCENT, U.KI_UP_CATAPULT_KILL_GET_GOLD,
			U.KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT };

	/**
	 * Level (0-3) of a house of the given unit kind (0 soldier, 1 archer, 2 knight) that has
	 * trained totalGenerated units: each KI_*_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[lvl] reached raises
	 * it by one.
	 */
	public int getHouseLevel(int unitKind, int totalGenerated) {
		// unitKind 0 picks the soldier table and 1 the archer table; any other value falls through
		// to the knight table.
		int[] need = unitKind == 0 ? U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT
				: unitKind == 1 ? U.KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT
						: U.KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT;
		int level = 0;
		// Thresholds are compared in order and the loop stops at 3, so the last table entry is
		// never read. With the soldier defaults 5, 12, 20, 13 trained units pass 5 and 12 and give
		// level 2.
		while (level < 3 && totalGenerated >= i(need[level])) {
			level++;
		}
		return level;
	}

	/**
	 * These getters read keys that upgrade writes. Before upgrade runs, critical chance, multi
	 * shots, knight area radius, danger units and both trade rates read 0; critical X, danger
	 * health percent and the collect addition return their defaults.
	 */
	public float getCacheArcherCriticalChance() {
		return f(U.KF_ARCHER_CRITICAL_CHANCE);
	}

	public float getCacheArcherCrititcalX() {
		return f(U.KF_ARCHER_CRITICAL_X);
	}

	public int getCacheArcherMultiShoots() {
		return i(U.KI_ARCHER_MULTI_SHOTS);
	}

	public float getCacheKnightAoeRadius() {
		return f(U.KF_KNIGHT_AOE_RADIUS);
	}

	public int getCacheReinforceWhenDangerUnits() {
		return i(U.KI_REINFORCE_IN_DANGER_UNITS);
	}

	public float getCacheMainHouseDangerHealthPercent() {
		return f(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT);
	}

	public int getCacheTradeGoldPerSecond() {
		return i(U.KI_TRADE_GOLD_PER_SECOND);
	}

	public int getCacheTradeTreePerSecond() {
		return i(U.KI_TRADE_TREE_PER_SECOND);
	}

	public int getCacheAditionalAmoutPerCollectPerMainHouseLevel() {
		return i(U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL);
	}
}
