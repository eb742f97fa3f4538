/*
 * Each world step this ages every super weapon's cooldown and, when a shot is pending, resolves it
 * at the stored fire point. A healer shot reuses AttackSystem.dealDamage with a negated amount,
 * then asks HealthSystem to revive its side's bodies within the same radius. Every shot then
 * spawns a half-second bullet sprite, dust and a sound.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;

/**
 * Super weapons: counts their cooldown down and performs the shot fire() asked for, at the aimed
 * point: the catapult damages every rival around it (as the weapon entity, whose armour decides
 * the kill reward), the healer heals its own side there and revives dead units (HealthSystem).
 */
public class CombatEffectSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<SuperWeapon> superWeaponMapper;
	@Mapper private ComponentMapper<Side> sideMapper;

	private LevelEffectManager effects = null;

	public CombatEffectSystem(LevelShared shared, LevelEffectManager effects) {
		super(Aspect.getAspectForAll(SuperWeapon.class, Transform.class, Side.class));
		this.effects = effects;
	}

	@Override
	protected void process(Entity e) {
		SuperWeapon weapon = superWeaponMapper.get(e);
		// The cooldown runs down every step, whether or not a shot is pending.
		weapon.decreaseCurrentTimeOut(world.getDelta());
		if (!weapon.isFirePending()) {
			return;
		}
		// Cleared before resolving, so each request fires exactly once.
		weapon.setFirePending(false);
		float x = weapon.getFireX();
		float y = weapon.getFireY();
		boolean healer = weapon.getSlot() == SuperWeapon.HEALER;
		// The weapon entity is passed as the source, and a negative amount makes the same area
		// pass heal.
		AttackSystem.dealDamage(null, world, e, null, healer ? -weapon.getAmount() : weapon.getAmount(),
				true, weapon.getAoeRadius(), null, x, y, sideMapper);
		if (healer) {
			world.getSystem(HealthSystem.class).revive(sideMapper.get(e).getSide(), x, y,
					weapon.getAoeRadius());
		}
		Entity shot = world.createEntity();
		shot.addComponent(new Transform(x, y));
		shot.addComponent(new Visual(healer ? ResourceManager.healerBullet : ResourceManager.catapultBullet));
		// The shot sprite removes itself through Expire after 0.5 seconds.
		shot.addComponent(new Expire(0.5f));
		shot.addToWorld();
		effects.playDust(x, y);
		AudioManager.playSound(healer ? ResourceManager.healerSound : ResourceManager.catapultSound);
	}
}
