/*
 * Applies slow-down affecters to movement: while an affecter is live, its ratio is written to the
 * entity's Steering every frame and its life shortens by the frame delta. Once it reports
 * finished, the speed ratio returns to 1 and the affecter is removed so the entity leaves this
 * system.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.WeaponAbilities;

public class SlowDownSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<WeaponAbilities.SlowDownAffecter> slowDownMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;
	
	public SlowDownSystem() {
		super(Aspect.getAspectForOne(WeaponAbilities.SlowDownAffecter.class));
	}

	@Override
	protected void process(Entity entity) {
		float dt = world.getDelta();
		
		WeaponAbilities.SlowDownAffecter slowDown = slowDownMapper.getSafe(entity);
		if (slowDown != null) {
			// The ratio is rewritten each frame, so any other speed ratio set on the same Steering
			// is overwritten while the slow lasts.
			if (!slowDown.isFinish()) {
				// Continue slow down
				slowDown.decreaseLiveTime(dt);
				Steering steering = this.steeringMapper.getSafe(entity);
				if (steering != null) {
					steering.setSpeedRatio(slowDown.getSlowDownRatio());
				}
			} else {
				// Restore speed
				Steering steering = this.steeringMapper.getSafe(entity);
				if (steering != null)
					steering.setSpeedRatio(1f);
				
				// Remove slow-down affecter to avoid process again
				entity.removeComponent(slowDown);
			}
		}
	}
}
