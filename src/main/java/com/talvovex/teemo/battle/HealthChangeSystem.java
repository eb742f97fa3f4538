/*
 * process applies each queued ReceiveHealthData entry of an entity with Side, Health and
 * Transform, in order. Damage is scaled up by the rock-paper-scissors armor matchup and down by
 * the receiver's armor value, while heals pass through unchanged. Lance hits queue life-steal back
 * to the sender. The first entry that brings health to zero ends the loop and may pay gold to a
 * player sender. Afterwards the queue is cleared, health is clamped to the maximum and stored. At
 * zero the entity is deleted and LevelShared's counters are decremented, mirroring the increments
 * made in inserted.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.Bag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

/**
 * Applies each entity's queued health changes once per frame, then handles death, kill rewards,
 * alive-unit counts and the blood effect.
 */
public class HealthChangeSystem extends EntityProcessingSystem {

	private LevelShared levelShared = null;
	/**
	 * Per-side values, indexed through LevelHelper.getSideAsIndex; they supply the life-steal
	 * percent and the kill gold.
	 */
	private LevelValues[] levelValues = null;
	
	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Health> healthMapper;
	@Mapper private ComponentMapper<Armor> armorMapper;
	@Mapper private ComponentMapper<BattleData> battleDataMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<AutoFlipX> autoFlipXMapper;

	public HealthChangeSystem(LevelShared levelShared, LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(
				Side.class,
				Health.class,
				Transform.class));
		this.levelShared = levelShared;
		this.levelValues = levelValues;
	}

	@Override
	protected void inserted(Entity e) {
		Side side = sideMapper.get(e);
		int sideValue = side.getSide();

		BattleData battleData = battleDataMapper.getSafe(e);

		if (sideValue == U.PLAYER || sideValue == U.PLAYER_SECOND) {
			if (battleData != null) {
				// Armor is read without a null check, so player-side entities with BattleData must
				// carry Armor.
				Armor armor = armorMapper.get(e);
				Armor.ArmorKind armorKind = armor.getKind();

				levelShared.addPlayerSpawned(sideValue);
				// Armor kinds other than SWORD, ARROW and LANCE count as spawned but change no
				// alive counter.
				switch (armorKind) {
				case SWORD:
					levelShared.increaseNumAliveSoldiers(sideValue);
					break;
				case ARROW:
					levelShared.increaseNumAliveArchers(sideValue);					
					break;
				case LANCE:
					levelShared.increaseNumAliveKnights(sideValue);
					break;
				default:
					break;
				}
			}
		} else if (sideValue == U.ENEMY) {
			if (battleData != null) {
				levelShared.addSpawnedEnemy();
			}
		}

	}

	@Override
	protected void process(Entity e) {
		Side side = sideMapper.get(e);
		int sideValue = side.getSide();
		
		// Get health component
		Health health = healthMapper.get(e);
		Bag<Health.ReceiveHealthData> receivedHealthDatas = health.getReceiveHealthData();

		// This is the starting value; every entry adds to newHealth, and the component is written
		// only once, after the loop.
		final int previousHealth = health.getCurrentHealth();
		int newHealth = previousHealth;

		Armor armor = armorMapper.getSafe(e);
		// An entity without Armor is treated as NONE, so it has no matchup weakness and no armor
		// reduction.
		Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;

		if (armor != null) {
			armorKind = armor.getKind();
		}

		for (int i = 0; i < receivedHealthDatas.size(); i++) {
			Health.ReceiveHealthData receivedHealthData = receivedHealthDatas.get(i);
			Armor.ArmorKind senderArmorKind = receivedHealthData.getSenderArmorKind();
			int senderSideValue = receivedHealthData.getSenderSide();

			// Rock paper scissor
			int amount = receivedHealthData.getAmount();
			// The matchup and armor reduction apply only to damage (negative amounts); positive
			// amounts are heals and are added unchanged.
			if (amount < 0) {
				if (armorKind == Armor.ArmorKind.SWORD && senderArmorKind == Armor.ArmorKind.ARROW) {
					// The compound assignment casts back to int and truncates toward zero, e.g. -7
					// * 1.5 = -10.5 becomes -10.
					amount *= 1.5f;
				} else if (armorKind == Armor.ArmorKind.ARROW && senderArmorKind == Armor.ArmorKind.LANCE) {
					amount *= 1.5f;
				} else if (armorKind == Armor.ArmorKind.LANCE && senderArmorKind == Armor.ArmorKind.SWORD) {
					amount *= 1.5f;
				}
				if (armor != null) {
					// A factor of (2 - value) leaves damage unchanged at value 1 and halves it at
					// 1.5, e.g. -10 becomes -5. A value of 2 or more zeroes or flips the sign,
					// which the clamp below turns into -1.
					amount *= (2 - armor.getValue());
					if(amount >=0) {
						amount = -1; // must atleast -1 hp
					}
				}
				newHealth += amount;
			} else {
				newHealth += amount;
			}
			
			// Lance life-steal is queued into the sender's own Health list, not applied directly.
			// It takes effect when the sender is next processed. The sender must have Side and
			// Armor. Example: 20 damage at 0.25 gives 5 hp.
			if (amount < 0) {
				// Enemy senders and hits from the receiver's own side never heal the sender.
				if (sideValue != senderSideValue
						&& (senderSideValue == U.PLAYER
								|| senderSideValue == U.PLAYER_SECOND)) {
					
					// Receive hp from lance
					if (senderArmorKind == Armor.ArmorKind.LANCE) {
						Health senderHealth = healthMapper.getSafe(receivedHealthData.getSender());
						float knightDamageToHealth = 
								levelValues[LevelHelper.getSideAsIndex(senderSideValue)]
										.f(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT);
						// A zero or negative percent, or a sender without Health, skips the bonus.
						// The cast truncates, so 3 damage at 0.25 gives (int) 0.75 = 0 hp.
						if (knightDamageToHealth > 0f && senderHealth != null) {
							int bonusHp = (int) (-amount * knightDamageToHealth);
							Entity sender = receivedHealthData.getSender();
							// The queued entry is positive and comes from the sender's own side,
							// so when it is applied it triggers neither life-steal nor kill gold.
							senderHealth.receiveHealthData(
									sender,
									sideMapper.get(sender).getSide(),
									armorMapper.get(sender).getKind(),
									bonusHp);								
						}
					}
				}
			}
			
			// Processing stops at the first lethal entry, so only that sender earns gold. Later
			// entries, heals included, are dropped by the clear below.
			if (newHealth <= 0) {
				// Health never goes below zero; zero is the death marker checked after the loop.
				newHealth = 0;
				// Gold goes only to a player sender on another side. SWORD and PURE senders read
				// different level keys, and other armor kinds earn nothing.
				if (sideValue != senderSideValue
						&& (senderSideValue == U.PLAYER
								|| senderSideValue == U.PLAYER_SECOND)) {
					
					if (senderArmorKind == Armor.ArmorKind.SWORD) {
						levelShared.addResource(
								senderSideValue,
								U.GOLD,
								levelValues[
									LevelHelper.getSideAsIndex(senderSideValue)
									].i(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD));
					} else if (senderArmorKind == Armor.ArmorKind.PURE) {
						levelShared.addResource(
								senderSideValue,
								U.GOLD,
								levelValues[
									LevelHelper.getSideAsIndex(senderSideValue)
									].i(U.KI_CATAPULT_KILL_GET_GOLD));						
					}
				}
				break;
			}
		}

		// This compares against the stored health before the max clamp. It needs newHealth > 0, so
		// a killing blow shows no blood.
		if (health.isBloodEffect()
				&& (health.getCurrentHealth() - newHealth) > 0
				&& newHealth > 0) {
			
			// Effect
			Transform transform = transformMapper.get(e);
			// The blood is a separate short-lived entity. It sits 15 to the left when not flipped
			// (15 to the right when flipped) and 30 up, is drawn at dz -35, and is removed by
			// Expire after 0.2 seconds.
			Entity effect = world.createEntity();
			float dir = 1;
			// Any entity with the blood effect enabled must also carry AutoFlipX.
			if (autoFlipXMapper.get(e).getLastFlip()) {
				dir = -1;
			}
			effect.addComponent(new Transform(
					  transform.getX() - 15 * dir
					, transform.getY() + 30
					).setDz(-35));
			Visual visual = new Visual(ResourceManager.bloodEffect0);
			// A negative x scale mirrors the sprite so it matches the entity's flip.
			visual.setScale(dir, 1);
			effect.addComponent(visual);
			effect.addComponent(new Expire(0.2f));
			effect.addToWorld();
		}

		// The queue is consumed every frame, so no change is applied twice.
		receivedHealthDatas.clear();
		
		// The max is clamped after all entries, so heals can't leave health above max.
		if (newHealth > health.getMaxHealth()) {
			newHealth = health.getMaxHealth();
		}
		
		health.setCurrentHealth(newHealth);

		// Any frame that ends at exactly zero deletes the entity, including one that starts at
		// zero with nothing queued.
		if (newHealth == 0) {
			// BattleData is read before deletion, so the counters below can tell units apart from
			// other entities that carry health.
			BattleData battleData = battleDataMapper.getSafe(e);
			e.deleteFromWorld();

			if (sideValue == U.ENEMY) {
				if (battleData != null) {
					levelShared.addKilledEnemy();
				}
			} else if (sideValue == U.PLAYER || sideValue == U.PLAYER_SECOND) {
				if (battleData != null) {
					levelShared.addPlayerKilled(sideValue);
					// This uses the armor kind read at the start of process, matching the
					// increment made in inserted.
					switch (armorKind) {
					case SWORD:
						levelShared.decreaseNumAliveSoldiers(sideValue);
						break;
					case ARROW:
						levelShared.decreaseNumAliveArchers(sideValue);					
						break;
					case LANCE:
						levelShared.decreaseNumAliveKnights(sideValue);
						break;
					default:
						break;
					}
				}
			} else {
				// Outside debug builds, an entity with an unexpected side dies with only the
				// sound.
				if (Global.DEBUG) {
					throw new Error("Some thing have health that die but do not have correct side");
				}
			}
			
			// Only PLAYER uses the first die sound; PLAYER_SECOND and enemies share the second.
			AudioManager.playSound(
					sideValue == U.PLAYER ? ResourceManager.dieSound[0] : ResourceManager.dieSound[1]);
		}

	}

}
