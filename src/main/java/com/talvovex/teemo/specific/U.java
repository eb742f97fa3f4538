/*
 * Gives each named constant and array slot its own integer id, drawn in declaration order from one
 * shared counter. Static fields initialize from top to bottom, and the static block runs in that
 * same sequence, so every value depends on how many ids were taken above it. Per-level arrays
 * reserve four consecutive ids and upgrade arrays reserve three. The twelve-slot enemy arrays are
 * filled by an interleaved loop. The animation constants at the end are plain literals outside
 * this sequence.
 */
package com.talvovex.teemo.specific;

public class U {
	
	/**
	 * Every initializer below reads and advances this counter. Starting it at 1 keeps 0 out of the
	 * id range, so LEVEL_SHARED is 1, GOLD 2 and TREE 3.
	 */
	private static int next = 1;

	/**
	 * Each value comes from next++ rather than a literal, so these finals are not compile-time
	 * constants. Other classes read them at run time, and they cannot serve as switch case labels.
	 * Inserting, deleting or moving any declaration renumbers everything after it.
	 */
	public static final int LEVEL_SHARED = next++;
	
	public static final int GOLD = next++;
	public static final int TREE = next++;
	
	/**
	 * Continuing the count, EDITING_MOVING is 4 and EDITING_PRODUCE_DEF is 5.
	 */
	public static final int EDITING_MOVING = next++;
	public static final int EDITING_PRODUCE_DEF = next++;
	
	/**
	 * PLAYER is 6, ENEMY 7 and UNIT_BORDER 11. These ids only need to differ from one another, and
	 * nothing in this class compares their order.
	 */
	public static final int PLAYER = next++;
	public static final int ENEMY = next++;
	public static final int PLAYER_SECOND = next++;
	public static final int BOTH_PLAYERS = next++;
	public static final int OBSTACLE_BORDER = next++;
	public static final int UNIT_BORDER = next++;
	
	public static final int STATE_NONE = next++;
	
	public static final int ARMOR_SOLDIER = next++;
	public static final int ARMOR_ARCHERY = next++;
	public static final int ARMOR_ENEMY_0 = next++;

	/**
	 * The collection ids run from 16 for the gold timeout up to 28 for
	 * KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL.
	 */
	public static final int KF_COLLECT_GOLD_TIME_OUT = next++;
	public static final int KI_COLLECT_GOLD_AMOUNT_PER_COLLECT = next++;
	
	public static final int KF_COLLECT_GOLD_BIG_TIME_OUT = next++;
	public static final int KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT = next++;
	
	public static final int KF_COLLECT_TREE_TIME_OUT = next++;
	public static final int KI_COLLECT_TREE_AMOUNT_PER_COLLECT = next++;
	
	public static final int KF_COLLECT_TREE_BIG_TIME_OUT = next++;
	public static final int KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT = next++;
	
	public static final int KI_GOLD_MINE_TOTAL_AMOUNT = next++;
	public static final int KI_GOLD_MINE_BIG_TOTAL_AMOUNT = next++;
	public static final int KI_TREE_TOTAL_AMOUNT = next++;
	public static final int KI_TREE_BIG_TOTAL_AMOUNT = next++;
	
	public static final int KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL = next++;

	/**
	 * Array initializers evaluate left to right, so element 0 gets the smallest of four
	 * consecutive ids. This array holds 29, 30, 31 and 32, and the next one starts at 33. Only
	 * indexes 0 to 3 exist; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] KI_MAIN_HOUSE_HEATH = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_MAINHOUSE_TIMEOUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_MAINHOUSE_GOLD = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_MAINHOUSE_TREE = new int[] { next++, next++, next++, next++ };
	/**
	 * These scalars get 45 and 46, because the four main-house arrays above consumed 29 through
	 * 44.
	 */
	public static final int KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT = next++;
	public static final int KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT = next++;
	
	public static final int[] KF_CATAPULT_TIME_OUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_CATAPULT_RANGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_CATAPULT_DAMAGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_CATAPULT_AOE_RADIUS = new int[] { next++, next++, next++, next++ };
	
	/**
	 * The catapult arrays used 47 to 62, so the healer arrays take 63 through 78.
	 */
	public static final int[] KF_HEALER_TIME_OUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_HEALER_RANGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_HEALER_HEALTH = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_HEALER_AOE_RADIUS = new int[] { next++, next++, next++, next++ };
	
	public static final int KF_SOLDIER_HOUSE_TIME_OUT = next++;
	public static final int KI_SOLDIER_HOUSE_GOLD = next++;
	public static final int KI_SOLDIER_HOUSE_TREE = next++;
	/**
	 * This four-slot array follows three scalars. With the soldier house scalars at 79, 80 and 81,
	 * it holds 82 to 85.
	 */
	public static final int[] KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT = new int[] { next++, next++, next++, next++ };
	
	public static final int KF_ARCHER_HOUSE_TIME_OUT = next++;
	public static final int KI_ARCHER_HOUSE_GOLD = next++;
	public static final int KI_ARCHER_HOUSE_TREE = next++;
	public static final int[] KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT = new int[] { next++, next++, next++, next++ };
	
	public static final int KF_KNIGHT_HOUSE_TIME_OUT = next++;
	public static final int KI_KNIGHT_HOUSE_GOLD = next++;
	public static final int KI_KNIGHT_HOUSE_TREE = next++;
	public static final int[] KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT = new int[] { next++, next++, next++, next++ };
	
	/**
	 * Each of the nine soldier arrays takes four ids, 36 in all, from 100 to 135. The archer and
	 * knight groups below repeat the same shape, and the knight group ends at 207.
	 */
	public static final int[] KF_SOLDIER_TIME_OUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_SOLDIER_GOLD = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_SOLDIER_TREE = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_SOLDIER_HEALTH = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_SOLDIER_WEAPON_DAMAGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_SOLDIER_WEAPON_RANGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_SOLDIER_WEAPON_DELTA_TIME = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_SOLDIER_MAX_SPEED = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_SOLDIER_ARMOR_VALUE = new int[] { next++, next++, next++, next++ };
	
	public static final int[] KF_ARCHER_TIME_OUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_ARCHER_GOLD = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_ARCHER_TREE = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_ARCHER_HEALTH = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_ARCHER_WEAPON_DAMAGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_ARCHER_WEAPON_RANGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_ARCHER_WEAPON_DELTA_TIME = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_ARCHER_MAX_SPEED = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_ARCHER_ARMOR_VALUE = new int[] { next++, next++, next++, next++ };
	
	public static final int[] KF_KNIGHT_TIME_OUT = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_KNIGHT_GOLD = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_KNIGHT_TREE = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_KNIGHT_HEALTH = new int[] { next++, next++, next++, next++ };
	public static final int[] KI_KNIGHT_WEAPON_DAMAGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_KNIGHT_WEAPON_RANGE = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_KNIGHT_WEAPON_DELTA_TIME = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_KNIGHT_MAX_SPEED = new int[] { next++, next++, next++, next++ };
	public static final int[] KF_KNIGHT_ARMOR_VALUE = new int[] { next++, next++, next++, next++ };
	
	/**
	 * Thirteen scalars, 208 through 220, follow the knight arrays.
	 */
	public static final int KF_ARCHER_CRITICAL_X = next++;
	public static final int KI_REINFORCE_IN_DANGER_UNITS = next++;
	public static final int KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD = next++;
	public static final int KI_ARCHER_MULTI_SHOTS = next++;
	public static final int KF_ARCHER_CRITICAL_CHANCE = next++;
	public static final int KF_KNIGHT_AOE_RADIUS = next++;
	public static final int KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT = next++;
	public static final int KI_TRADE_GOLD_PER_SECOND = next++;
	public static final int KI_TRADE_TREE_PER_SECOND = next++;
	public static final int KI_HEALER_REVIVE_UNITS = next++;
	public static final int KI_CATAPULT_KILL_GET_GOLD = next++;
	public static final int KI_COLLECTING_RECYCLING_TREE_AMOUNT = next++;
	public static final int KI_COLLECTING_RECYCLING_GOLD_AMOUNT = next++;
	
	/**
	 * The reinforcement scalars take 221 to 225.
	 */
	public static final int KF_CALL_REINFORCE_TIME_OUT = next++;
	public static final int KI_CALL_REINFORCE_LEVEL_OF_UNITS = next++;
	public static final int KI_CALL_REINFORCE_NUM_SOLDIERS = next++;
	public static final int KI_CALL_REINFORCE_NUM_ARCHER = next++;
	public static final int KI_CALL_REINFORCE_NUM_KNIGHT = next++;
	
	/**
	 * These are not final and are not set here. The static block below allocates and fills them.
	 * It runs at this point in textual order, after every id up to 225 has been handed out.
	 */
	public static int[] KI_ENEMY_HEALTH;
	public static int[] KI_ENEMY_WEAPON_DAMAGE;
	public static int[] KF_ENEMY_WEAPON_RANGE;
	public static int[] KF_ENEMY_WEAPON_DELTA_TIME;
	public static int[] KF_ENEMY_MAX_SPEED;
	public static int[] KF_ENEMY_ARMOR_VALUE;
	
	static {
		// Enemy
		KI_ENEMY_HEALTH = new int[12];
		KI_ENEMY_WEAPON_DAMAGE = new int[12];
		KF_ENEMY_WEAPON_RANGE = new int[12];
		KF_ENEMY_WEAPON_DELTA_TIME = new int[12];
		KF_ENEMY_MAX_SPEED = new int[12];
		KF_ENEMY_ARMOR_VALUE = new int[12];
		// Each pass takes six consecutive ids spread across the six arrays, instead of filling one
		// array at a time. So at index i, health gets 226 + 6i and armor gets 231 + 6i. After i =
		// 11 the counter stands at 298.
		for (int i=0; i < 12; i++) {
			KI_ENEMY_HEALTH[i] = next++;
			KI_ENEMY_WEAPON_DAMAGE[i]  = next++;
			KF_ENEMY_WEAPON_RANGE[i]  = next++;
			KF_ENEMY_WEAPON_DELTA_TIME[i]  = next++;
			KF_ENEMY_MAX_SPEED[i]  = next++;
			KF_ENEMY_ARMOR_VALUE[i]  = next++;
		}
	}
	
	/**
	 * Upgrade arrays have three slots, indexed 0 to 2. They resume from 298 because the static
	 * block has already run, so moving that block would shift these ids.
	 */
	public static final int[] KF_UP_BUILDING_FASTER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_BUILDING_CHEAPER = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_REINFORCE_WHEN_DANGER_UNITS = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_SOLDIER_CHEAPER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_SOLDIER_STRONGER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_SOLDIER_SHIELD = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_SOLDIER_KILL_GET_GOLD = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_SOLDIER_FASTER_GENERATE = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_ARCHER_CHEAPER = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_ARCHER_MULTIPLE_SHOTS = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_ARCHER_STRONGER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_ARCHER_FASTER_FIRE = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_ARCHER_CRITICAL_CHANCE = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_KNIGHT_CHEAPER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_KNIGHT_FASTER_MOVEMENT_ATTACK = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_KNIGHT_AOE_RADIUS = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_KNIGHT_STRONGER = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT = new int[] { next++, next++, next++ };
	
	public static final int[] KF_UP_COLLECTING_MORE_TREE_PER_COLLECT = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_COLLECTING_RECYCLING_TREE = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_COLLECTING_RECYCLING_GOLD = new int[] { next++, next++, next++ };
	
	public static final int[] KI_UP_TRADING_GOLD_PER_SECOND = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_TRADING_TREE_PER_SECOND = new int[] { next++, next++, next++ };
	
	public static final int[] KF_UP_HEALER_INCREASE_RANGE_PERCENT = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_HEALER_REVIVE_UNITS = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_HEALER_MORE_HEALTH_PERCENT = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_CATAPULT_INCREASE_RANGE_PERCENT = new int[] { next++, next++, next++ };
	public static final int[] KI_UP_CATAPULT_KILL_GET_GOLD = new int[] { next++, next++, next++ };
	public static final int[] KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT = new int[] { next++, next++, next++ };

	/**
	 * Pre-increment raises next before reading it, unlike the next++ used elsewhere. The result is
	 * still above every earlier id, so these three stay distinct from all the others.
	 */
	public static final int KF_UP_SUPER_WEAPON_INCREASE_AMOUNT_PERCENT = ++next;
	public static final int KF_UP_UNIT_INCREASE_HEALTH_PERCENT = ++next;
	public static final int KF_UP_MAIN_HOUSE_INCREASE_HEALTH_PERCENT = ++next;
	
	// Animation
	
	public static final int A_IDLE = 0;
	/**
	 * The animation ids are fixed literals 0, 1 and 2, independent of the counter. A_WALK
	 * therefore equals LEVEL_SHARED numerically, so comparing a value against both sets cannot
	 * tell them apart.
	 */
	public static final int A_WALK = 1;
	public static final int A_ATTACK = 2;
	
}
