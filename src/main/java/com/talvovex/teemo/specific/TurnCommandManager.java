/*
 * Applies player commands to the entity world in one shared way, while subclasses decide when a
 * command runs and how the world is stepped. A subclass receives commands through addTurnCommand
 * and passes them to executeTurnCommand, either at once or at an agreed turn. executeTurnCommand
 * picks an action by the command's runtime class. Entities are found by UID through levelShared,
 * and per-side tuning comes from levelValues, indexed by LevelHelper.getSideAsIndex.
 */
package com.talvovex.teemo.specific;

import com.artemis.Component;
import com.artemis.ComponentAccess;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;

/**
 * Concrete managers implement addTurnCommand and update. executeTurnCommand is final, so every
 * manager gives a command the same effect.
 */
public abstract class TurnCommandManager {

	protected ComponentMapper<Selection> sm = null;
	protected ComponentMapper<Side> sidem = null;
	protected ComponentMapper<Building> bm = null;
	protected ComponentMapper<Collecting> cm = null;
	protected World world = null;

	protected LevelShared levelShared = null;
	/**
	 * One entry per side, read with LevelHelper.getSideAsIndex(side).
	 */
	protected LevelValues[] levelValues = null;
	protected EntityFactory entityFactory = null;
	protected LevelEffectManager levelEffectManager = null;

	public TurnCommandManager(World world, LevelShared levelShared, LevelValues[] levelValues,
			EntityFactory entityFactory, LevelEffectManager levelEffectManager) {
		this.world = world;
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.entityFactory = entityFactory;
		this.levelEffectManager = levelEffectManager;

		// The mappers are built once per world here and reused by every executeTurnCommand call.
		sm = ComponentMapper.getFor(Selection.class, this.world);
		sidem = ComponentMapper.getFor(Side.class, this.world);
		bm = ComponentMapper.getFor(Building.class, this.world);
		cm = ComponentMapper.getFor(Collecting.class, this.world);
	}

	public abstract void addTurnCommand(TurnCommand turnCommand);

	/**
	 * A command whose class matches none of the branches below is ignored without error.
	 */
	protected final void executeTurnCommand(TurnCommand turnCommand) {
		if (turnCommand instanceof SelectCommand) {
			SelectCommand sc = (SelectCommand) turnCommand;
			// sidem.get and sm.get are used rather than getSafe, so a selected entity is expected
			// to carry both Side and Selection.
			Entity entity = levelShared.getEntityWithUID(sc.getUID());
			Side side = sidem.get(entity);
			// Selecting an entity owned by another side hands it over to the selecting side.
			if (side.getSide() != sc.getSelecterSide()) {
				sidem.get(entity).setSide(sc.getSelecterSide());
			}
			Selection selection = sm.get(entity);
			selection.setSelected(true);
			Collecting collecting = cm.getSafe(entity);
			if (collecting != null) {
				// side is the object updated just above, so collecting amounts come from the new
				// owner's values and main house level.
				LevelValues levelValue = levelValues[LevelHelper.getSideAsIndex(side.getSide())];
				// The base amount depends on whether the kind is gold or tree, then grows with
				// main house level; for example base 10, level 2 and 3 extra per level give 10 + 2
				// * 3 = 16.
				int amount = collecting.getKind() == U.GOLD ? levelValue
						.i(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT) : levelValue
						.i(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT);
				int mainHouseLevel = levelShared.getMainHouseLevel(side.getSide());
				amount += mainHouseLevel
						* levelValue.getCacheAditionalAmoutPerCollectPerMainHouseLevel();
				collecting.setup(amount);
			}
		} else if (turnCommand instanceof AttackDefendCommand) {
			AttackDefendCommand adc = (AttackDefendCommand) turnCommand;
			levelShared.setAttacking(adc.getSide(), adc.isAttacking());
		} else if (turnCommand instanceof ReinforceCommand) {
			ReinforceCommand rc = (ReinforceCommand) turnCommand;
			LevelValues levelValue = levelValues[LevelHelper.getSideAsIndex(rc.getSide())];
			// Runs before the parking place index is read below, so the index passed reflects
			// whatever this call changes.
			levelShared.nextCallReinforce(rc.getSide());
			LevelHelper.callReinforce(
					rc.getSide(),
					levelShared,
					entityFactory,
					levelShared.getReinforceParkingPlaceIndex(rc.getSide()),
					levelValue.i(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS),
					levelValue.i(U.KI_CALL_REINFORCE_NUM_SOLDIERS),
					levelValue.i(U.KI_CALL_REINFORCE_NUM_ARCHER),
					levelValue.i(U.KI_CALL_REINFORCE_NUM_KNIGHT));
			AudioManager.playSound(ResourceManager.reinforceSound);
		} else if (turnCommand instanceof BuyResourceCommand) {
			BuyResourceCommand brc = (BuyResourceCommand) turnCommand;
			levelShared.addResource(brc.getSide(), brc.getKind(), brc.getAmount());
		} else if (turnCommand instanceof BuildAtCommand) {
			BuildAtCommand bac = (BuildAtCommand) turnCommand;
			ProduceDef produceDef = new ProduceDef(bac.getType(), bac.getSide(), bac.getX(),
					bac.getY());
			// The entity is added to the world before its Selection and Building are set up;
			// either component may be absent, hence getSafe.
			Entity entity = entityFactory.create(produceDef);
			entity.addToWorld();
			Selection selection = sm.getSafe(entity);
			if (selection != null) selection.setSelected(true);
			Building building = bm.getSafe(entity);
			if (building != null) building.setParkingPlaceIndex(bac.getParkingPlaceIndex());
			// The entity at the common place UID is deleted once the new entity stands there, and
			// it is expected to exist.
			Entity commonPlaceEntity = levelShared.getEntityWithUID(bac.getCommonPlaceUID());
			commonPlaceEntity.deleteFromWorld();
		} else if (turnCommand instanceof SuperWeaponFireAtCommand) {
			SuperWeaponFireAtCommand swfac = (SuperWeaponFireAtCommand) turnCommand;
			Entity entity = levelShared.getEntityWithUID(swfac.getUID());
			// The entity found by UID must carry a SuperWeapon, since the result is used without a
			// null check.
			SuperWeapon superWeapon = entity.getComponent(SuperWeapon.class);
			superWeapon.fire(swfac.getX(), swfac.getY());
		} else if (turnCommand instanceof ThunderCommand) {
			ThunderCommand tc = (ThunderCommand) turnCommand;
			int senderSide = tc.getSenderSide();
			// Deal pure damage to every enemy battle unit
			Bag<Component> components = ComponentAccess.getComponentsByType(world,
					ComponentType.getTypeFor(Health.class));
			// The bag is indexed by entity id, so slot i is paired with world.getEntity(i); empty
			// slots up to the capacity are skipped.
			for (int i = 0; i < components.getCapacity(); i++) {
				Health health = (Health) components.get(i);
				if (health != null) {
					Entity entity = world.getEntity(i);
					if (entity != null && entity.isActive()) {

						Side side = sidem.getSafe(entity);
						// Units without a Side and the sender's own units are left alone, and only
						// entities that also have BattleData are hit.
						if (side == null || side.getSide() == senderSide) continue;
						BattleData bd = entity.getComponent(BattleData.class);
						if (bd == null) continue;
						// The sender's main house is given as the source, with the fixed amount
						// -2000 of kind PURE.
						health.receiveHealthData(levelShared.getMainHouse(senderSide), senderSide,
								Armor.ArmorKind.PURE, -2000);
						Transform transform = entity.getComponent(Transform.class);
						if (transform != null) {
							levelEffectManager.playThunder(transform.getX(), transform.getY());
						}
					}
				}
			}
			// Hide the game background's visual for a moment
			Entity gameBackground = this.levelShared.getGameBackground();
			if (gameBackground != null && gameBackground.isActive()) {
				Scripting scripting = gameBackground.getComponent(Scripting.class);
				if (scripting != null) {
					// The script turns the visual off when initialised and counts timeOut down
					// from 1 by each update's delta. It then turns the visual back on and removes
					// itself; an entity without Visual just waits out the time and is removed.
					scripting.add(new Scripting.ScriptCode() {
						private Visual visual = null;
						private float timeOut = 1;

						@Override
						public void init(Scripting script, Entity entity) {
							this.visual = entity.getComponent(Visual.class);
							if (this.visual != null) {
								this.visual.setEnabled(false);
							}
						}

						@Override
						public void update(Scripting script, Entity entity, float delta) {
							this.timeOut -= delta;
							if (this.timeOut <= 0) {
								if (this.visual != null) {
									this.visual.setEnabled(true);
								}
								this.removeSelf();
							}
						}
					});
				}
			}
			AudioManager.playSound(ResourceManager.thunderSound);
		}
	}

	/**
	 * Advances the world for one frame; subclasses choose fixed or variable steps.
	 */
	public abstract void update(float delta);

}
