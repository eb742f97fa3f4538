/*
 * Each frame this clears the velocity of every entity with Transform, Velocity and Steering, then
 * recomputes it if the entity is seeking. The aim comes from the target entity's Transform. When
 * there is no target entity, or the steering flags the target as a position, the stored target
 * point is used instead. The reach distance grows by the target's and the entity's border radii.
 * Inside that reach the entity is marked seeked; outside it, the entity moves toward the target at
 * a capped speed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.LevelShared;

/**
 * Seek/arrive steering: points each seeking entity's velocity at its Steering target (an entity,
 * a point on an entity, or a plain point) and marks it seeked once it is within the reach
 * distance plus both borders.
 */
public class GoldSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Border> borderMapper;
	/**
	 * Reused scratch vector: it holds the target position first, then the offset from the entity
	 * to it.
	 */
	private final Vector2 tmp = new Vector2();

	public GoldSystem(LevelShared shared) {
		super(Aspect.getAspectForAll(Transform.class, Velocity.class, Steering.class));
	}

	@Override
	protected void process(Entity e) {
		Steering steering = steeringMapper.get(e);
		Velocity velocity = velocityMapper.get(e);
		Transform transform = transformMapper.get(e);
		// Zeroing first means an entity that is not seeking, or whose target is inactive, stands
		// still this frame.
		velocity.set(0, 0);
		if (!steering.isSeeking()) {
			return;
		}
		Entity target = steering.getTarget();
		float reach = steering.getReachDistance();
		if (target != null && !steering.isTargetAtPosition()) {
			// An inactive target returns with velocity at zero and leaves the seeked flag as it
			// was.
			if (!target.isActive()) {
				return;
			}
			Transform targetTransform = transformMapper.get(target);
			tmp.set(targetTransform.getX(), targetTransform.getY());
			Border targetBorder = borderMapper.getSafe(target);
			if (targetBorder != null) {
				reach += targetBorder.getRadius();
			}
		} else {
			tmp.set(steering.getTargetX(), steering.getTargetY());
		}
		Border border = borderMapper.getSafe(e);
		if (border != null) {
			reach += border.getRadius();
		}
		tmp.sub(transform.getX(), transform.getY());
		float distance = tmp.len();
		steering.setSeeked(distance <= reach);
		// The speed is the smaller of the max speed and the speed that covers the remaining gap in
		// one frame, with the delta floored to avoid dividing by zero. For example, with max 200
		// and delta 0.1: at distance 50 and reach 20 the speed is min(200, 300) = 200; at distance
		// 25 it is min(200, 50) = 50, which covers exactly the 5 units left.
		if (distance > reach) {
			// arrive: never overshoot the reach circle in one step
			float speed = Math.min(steering.getMaxSpeed() * steering.getSpeedRatio(),
					(distance - reach) / Math.max(world.getDelta(), 0.0001f));
			// nor() then mul() turns the offset into a vector whose length is the chosen speed.
			tmp.nor().mul(speed);
			velocity.set(tmp.x, tmp.y);
		}
	}
}
