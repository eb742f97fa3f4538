/*
 * Counts down each Expire component by the world delta and deletes its entity from the world once
 * isExpired reports true.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Expire;

/**
 * Deletes entities whose Expire time has run out (blood, dead bodies).
 */
public class RemovalSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Expire> expireMapper;

	public RemovalSystem() {
		super(Aspect.getAspectForAll(Expire.class));
	}

	@Override
	protected void process(Entity e) {
		Expire expire = expireMapper.get(e);
		expire.decrease(world.getDelta());
		if (expire.isExpired()) {
			// Deletion takes the entity out of every system, so it is not processed here again.
			e.deleteFromWorld();
		}
	}
}
