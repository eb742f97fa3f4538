/*
 * Copies weapon abilities from a WeaponAbilityAdder onto the entity's Weapon when an entity with
 * both components enters the system. It then removes the adder, so each adder is applied only
 * once. checkProcessing returns false, so the system does no per-frame work.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.WeaponAbilityAdder;

public class WeaponAbilityAttacher extends EntitySystem {
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<WeaponAbilityAdder> adderMapper;
	
	public WeaponAbilityAttacher() {
		super(Aspect.getAspectForAll(Weapon.class, WeaponAbilityAdder.class));
	}
	
	@Override
	protected boolean checkProcessing() {
		return false;
	}

	@Override
	protected void inserted(Entity entity) {
		Weapon weapon = weaponMapper.get(entity);
		WeaponAbilityAdder adder = adderMapper.get(entity);
		for (Weapon.WeaponAbility ability : adder.getAbilites()) {
			weapon.addAbility(ability);
		}
		entity.removeComponent(adder);
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}
}
