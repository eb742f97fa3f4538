/*
 * Hands each entity with a Scripting component the entity itself and the world delta on every
 * step, so its scripts can act on it.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Scripting;

/**
 * Runs the per-entity scripts once per step.
 */
public class UpdateSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Scripting> scriptingMapper;

	public UpdateSystem() {
		super(Aspect.getAspectForAll(Scripting.class));
	}

	@Override
	protected void process(Entity e) {
		scriptingMapper.get(e).update(e, world.getDelta());
	}
}
