/*
 * Each entity with Bullet and Transform moves toward its aim point every frame by speed times
 * delta. When the target or the shooter is seen inactive, the Bullet component is replaced with a
 * copy that drops it, so later frames use the stored point and never read a reused entity. Within
 * one step of the aim point, the bullet snaps to it and is deleted. If it still has a shooter, the
 * damage is then dealt with the shooter side's level values.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * Bullet flight: a bullet flies at its speed to its target (30 above its feet, as AttackSystem
 * aims) or, once that target is gone, to the point it was shot at, and on arrival deals its damage
 * through AttackSystem.dealDamage. A target or shooter seen gone is dropped at once, because
 * artemis reuses entity objects; a bullet whose shooter is gone hits nothing.
 */
public class MoveSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Bullet> bulletMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;

	private EntityFactory factory = null;
	private final Vector2 tmp = new Vector2();

	public MoveSystem(LevelShared shared, EntityFactory factory) {
		super(Aspect.getAspectForAll(Bullet.class, Transform.class));
		this.factory = factory;
	}

	@Override
	protected void process(Entity e) {
		Bullet bullet = bulletMapper.get(e);
		Transform t = transformMapper.get(e);
		Entity target = bullet.getTarget();
		Entity shooter = bullet.getShooter();
		if ((target != null && !target.isActive()) || (shooter != null && !shooter.isActive())) {
			// Each reference is kept only if it is still active. The copy keeps the damage, speed,
			// stored point, area settings and spin.
			target = target != null && target.isActive() ? target : null;
			shooter = shooter != null && shooter.isActive() ? shooter : null;
			Bullet copy = new Bullet(bullet.getDamage(), bullet.getSpeed(), shooter, target,
					bullet.getTargetX(), bullet.getTargetY()).setAoe(bullet.isAoe(), bullet.getAoeRadius())
					.setNeedSpin(bullet.isNeedSpin());
			e.addComponent(copy);
			bullet = copy;
		}
		float tx = bullet.getTargetX();
		float ty = bullet.getTargetY();
		if (target != null) {
			Transform targetTransform = transformMapper.get(target);
			tx = targetTransform.getX();
			// A live target is aimed at 30 above its position, while the stored point is used as
			// it is.
			ty = targetTransform.getY() + 30;
		}
		tmp.set(tx - t.getX(), ty - t.getY());
		float distance = tmp.len();
		float step = bullet.getSpeed() * world.getDelta();
		// Example: speed 300 and delta 0.02 give a step of 6. At distance 10 the bullet moves 6
		// along the line; at distance 4 it lands this frame.
		if (distance > step) {
			tmp.mul(step / distance);
			t.setXY(t.getX() + tmp.x, t.getY() + tmp.y);
			Visual visual = visualMapper.getSafe(e);
			if (visual != null) {
				// Spinning bullets turn 720 degrees per second; the others face their flight
				// direction, taken from tmp.angle().
				visual.setRotation(bullet.isNeedSpin() ? visual.getRotation() + 720 * world.getDelta()
						: tmp.angle());
			}
			return;
		}
		t.setXY(tx, ty);
		// The bullet is removed on arrival, whether or not any damage follows.
		e.deleteFromWorld();
		if (shooter == null) {
			return;
		}
		int side = sideMapper.get(shooter).getSide();
		// ENEMY shooters use the values at index 0; player sides use their LevelHelper side index.
		AttackSystem.dealDamage(factory.getLevelValues()[side == U.ENEMY ? 0 : LevelHelper.getSideAsIndex(side)],
				world, shooter, weaponMapper.get(shooter), bullet.getDamage(), bullet.isAoe(),
				bullet.getAoeRadius(), target, tx, ty, sideMapper);
	}
}
