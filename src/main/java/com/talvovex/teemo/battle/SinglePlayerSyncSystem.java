/*
 * Picks a target for every armed unit on each step of a single-player battle. processEntities
 * first sorts all matching units into the players and enemies lists, then walks them again. Stale
 * targets are dropped, idle units and house-bound enemies search the opposite list, and idle
 * enemies with nobody in sight are sent to the player's main house. Each choice is written to
 * BattleData and Steering, and the Weapon is set last from Steering's state.
 */
package com.talvovex.teemo.battle;

import java.util.ArrayList;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * Single-player counterpart of BattleSystem. Enemies go for the nearest player unit within sight,
 * else for a point on the rim of the player's main house; player units engage the nearest enemy
 * within sight when they have no target. As in BattleSystem, the weapon gets the target only once
 * the steering has reached it.
 */
public class SinglePlayerSyncSystem extends EntitySystem {
	/** How far beyond its weapon range a unit notices a rival. */
	static final float SIGHT = 200;

	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<Border> borderMapper;

	private LevelShared shared = null;
	/**
	 * Shared by all attackers and kept between steps, so each enemy sent to the house gets a rim
	 * point 10 degrees past the last one, cycling through 36 points.
	 */
	private float angle = 0;
	/**
	 * Both lists are cleared and refilled on every step; they are fields only so the lists can be
	 * reused.
	 */
	private final ArrayList<Entity> players = new ArrayList<Entity>();
	private final ArrayList<Entity> enemies = new ArrayList<Entity>();

	@SuppressWarnings("unchecked")
	public SinglePlayerSyncSystem(LevelShared shared) {
		super(Aspect.getAspectForAll(Side.class, BattleData.class, Steering.class, Transform.class,
				Weapon.class));
		this.shared = shared;
	}

	@Override
	protected boolean checkProcessing() {
		// Always true, so the system runs on every step, even with no entities.
		return true;
	}

	/**
	 * The search radius is SIGHT plus the unit's weapon range, compared squared to avoid square
	 * roots; e.g. range 100 gives 300, so only rivals closer than 90000 squared units qualify.
	 * Each hit tightens the bound, the strict comparison keeps the first of equal distances, and
	 * null means nobody is in sight.
	 */
	private Entity nearest(Entity unit, ArrayList<Entity> rivals) {
		Transform t = transformMapper.get(unit);
		float best = SIGHT + weaponMapper.get(unit).getRange();
		best *= best;
		Entity found = null;
		for (int i = 0; i < rivals.size(); i++) {
			Transform o = transformMapper.get(rivals.get(i));
			float dx = o.getX() - t.getX();
			float dy = o.getY() - t.getY();
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				found = rivals.get(i);
			}
		}
		return found;
	}

	private void engage(Entity unit, BattleData battleData, Entity target) {
		battleData.setTarget(target);
		steeringMapper.get(unit).seekTarget(target, weaponMapper.get(unit).getRange());
		// Marks the new target as not yet reached, so the weapon stays idle until Steering reports
		// arrival at weapon range.
		steeringMapper.get(unit).setSeeked(false);
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		players.clear();
		enemies.clear();
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			(sideMapper.get(e).getSide() == U.ENEMY ? enemies : players).add(e);
		}
		Entity house = shared.getMainHouse(U.PLAYER);
		boolean houseAlive = house != null && house.isActive();
		for (int i = 0; i < entities.size(); i++) {
			Entity unit = entities.get(i);
			BattleData battleData = battleDataMapper.get(unit);
			Steering steering = steeringMapper.get(unit);
			Weapon weapon = weaponMapper.get(unit);
			Entity target = battleData.getTarget();
			// A target that is no longer active is cleared from BattleData, Weapon and Steering
			// together, so no part keeps chasing it.
			if (target != null && !target.isActive()) {
				battleData.setTarget(null);
				weapon.setTarget(null);
				steering.cancelSeek();
				target = null;
			}
			boolean enemy = sideMapper.get(unit).getSide() == U.ENEMY;
			// An enemy heading for the house keeps searching on every step, so a player unit
			// coming within sight pulls it off the house.
			if (target == null || (enemy && target == house)) {
				Entity rival = nearest(unit, enemy ? players : enemies);
				if (rival != null) {
					engage(unit, battleData, rival);
				} else if (enemy && target == null && houseAlive) {
					// spread the attackers over the rim of the house
					angle = (angle + 10) % 360;
					// A house without a Border gets radius 0, so all attackers aim at its centre.
					float radius = borderMapper.has(house) ? borderMapper.get(house).getRadius() : 0;
					Transform h = transformMapper.get(house);
					battleData.setTarget(house);
					steering.seekTargetAtPosition(house, weapon.getRange(),
							h.getX() + radius * MathUtils.cosDeg(angle), h.getY() + radius * MathUtils.sinDeg(angle));
					steering.setSeeked(false);
				}
				// Re-read because engage or the house branch may have set a new target; if neither
				// ran, it stays null or the house.
				target = battleData.getTarget();
			}
			// The weapon gets the target only once Steering has reached this same target; while
			// the unit is moving, or Steering follows something else, the weapon is cleared.
			weapon.setTarget(target != null && steering.isSeeked() && steering.getTarget() == target
					? target : null);
		}
	}
}
