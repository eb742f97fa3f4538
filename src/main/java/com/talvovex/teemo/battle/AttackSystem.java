/*
 * Runs the combat step for every entity that has a side, weapon, transform and visual. Each frame
 * it drops dead or missing targets, keeps the attack animation playing, and counts down the weapon
 * delay until the weapon can fire. When the weapon fires, a weapon with a bullet definition spawns
 * a bullet entity, plus extra arrows for player-side archers. A weapon without one applies damage
 * at once through the public static dealDamage. Per-side level values drive archer criticals,
 * multi-shot counts and the knight splash radius.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentAccess;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.Bag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class AttackSystem extends EntityProcessingSystem {
	/**
	 * Scratch vector reused by the distance checks in both dealDamage and process, so it carries
	 * no meaning between calls and assumes single-threaded use.
	 */
	private static final Vector2 TMP_VECTOR = new Vector2();
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Weapon> weaponMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Armor> armorMapper;
	@Mapper private ComponentMapper<Visual> visualMapper;
	
	/**
	 * Indexed by side: slot 0 serves enemies, and allies use the slot returned by
	 * LevelHelper.getSideAsIndex.
	 */
	private LevelValues[] levelValues = null;
	private EntityFactory entityFactory = null;
	
	public AttackSystem(LevelValues[] levelValues, EntityFactory entityFactory) {
		super(Aspect.getAspectForAll(Side.class, Weapon.class, Transform.class, Visual.class));
		this.levelValues = levelValues;
		this.entityFactory = entityFactory;
	}

	/**
	 * Applies damage from damageSource to mainVictim and, when splash is set, to every other
	 * active entity with Health and a Side within splashRadius of (mainSourceX, mainSourceY).
	 * Positive damage only reaches other sides and negative damage only reaches the source's side,
	 * so a negative value works as healing. Health receives the negated value, e.g. damage 20
	 * arrives as a change of -20. Every entity hit gets a fresh affecter component for each weapon
	 * ability.
	 */
	public static void dealDamage(LevelValues levelValues,
			World world,
			Entity damageSource,
			Weapon weapon,
			int damage,
			boolean splash,
			float splashRadius,
			Entity mainVictim,
			float mainSourceX,
			float mainSourceY,
			ComponentMapper<Side> sideMapper
			) {
		// Calculate the damage source's armor kind
		Armor sourceArmor = damageSource.getComponent(Armor.class);
		// A source without armor counts as NONE, so it can never trigger the archer critical
		// below.
		Armor.ArmorKind sourceKind = Armor.ArmorKind.NONE;
		if (sourceArmor != null) {
			sourceKind = sourceArmor.getKind();
		}
		
		// Calculate the damage source's side
		int sourceSide = 0;
		// A source without a Side keeps side 0 for the splash filter.
		Side damageSourceSide = sideMapper.getSafe(damageSource);
		if (damageSourceSide != null) {
			sourceSide = damageSourceSide.getSide();
		}

		// Apply area of effect damage
		if (splash) {
			// Apply damage to everything nearby
			Bag<Component> healths = ComponentAccess.getComponentsByType(world, ComponentType.getTypeFor(Health.class));
			// The Health bag is scanned up to its capacity with empty slots skipped, and the slot
			// index is used as the entity id.
			for (int i =0; i < healths.getCapacity(); i++) {
				Health otherHealth = (Health)healths.get(i);
				if (otherHealth == null) continue;
				Entity otherEnt = world.getEntity(i);

				if (otherEnt == null) continue;
				if (!otherEnt.isActive()) continue;
				// The main victim is left out here because it is hit separately below; without
				// this it would take the damage twice.
				if (otherEnt == mainVictim) continue;

				// Check side first
				Side side = sideMapper.getSafe(otherEnt);
				if (side == null) continue;
				// If damage is enemy, damage only enemy
				// If damage is ally, restore health for ally
				if (!(	(damage > 0 && side.getSide() != sourceSide) ||
						(damage < 0 && side.getSide() == sourceSide)
						))
					continue;

				// Then check distance
				Transform otherTrans = otherEnt.getComponent(Transform.class);
				if (otherTrans == null) continue;
				// Distance is measured from the given source point, not from the main victim; e.g.
				// with radius 50 an entity 60 units away is skipped.
				TMP_VECTOR.set(otherTrans.getX(), otherTrans.getY()).sub(mainSourceX, mainSourceY);
				if (TMP_VECTOR.len() > splashRadius) continue;

				otherHealth.receiveHealthData(damageSource, sourceSide, sourceKind, -damage);

				// Add weapon ability affecter
				if (weapon != null) {
					if (weapon.getAbilites().size() > 0) {
						for (Weapon.WeaponAbility ability: weapon.getAbilites()) {
							otherEnt.addComponent(ability.createAffecter());
						}
						// changedInWorld is needed after adding components so that systems
						// matching the new affecters pick the entity up.
						otherEnt.changedInWorld();
					}
				}
			}
		}
		
		// Apply main damage
		if (mainVictim == null || !mainVictim.isActive()) return;
		Health health = mainVictim.getComponent(Health.class);
		if (health == null) return;
		
		// Do archer critical
		int finalDamage = damage;
		// Critical hits apply only to the main victim, never to splash targets, and only for
		// player-side sources.
		if (sourceSide == U.PLAYER ||
			sourceSide == U.PLAYER_SECOND) {

			// sourceKind is the source's armor kind, so critical hits apply only to player-side
			// ARROW attackers.
			if (sourceKind == Armor.ArmorKind.ARROW) {
				if (levelValues.getCacheArcherCriticalChance() > 0) {
					if (Global.rand.nextFloat() < levelValues.getCacheArcherCriticalChance()) {
						// Example: chance 0.25 and multiplier 1.5 turn damage 20 into 30 on about
						// one hit in four; the int cast truncates toward zero.
						finalDamage = (int)(damage * levelValues.getCacheArcherCrititcalX());
					}
				}
			}
		}
		
		health.receiveHealthData(damageSource, sideMapper.get(damageSource).getSide(), sourceKind, -finalDamage);
		if (weapon.getAbilites().size() > 0) {
			for (Weapon.WeaponAbility ability: weapon.getAbilites()) {
				mainVictim.addComponent(ability.createAffecter());
			}
			mainVictim.changedInWorld();
		}
		
	}

	@Override
	protected void process(Entity ent) {
		float dt = world.getDelta();

		Side side = sideMapper.get(ent);
		Weapon weapon = weaponMapper.get(ent);

		Entity target = weapon.getTarget();
		LevelValues levelVal;
		
		if (side.getSide() == U.ENEMY) {
			// Enemies use the values at index 0
			levelVal = this.levelValues[0];  
		} else { // Ally
			levelVal = this.levelValues[LevelHelper.getSideAsIndex(side.getSide())];
		}

		// A dead or missing target clears the weapon's target and returns before the delay
		// countdown, so the delay does not run down while no target is set.
		if (target == null || !target.isActive()) {
			weapon.setTarget(null);
			return;
		}

		// Update animation
		Visual visual = this.visualMapper.get(ent);
		Visual.Animator animator = visual.animator();

		// Start the attack animation unless it is already playing
		if (animator.getCurrentPlayID() != U.A_ATTACK) {
			// The attack animation is started with half the weapon delay whenever a different
			// animation is playing.
			animator.helperAttack(weapon.getDelayTime() * 0.5f);
		}

		// Firing and counting down exclude each other: the delay drops by dt only on frames where
		// the weapon cannot fire.
		if (weapon.isCanFire()) {
			weapon.next();
			
			// Calculate source armor kind
			Armor sourceArmor = this.armorMapper.getSafe(ent);
			Armor.ArmorKind sourceKind = Armor.ArmorKind.NONE;
			if (sourceArmor != null) {
				sourceKind = sourceArmor.getKind();
			}

			// Attack target
			Health health = target.getComponent(Health.class);
			// A target without Health is never hit, even though weapon.next() has already run for
			// this shot.
			if (health != null) {
				// Apply damage with bullet
				Transform trans = transformMapper.get(ent);
				Transform otherTrans = transformMapper.get(target);

				// With a bullet definition the damage travels in a bullet entity from shooter to
				// target, both points raised 30 units on y; without one, damage is dealt
				// immediately.
				BulletDef bulletDef = weapon.getBulletDef();
				
				// Check if a bullet generated
				if (bulletDef != null) {
					// Yes, generate a bullet

					this.entityFactory.createBullet(
							bulletDef,
							ent, trans.getX(), 30+trans.getY(),
							target, otherTrans.getX(), 30+otherTrans.getY(),
							weapon.getDamage())
							.addToWorld();
	
					// Do multi-shooting for ally archer
					if (	side.getSide() == U.PLAYER ||
							side.getSide() == U.PLAYER_SECOND) {

						if (sourceKind == Armor.ArmorKind.ARROW) {
							// Player-side ARROW attackers fire up to getCacheArcherMultiShoots
							// extra bullets, one per other-side entity within weapon range of the
							// shooter, chosen in entity-id order; e.g. a value of 2 with three
							// enemies in range targets the two lowest ids.
							if (levelVal.getCacheArcherMultiShoots() > 0) {

								Bag<Component> healths = ComponentAccess.getComponentsByType(world, ComponentType.getTypeFor(Health.class));
								int remain = levelVal.getCacheArcherMultiShoots();
								for (int i = 0; remain > 0 && i < healths.getCapacity(); i++) {
									Health otherHealth = (Health)healths.get(i);
									if (otherHealth == null) continue;
									Entity otherEnt = world.getEntity(i);
	
									if (otherEnt == null) continue;
									if (!otherEnt.isActive()) continue;
									if (otherEnt == target) continue;
									
									// Check side first
									Side s = sideMapper.getSafe(otherEnt);
									// Entities without a Side or on the shooter's own side are
									// never picked.
									if (s == null || s.getSide() == side.getSide()) continue;
									
									// Then check distance
									Transform theTransform = otherEnt.getComponent(Transform.class);
									if (theTransform == null) continue;
									TMP_VECTOR.set(theTransform.getX(), theTransform.getY()).sub(trans.getX(), trans.getY());
									if (TMP_VECTOR.len() > weapon.getRange()) continue;

									this.entityFactory.createBullet(
											bulletDef,
											ent, trans.getX(), 30+trans.getY(),
											otherEnt, theTransform.getX(), 30+theTransform.getY(),
											weapon.getDamage())
											.addToWorld();
									
									// Only a bullet actually fired counts against the remaining
									// shots, and the loop stops as soon as none remain.
									remain --;
								}
							}
						}
					}
					
					
				} else {
					// No, deal damage without bullet

					// Do knight area of effect
					if (	sourceKind == Armor.ArmorKind.LANCE &&
							(side.getSide() == U.PLAYER ||
							 side.getSide() == U.PLAYER_SECOND)) {
						// Player-side LANCE attackers with a positive radius splash around their
						// own position, not the target's; every other case hits only the target.
						if (levelVal.getCacheKnightAoeRadius() > 0) {
							dealDamage(levelVal,
									this.world, ent, weapon, 
									weapon.getDamage(), 
									true, levelVal.getCacheKnightAoeRadius(), 
									target, trans.getX(), trans.getY(),
									sideMapper);
						} else {
							dealDamage(levelVal,
									this.world, ent, weapon, 
									weapon.getDamage(), 
									false, 0, 
									target, 0, 0,
									sideMapper);
						}
					} else {
						dealDamage(levelVal,
								this.world, ent, weapon, 
								weapon.getDamage(), 
								false, 0, 
								target, 0, 0,
								sideMapper);
					}

				}
				
				// Make firing sound
				if (weapon.getSound() != Weapon.WeaponSound.None) {
					// The sound plays only for shots that reached a target with Health.
					AudioManager.playSoundQueue(ResourceManager.weaponsSound[weapon.getSound().getIndex()]);
				}
			}
		} else {
			weapon.decreaseCurrentDelayTime(dt);
		}
	}
}
