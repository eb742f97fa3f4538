/*
 * Each world tick advances the first player's timers, trade income and emergency reinforcement
 * check, and the second player's only in PvP mode. Per-side arrays are indexed through
 * LevelHelper.getSideAsIndex, while timers and resources live in LevelShared.
 */
package com.talvovex.teemo.battle;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.VoidEntitySystem;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

/* Updates per-side timers, calls emergency reinforcements
 * and adds automatic trade income each second.
 */
public class ReinforceSystem extends VoidEntitySystem {

	private LevelShared levelShared = null;
	private LevelValues[] levelValues = null;
	
	private EntityFactory entityFactory = null;
	
	/**
	 * Set the first time a side's main house drops to danger health and never reset here, so the
	 * emergency call fires at most once per side.
	 */
	private boolean[] reinforcedFlags = new boolean[2];
	private float[] tradeTimers = new float[]{0f, 0f};
	
	@Mapper private ComponentMapper<Border> borderMapper;
	@Mapper private ComponentMapper<Health> healthMapper;

	public ReinforceSystem(
			LevelShared levelShared,
			LevelValues[] levelValues,
			EntityFactory entityFactory) {
		super();
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.entityFactory = entityFactory;
	}
	
	private void updateSide(int side, float delta) {
		
		int sideIndex = LevelHelper.getSideAsIndex(side);
		LevelValues values = levelValues[sideIndex];
		
		levelShared.increaseTotalTime(side, delta);
		// Total time always accrues, but active time only while the side's selection is not
		// counted as useless.
		if (!levelShared.isUselessSelection(side)) {
			levelShared.increaseActiveTime(side, delta);
		}
		
		levelShared.decreaseCallReinforceDelay(side, delta);

		// Auto call more reinforce
		int reinforceWhenDangerUnits = values.getCacheReinforceWhenDangerUnits();
		if (reinforceWhenDangerUnits > 0) {
			Entity mainTower = levelShared.getMainHouse(side);
			Health health = healthMapper.get(mainTower);

			// If not reinforced yet
			if (!reinforcedFlags[sideIndex]) {
				// If low health
				float curHp = health.getCurrentHealth();
				float danger = values.getCacheMainHouseDangerHealthPercent();
				// Example: max 1000 with danger 0.3 triggers at 300 HP or below.
				if (curHp <= health.getMaxHealth() * danger) {
					reinforcedFlags[sideIndex] = true;
					// Integer division splits the unit count over two arguments, so an odd count
					// such as 5 passes 2 and 2.
					LevelHelper.callReinforce(
							side,
							levelShared,
							entityFactory, 
							levelShared.getReinforceParkingPlaceIndex(side),
							1,
							reinforceWhenDangerUnits / 2,
							reinforceWhenDangerUnits / 2,
							0);
				}
			}
		}

		// Auto trade help
		if (tradeTimers[sideIndex] <= 0f) {
			// Adding rather than setting keeps any overshoot: a timer at -0.2 becomes 0.8 and
			// counts down from there. Timers start at 0, so the first tick already pays.
			tradeTimers[sideIndex] += 1f;
			levelShared.addResource(side, U.GOLD, values.getCacheTradeGoldPerSecond());
			levelShared.addResource(side, U.TREE, values.getCacheTradeTreePerSecond());
		} else {
			tradeTimers[sideIndex] -= delta;
		}
	}
	
	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processSystem() {
		float delta = world.getDelta();
		updateSide(U.PLAYER, delta);
		if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
			updateSide(U.PLAYER_SECOND, delta);
		}
	}

}
