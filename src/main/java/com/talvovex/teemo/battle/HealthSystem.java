/*
 * For every entity with Health, this refreshes the progress bar when the entity also has
 * BattleData. Then, only for a player side's main house, it watches the house level stored in
 * LevelShared. houseLevels remembers the last level seen per side index: the first sighting just
 * records it, and any later change sets the new maximum health from the level values and adds a
 * share of it to current health. revive is called from outside; it reads DeadEntitySystem's body
 * list and turns matching bodies back into units through the EntityFactory.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

/**
 * Health bars of units (shown when the player turned them on), the main house's health per level
 * (a level-up raises the maximum and heals a share of it) and the healer's revival of dead units.
 */
public class HealthSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Health> healthMapper;
	@Mapper private ComponentMapper<ProgressBar> progressBarMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Side> sideMapper;

	private LevelShared shared = null;
	private LevelValues[] levelValues = null;
	private EntityFactory factory = null;
	/**
	 * Last main house level seen per side index. -1 means not yet seen, so the starting level
	 * never counts as a level-up.
	 */
	private int[] houseLevels = new int[] { -1, -1 };

	public HealthSystem(LevelShared shared, LevelValues[] levelValues, EntityFactory factory) {
		super(Aspect.getAspectForAll(Health.class));
		this.shared = shared;
		this.levelValues = levelValues;
		this.factory = factory;
	}

	@Override
	protected void process(Entity e) {
		Health health = healthMapper.get(e);
		ProgressBar bar = progressBarMapper.getSafe(e);
		if (bar != null && battleDataMapper.has(e)) {
			bar.setRatio(health.getRatioOfHealth());
			bar.setVisible(shared.isShowHealth());
		}
		Side side = sideMapper.getSafe(e);
		// Everything below runs only for the entity that LevelShared holds as this player side's
		// main house.
		if (side == null || (side.getSide() != U.PLAYER && side.getSide() != U.PLAYER_SECOND)
				|| shared.getMainHouse(side.getSide()) != e) {
			return;
		}
		int index = LevelHelper.getSideAsIndex(side.getSide());
		int level = shared.getMainHouseLevel(side.getSide());
		if (houseLevels[index] != -1 && houseLevels[index] != level) {
			LevelValues values = levelValues[index];
			health.setMaxHealth(values.i(U.KI_MAIN_HOUSE_HEATH[level]));
			// Example: a new maximum of 1000, a percent of 0.2 and current health 700 give
			// min(1000, 700 + 200) = 900.
			health.setCurrentHealth(Math.min(health.getMaxHealth(), health.getCurrentHealth()
					+ (int) (health.getMaxHealth() * values.f(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT))));
		}
		houseLevels[index] = level;
	}

	/**
	 * Brings back up to KI_HEALER_REVIVE_UNITS of the side's dead bodies within radius of (x, y),
	 * as new units at level index 1 (the upgrade's "Unit lv2") that park at the side's
	 * reinforcement place.
	 */
	public void revive(int side, float x, float y, float radius) {
		DeadEntitySystem dead = world.getSystem(DeadEntitySystem.class);
		int count = levelValues[LevelHelper.getSideAsIndex(side)].i(U.KI_HEALER_REVIVE_UNITS);
		// Walking backwards lets remove(i) run without skipping bodies, and the loop stops once
		// count revives are used; a count of zero revives nothing.
		for (int i = dead.bodies.size() - 1; i >= 0 && count > 0; i--) {
			DeadEntitySystem.Body body = dead.bodies.get(i);
			float dx = body.x - x;
			float dy = body.y - y;
			// Squared distances avoid a square root, and a body exactly on the radius still
			// counts.
			if (body.side != side || dx * dx + dy * dy > radius * radius) {
				continue;
			}
			dead.bodies.remove(i);
			// The body's visual entity is deleted, so the corpse disappears as the unit comes
			// back.
			body.visual.deleteFromWorld();
			Entity unit = factory.create(new ProduceDef(body.type, side, 1, body.x, body.y));
			// The parking index is set before addToWorld, so the new unit joins already assigned
			// to the reinforcement place.
			unit.getComponent(BattleData.class).setParkingPlaceIndex(
					shared.getReinforceParkingPlaceIndex(side));
			unit.addToWorld();
			count--;
		}
	}
}
