/*
 * Keeps battle units' references valid and records where player units die. Every step it clears
 * any BattleData, Weapon or Steering target that is no longer active, and ages the bodies. When a
 * dead unit of either player with Armor leaves, removed() appends a Body plus a dead-effect sprite
 * with the same lifetime. HealthSystem reads the package-visible bodies list to revive.
 */
package com.talvovex.teemo.battle;

import java.util.ArrayList;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

/**
 * Units only: drops every target reference to an entity that is gone (artemis reuses entity
 * objects, so a kept reference would later point at another entity), and leaves a dead body for a
 * while where a player unit died; the healer can revive those (HealthSystem).
 */
public class DeadEntitySystem extends EntitySystem {
	/**
	 * Seconds a body stays revivable; it is also the lifetime of its sprite.
	 */
	static final float BODY_TIME = 5f;

	/** What a dead body needs to be revived. */
	static class Body {
		int side;
		ProduceDef.ProductType type;
		float x, y;
		float time = BODY_TIME;
		Entity visual;
	}

	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<Health> healthMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Armor> armorMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;

	/**
	 * Oldest first; entries are dropped when their time runs out.
	 */
	final ArrayList<Body> bodies = new ArrayList<Body>();

	public DeadEntitySystem() {
		super(Aspect.getAspectForAll(BattleData.class));
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			BattleData battleData = battleDataMapper.get(e);
			if (battleData.getTarget() != null && !battleData.getTarget().isActive()) {
				battleData.setTarget(null);
			}
			Weapon weapon = weaponMapper.getSafe(e);
			if (weapon != null && weapon.getTarget() != null && !weapon.getTarget().isActive()) {
				weapon.setTarget(null);
			}
			Steering steering = steeringMapper.getSafe(e);
			if (steering != null && steering.getTarget() != null && !steering.getTarget().isActive()) {
				// A seek toward a vanished entity is cancelled and marked as not seeked.
				steering.cancelSeek();
				steering.setSeeked(false);
			}
		}
		// The loop runs backward so that remove(i) does not skip the following entry.
		for (int i = bodies.size() - 1; i >= 0; i--) {
			bodies.get(i).time -= world.getDelta();
			if (bodies.get(i).time <= 0) {
				bodies.remove(i);
			}
		}
	}

	@Override
	protected void removed(Entity e) {
		Health health = healthMapper.getSafe(e);
		Side side = sideMapper.getSafe(e);
		Armor armor = armorMapper.getSafe(e);
		// Skips entities without Health, with health above 0, without Side or Armor, or not owned
		// by either player.
		if (health == null || health.getCurrentHealth() > 0 || side == null || armor == null
				|| (side.getSide() != U.PLAYER && side.getSide() != U.PLAYER_SECOND)) {
			return;
		}
		Body body = new Body();
		body.side = side.getSide();
		// The armour kind decides which unit type a revive produces: arrow gives Archer, lance
		// gives Knight, anything else gives Soldier.
		body.type = armor.getKind() == Armor.ArmorKind.ARROW ? ProduceDef.ProductType.Archer
				: armor.getKind() == Armor.ArmorKind.LANCE ? ProduceDef.ProductType.Knight
						: ProduceDef.ProductType.Soldier;
		Transform t = transformMapper.get(e);
		body.x = t.getX();
		body.y = t.getY();
		body.visual = world.createEntity();
		body.visual.addComponent(new Transform(body.x, body.y).setDz(-50));
		body.visual.addComponent(new Visual(ResourceManager.playerDeadEffect));
		body.visual.addComponent(new Expire(BODY_TIME));
		body.visual.addToWorld();
		bodies.add(body);
	}
}
