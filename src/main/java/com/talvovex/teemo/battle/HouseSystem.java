/*
 * Runs over every entity with Transform and Border but only adjusts those that also have Velocity
 * and Steering. Each mover is compared against every other bordered entity in a pairwise loop.
 * Each neighbour closer than the combined radii plus a margin adds a weighted push away, and a
 * static border also adds a slide along its rim. The push is scaled by the mover's max speed,
 * added to its current velocity, and the result is capped at that speed. The system changes the
 * velocity already set this frame, so a later reset of velocity would discard its push.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.LevelShared;

/**
 * Separation and obstacle avoidance: bends the velocity of every moving bordered entity away from
 * the borders near it. Other movers push it apart; static borders (houses, obstacles) also turn it
 * sideways along their rim, so it flows around them instead of stopping in front of them.
 */
public class HouseSystem extends EntitySystem {
	/**
	 * Extra gap in world units: 10 between movers and 30 around static borders.
	 */
	private static final float MARGIN = 10f;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Border> borderMapper;
	private final Vector2 push = new Vector2();
	private final Vector2 away = new Vector2();
	private final Vector2 moved = new Vector2();

	public HouseSystem(LevelShared shared) {
		super(Aspect.getAspectForAll(Transform.class, Border.class));
	}

	/**
	 * Whether a moving entity seeks the same point (not an entity) that the other already reached.
	 */
	private static boolean sameSpot(Steering steering, Steering other) {
		// True only when both seek the same stored point with no target entity and the other one
		// has already reached it.
		return other != null && steering.getTarget() == null && other.getTarget() == null
				&& other.isSeeked() && steering.isSeeking() && other.isSeeking()
				&& steering.getTargetX() == other.getTargetX() && steering.getTargetY() == other.getTargetY();
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			Velocity velocity = velocityMapper.getSafe(e);
			Steering steering = steeringMapper.getSafe(e);
			if (velocity == null || steering == null) {
				continue;
			}
			Transform t = transformMapper.get(e);
			float radius = borderMapper.get(e).getRadius();
			float maxSpeed = steering.getMaxSpeed() * steering.getSpeedRatio();
			push.set(0, 0);
			boolean arrived = false;
			for (int j = 0; j < entities.size(); j++) {
				Entity other = entities.get(j);
				if (other == e) {
					continue;
				}
				Transform o = transformMapper.get(other);
				boolean moves = velocityMapper.has(other);
				// static borders are avoided from further away
				float min = radius + borderMapper.get(other).getRadius() + (moves ? MARGIN : 3 * MARGIN);
				away.set(t.getX() - o.getX(), t.getY() - o.getY());
				float distance = away.len();
				if (distance >= min) {
					continue;
				}
				// Two entities at the same position get a unit direction rotated by 37 degrees per
				// index i, so stacked movers split apart in different directions.
				if (distance < 0.001f) {
					away.set(1, 0).rotate(i * 37);
				} else {
					away.mul(1 / distance);
				}
				// The weight falls linearly from 1 with the centres together to 0 at the limit;
				// for example, distance 15 with min 30 gives 0.5.
				float weight = 1 - distance / min;
				if (moves) {
					push.add(away.x * weight, away.y * weight);
					// Arrival needs real overlap, closer than min without the margin, with a mover
					// already standing at the shared point.
					arrived |= distance < min - MARGIN && sameSpot(steering, steeringMapper.getSafe(other));
				} else if (other != steering.getTarget()) {
					// Static borders push three times as hard. The mover's own target entity is
					// skipped, so it can reach a house it seeks.
					push.add(away.x * weight * 3, away.y * weight * 3);
					// slide along the rim on the side the entity is already heading to
					moved.set(-away.y, away.x);
					// Flipping the tangent when it opposes the velocity keeps the slide on the
					// side the mover already heads toward; at zero velocity the first tangent is
					// kept.
					if (moved.x * velocity.getX() + moved.y * velocity.getY() < 0) {
						moved.mul(-1);
					}
					push.add(moved.x * weight * 2, moved.y * weight * 2);
				}
			}
			// The stop happens before the push is applied, so a nonzero push can still give the
			// mover some velocity this frame.
			if (arrived) {
				// bumped into one already standing at the same spot: stand here too
				steering.setSeeked(true);
				velocity.set(0, 0);
			}
			if (push.x == 0 && push.y == 0) {
				continue;
			}
			// push.mul changes push in place, which is harmless because push is reset for each
			// mover. Example: velocity (100, 0), push (0, 0.5) and max 100 give (100, 50), which
			// is limited to length 100.
			moved.set(velocity.getX(), velocity.getY()).add(push.mul(maxSpeed)).limit(maxSpeed);
			velocity.set(moved.x, moved.y);
		}
	}
}
