/*
 * Pushes apart overlapping circular borders once per world step. Only an entity with a Velocity is
 * pushed as the first of a pair. A pair of moving entities is visited once and splits the overlap,
 * while a static border never moves. Positions change in place, so later pairs see earlier
 * corrections.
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
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;

/**
 * Resolves overlaps of borders after moving: a moving entity is put back onto the rim of a static
 * border (house, obstacle), and two moving entities share the overlap.
 */
public class CollisionSystem extends EntitySystem {
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Border> borderMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	private final Vector2 away = new Vector2();

	public CollisionSystem() {
		super(Aspect.getAspectForAll(Transform.class, Border.class));
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			if (!velocityMapper.has(e)) {
				continue;
			}
			Transform t = transformMapper.get(e);
			float radius = borderMapper.get(e).getRadius();
			for (int j = 0; j < entities.size(); j++) {
				Entity other = entities.get(j);
				boolean otherMoves = velocityMapper.has(other);
				// each moving pair is handled once
				if (other == e || (otherMoves && j < i)) {
					continue;
				}
				Transform o = transformMapper.get(other);
				float min = radius + borderMapper.get(other).getRadius();
				away.set(t.getX() - o.getX(), t.getY() - o.getY());
				float distance = away.len();
				if (distance >= min) {
					continue;
				}
				// When the centres nearly coincide the direction is undefined. A unit vector
				// rotated by 37 degrees per index is used instead, so different entities get
				// different push directions.
				if (distance < 0.001f) {
					away.set(1, 0).rotate(i * 37);
				} else {
					away.mul(1 / distance);
				}
				// Example: radii 10 and 15 at distance 20 overlap by 5. Two moving entities each
				// shift 2.5; a moving entity against a static border shifts the full 5.
				float overlap = min - distance;
				if (otherMoves) {
					overlap /= 2;
					o.setXY(o.getX() - away.x * overlap, o.getY() - away.y * overlap);
				}
				t.setXY(t.getX() + away.x * overlap, t.getY() + away.y * overlap);
			}
		}
	}
}
