/*
 * Per-step visual update for every entity with a Visual, using the world's delta. Each entity's
 * Velocity chooses walk or idle unless an attack clip plays. The Visual is then advanced, the
 * AutoFlipX mirror is set from movement or from the weapon target, and the oldest Noticer line
 * ages.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

/**
 * Picks each animated Visual's clip (walk while moving, idle otherwise, an attack runs to its end),
 * advances its frames, mirrors AutoFlipX entities to face their way or their weapon target, and
 * counts down the shown Noticer line.
 */
public class AnimationSystem extends EntityProcessingSystem {
	@Mapper private ComponentMapper<Visual> visualMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	@Mapper private ComponentMapper<AutoFlipX> autoFlipXMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;

	public AnimationSystem(LevelShared shared) {
		super(Aspect.getAspectForAll(Visual.class));
	}

	@Override
	protected void process(Entity e) {
		float dt = world.getDelta();
		Visual visual = visualMapper.get(e);
		Velocity velocity = velocityMapper.getSafe(e);
		boolean moving = velocity != null && (velocity.getX() != 0 || velocity.getY() != 0);
		// Only entities with an animator get a clip choice, and a playing attack clip is never
		// replaced here.
		if (visual.animator() != null && visual.animator().getCurrentPlayID() != U.A_ATTACK) {
			visual.animator().play(moving ? U.A_WALK : U.A_IDLE);
		}
		visual.update(dt);

		AutoFlipX autoFlipX = autoFlipXMapper.getSafe(e);
		if (autoFlipX != null) {
			Weapon weapon = weaponMapper.getSafe(e);
			// A live weapon target overrides movement. Example: target at x 100 and entity at x
			// 140 give dx -40, so the sprite is mirrored even while walking right.
			float dx = moving ? velocity.getX() : 0;
			if (weapon != null && weapon.getTarget() != null && weapon.getTarget().isActive()) {
				dx = transformMapper.get(weapon.getTarget()).getX() - transformMapper.get(e).getX();
			}
			// A dx of 0 (standing, no target) keeps the last facing instead of snapping back.
			if (dx != 0) {
				autoFlipX.setLastFlip(dx < 0);
			}
			// The absolute value is taken first, so repeating this every frame never flips twice;
			// the sign comes only from lastFlip.
			float scaleX = Math.abs(visual.getScaleX());
			visual.setScale(autoFlipX.getLastFlip() ? -scaleX : scaleX, visual.getScaleY());
		}

		Noticer noticer = noticerMapper.getSafe(e);
		// Only the first line ages; later lines wait until it is removed.
		if (noticer != null && !noticer.getLines().isEmpty()) {
			Noticer.NoticeLine line = noticer.getLines().getFirst();
			line.decreaseLiveTime(dt);
			if (line.isFinish()) {
				noticer.getLines().removeFirst();
			}
		}
	}
}
