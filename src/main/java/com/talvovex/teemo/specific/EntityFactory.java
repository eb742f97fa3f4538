/*
 * Turns ProduceDef records into Artemis entities. create adds Transform and Side to every entity,
 * then a switch on the type adds the rest, reading numbers from the LevelValues table of the
 * owner's side. setLevelValues must be called before create, because every case reads levelValues;
 * it also hands the tables to LevelShared. Ids come from one counter, so both peers must create
 * entities in the same order for their UIDs to match. Only the main house adds entities to the
 * world itself, namely its two super weapons.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.AutoFlipX;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Hud;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.componentsupport.BulletDef;

/**
 * Builds every kind of battle entity from a ProduceDef with the side's LevelValues. Entities are
 * returned un-added (callers addToWorld). Selectable things get a UID in creation order.
 */
public class EntityFactory {
	/**
	 * Armor kind per enemy type, indexed by ProduceDef.index. It sets both the enemy's armor and
	 * its weapon sound, and only a MAGIC entry makes a spinning bullet.
	 */
	private static final Armor.ArmorKind[] ENEMY_ARMOR = { Armor.ArmorKind.SWORD,
			Armor.ArmorKind.SWORD, Armor.ArmorKind.ARROW, Armor.ArmorKind.LANCE,
			Armor.ArmorKind.ARROW, Armor.ArmorKind.LANCE, Armor.ArmorKind.SWORD,
			Armor.ArmorKind.ARROW, Armor.ArmorKind.LANCE, Armor.ArmorKind.SWORD,
			Armor.ArmorKind.MAGIC, Armor.ArmorKind.SWORD };
	/**
	 * Seconds per animation frame for every unit.
	 */
	private static final float FRAME_TIME = 0.15f;
	/**
	 * Flight speed shared by all unit bullets.
	 */
	private static final float BULLET_SPEED = 500;

	private int themeIndex = 0;
	private World world = null;
	private LevelShared shared = null;
	private LevelValues[] levelValues = null;
	/**
	 * Starts at 1, so no entity made by this factory gets UID 0.
	 */
	private int nextUID = 1;

	public EntityFactory(int themeIndex, World world, LevelShared shared,
			LevelEffectManager effectManager) {
		this.themeIndex = themeIndex;
		this.world = world;
		this.shared = shared;
	}

	public void setLevelValues(LevelValues[] levelValues) {
		this.levelValues = levelValues;
		shared.setLevelValues(levelValues);
	}

	public LevelValues[] getLevelValues() {
		return levelValues;
	}

	public Entity create(ProduceDef def) {
		int side = def.side;
		// s picks the side's LevelValues and its texture row: PLAYER_SECOND uses 1, any other side
		// 0.
		int s = LevelHelper.getSideAsIndex(side);
		LevelValues lv = levelValues[s];
		Entity e = world.createEntity();
		// The same Transform is later handed to selectable or unit, so the Hud reads this
		// position.
		Transform transform = new Transform(def.x, def.y);
		e.addComponent(transform);
		e.addComponent(new Side(side));
		switch (def.type) {
		case MainHouse: {
			// The U key tables are arrays: buildings and super weapons always read entry 0, while
			// units read entry def.index.
			e.addComponent(new Health(lv.i(U.KI_MAIN_HOUSE_HEATH[0]), false));
			e.addComponent(new Border(U.OBSTACLE_BORDER, 80));
			e.addComponent(new Visual(ResourceManager.mainHouse[s][0]));
			selectable(e, transform, 80, Selection.SelectionIcon.Researching, 2f);
			// Registered with level 0 before its super weapons are made.
			shared.setMainHouse(side, e);
			shared.setMainHouseLevel(side, 0);
			// Calls create again at the house position: slot 0 makes the catapult and slot 1 the
			// healer. Each is added to the world at once, while the house itself is returned
			// un-added.
			for (int slot = 0; slot < 2; slot++) {
				ProduceDef weapon = new ProduceDef(slot == 0 ? ProduceDef.ProductType.Catapult
						: ProduceDef.ProductType.Healer, side, def.x, def.y);
				create(weapon).addToWorld();
			}
			break;
		}
		case Catapult:
		case Healer: {
			int slot = def.type == ProduceDef.ProductType.Catapult ? SuperWeapon.CATAPULT : SuperWeapon.HEALER;
			if (slot == SuperWeapon.CATAPULT) {
				e.addComponent(new SuperWeapon(slot, lv.f(U.KF_CATAPULT_TIME_OUT[0]),
						lv.f(U.KF_CATAPULT_RANGE[0]), lv.i(U.KI_CATAPULT_DAMAGE[0]),
						lv.f(U.KF_CATAPULT_AOE_RADIUS[0])));
			} else {
				e.addComponent(new SuperWeapon(slot, lv.f(U.KF_HEALER_TIME_OUT[0]),
						lv.f(U.KF_HEALER_RANGE[0]), lv.i(U.KI_HEALER_HEALTH[0]),
						lv.f(U.KF_HEALER_AOE_RADIUS[0])));
			}
			// PURE marks the catapult as the killer, which pays KI_CATAPULT_KILL_GET_GOLD
			e.addComponent(new Armor(Armor.ArmorKind.PURE));
			// Super weapons get a UID without going through selectable, so they have no Hud,
			// Touchable or progress bar.
			addUID(e);
			shared.setSuperWeapon(side, slot, e);
			break;
		}
		case BuildingPlace:
			e.addComponent(new Visual(ResourceManager.buildingPlace));
			// A place for a house: selectable, but with no Health or Border.
			selectable(e, transform, 50, Selection.SelectionIcon.None, 1f);
			break;
		case SoldierHouse:
			house(e, transform, def, U.KF_SOLDIER_HOUSE_TIME_OUT, U.KI_SOLDIER_HOUSE_GOLD,
					U.KI_SOLDIER_HOUSE_TREE, ProduceDef.ProductType.Soldier, U.KF_SOLDIER_TIME_OUT,
					U.KI_SOLDIER_GOLD, U.KI_SOLDIER_TREE, ResourceManager.soldierHouse[s][0]);
			break;
		case ArcherHouse:
			house(e, transform, def, U.KF_ARCHER_HOUSE_TIME_OUT, U.KI_ARCHER_HOUSE_GOLD,
					U.KI_ARCHER_HOUSE_TREE, ProduceDef.ProductType.Archer, U.KF_ARCHER_TIME_OUT,
					U.KI_ARCHER_GOLD, U.KI_ARCHER_TREE, ResourceManager.archerHouse[s][0]);
			break;
		case KnightHouse:
			house(e, transform, def, U.KF_KNIGHT_HOUSE_TIME_OUT, U.KI_KNIGHT_HOUSE_GOLD,
					U.KI_KNIGHT_HOUSE_TREE, ProduceDef.ProductType.Knight, U.KF_KNIGHT_TIME_OUT,
					U.KI_KNIGHT_GOLD, U.KI_KNIGHT_TREE, ResourceManager.knightHouse[s][0]);
			break;
		case GoldMine:
		case GoldMineBig:
		case Tree:
		case TreeBig: {
			// gold and big choose one of four sets of keys, texture and sizes. For example TreeBig
			// reads KI_TREE_BIG_TOTAL_AMOUNT and KF_COLLECT_TREE_BIG_TIME_OUT, uses the theme's
			// treeBig, and gets border 50, touch radius 60 and circle scale 1.4.
			boolean gold = def.type == ProduceDef.ProductType.GoldMine
					|| def.type == ProduceDef.ProductType.GoldMineBig;
			boolean big = def.type == ProduceDef.ProductType.GoldMineBig
					|| def.type == ProduceDef.ProductType.TreeBig;
			int total = gold ? (big ? U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT : U.KI_GOLD_MINE_TOTAL_AMOUNT)
					: (big ? U.KI_TREE_BIG_TOTAL_AMOUNT : U.KI_TREE_TOTAL_AMOUNT);
			// timeOut holds a key, not seconds; lv.f looks up its float value below.
			int timeOut = gold ? (big ? U.KF_COLLECT_GOLD_BIG_TIME_OUT : U.KF_COLLECT_GOLD_TIME_OUT)
					: (big ? U.KF_COLLECT_TREE_BIG_TIME_OUT : U.KF_COLLECT_TREE_TIME_OUT);
			e.addComponent(new Collecting(gold ? U.GOLD : U.TREE, lv.i(total), lv.f(timeOut)));
			TextureRegion region = gold ? (big ? ResourceManager.goldMineBig : ResourceManager.goldMine)
					: (big ? ResourceManager.treeBig[themeIndex] : ResourceManager.tree[themeIndex]);
			e.addComponent(new Visual(region));
			e.addComponent(new Border(U.OBSTACLE_BORDER, big ? 50 : 35));
			selectable(e, transform, big ? 60 : 45, gold ? Selection.SelectionIcon.Gold
					: Selection.SelectionIcon.Tree, big ? 1.4f : 1f);
			break;
		}
		case Soldier:
			// Units read every stat at def.index, their level, so a ProduceDef with index 2 takes
			// entry 2 of each key array.
			unit(e, transform, s, Armor.ArmorKind.SWORD, lv.i(U.KI_SOLDIER_HEALTH[def.index]),
					lv.f(U.KF_SOLDIER_ARMOR_VALUE[def.index]), lv.f(U.KF_SOLDIER_MAX_SPEED[def.index]),
					new Weapon(lv.i(U.KI_SOLDIER_WEAPON_DAMAGE[def.index]),
							lv.f(U.KF_SOLDIER_WEAPON_RANGE[def.index]),
							lv.f(U.KF_SOLDIER_WEAPON_DELTA_TIME[def.index]), null, Weapon.WeaponSound.Sword),
					ResourceManager.soldier[s][def.index]);
			break;
		case Archer:
			// Archers are the only player units with a bullet; soldiers and knights pass null and
			// hit directly.
			unit(e, transform, s, Armor.ArmorKind.ARROW, lv.i(U.KI_ARCHER_HEALTH[def.index]),
					lv.f(U.KF_ARCHER_ARMOR_VALUE[def.index]), lv.f(U.KF_ARCHER_MAX_SPEED[def.index]),
					new Weapon(lv.i(U.KI_ARCHER_WEAPON_DAMAGE[def.index]),
							lv.f(U.KF_ARCHER_WEAPON_RANGE[def.index]),
							lv.f(U.KF_ARCHER_WEAPON_DELTA_TIME[def.index]),
							new BulletDef(ResourceManager.bullet[0], BULLET_SPEED, false, false, 0),
							Weapon.WeaponSound.Arrow),
					ResourceManager.archer[s][def.index]);
			break;
		case Knight:
			unit(e, transform, s, Armor.ArmorKind.LANCE, lv.i(U.KI_KNIGHT_HEALTH[def.index]),
					lv.f(U.KF_KNIGHT_ARMOR_VALUE[def.index]), lv.f(U.KF_KNIGHT_MAX_SPEED[def.index]),
					new Weapon(lv.i(U.KI_KNIGHT_WEAPON_DAMAGE[def.index]),
							lv.f(U.KF_KNIGHT_WEAPON_RANGE[def.index]),
							lv.f(U.KF_KNIGHT_WEAPON_DELTA_TIME[def.index]), null, Weapon.WeaponSound.Lance),
					ResourceManager.knight[s][def.index]);
			break;
		case Enemy: {
			// enemies always use the first side's table
			int t = def.index;
			LevelValues ev = levelValues[0];
			float range = ev.f(U.KF_ENEMY_WEAPON_RANGE[t]);
			Armor.ArmorKind kind = ENEMY_ARMOR[t];
			// Enemies with range over 100 shoot bullets whose texture cycles through bullet[1] to
			// bullet[7] by t, so t 8 uses bullet[2], and MAGIC bullets spin. Others get null and
			// strike directly.
			BulletDef bullet = range > 100 ? new BulletDef(ResourceManager.bullet[1 + t % 7],
					BULLET_SPEED, kind == Armor.ArmorKind.MAGIC, false, 0) : null;
			// MAGIC and any kind not named here fall through to the Magic sound.
			Weapon.WeaponSound sound = kind == Armor.ArmorKind.SWORD ? Weapon.WeaponSound.Sword
					: kind == Armor.ArmorKind.ARROW ? Weapon.WeaponSound.Arrow
							: kind == Armor.ArmorKind.LANCE ? Weapon.WeaponSound.Lance : Weapon.WeaponSound.Magic;
			// Passes -1 instead of s, so unit colours the health bar as an enemy's.
			unit(e, transform, -1, kind, ev.i(U.KI_ENEMY_HEALTH[t]), ev.f(U.KF_ENEMY_ARMOR_VALUE[t]),
					ev.f(U.KF_ENEMY_MAX_SPEED[t]), new Weapon(ev.i(U.KI_ENEMY_WEAPON_DAMAGE[t]), range,
							ev.f(U.KF_ENEMY_WEAPON_DELTA_TIME[t]), bullet, sound),
					ResourceManager.enemies[t]);
			break;
		}
		case Obstacle:
			// Only a Border of def.radius is added, so an obstacle is neither drawn nor
			// selectable.
			e.addComponent(new Border(U.OBSTACLE_BORDER, def.radius));
			break;
		}
		// A type with no case returns with just Transform and Side.
		return e;
	}

	/**
	 * A bullet flying from (sx, sy) to target (or to (tx, ty) once the target is gone).
	 */
	public Entity createBullet(BulletDef def, Entity shooter, float sx, float sy, Entity target,
			float tx, float ty, int damage) {
		Entity e = world.createEntity();
		// dz 40 raises the bullet's depth, so it draws over units at about the same y.
		e.addComponent(new Transform(sx, sy).setDz(40));
		e.addComponent(new Visual(def.getTexture()));
		e.addComponent(new Bullet(damage, def.getSpeed(), shooter, target, tx, ty)
				.setAoe(def.isAoe(), def.getAoeRadius()).setNeedSpin(def.isNeedSpin()));
		return e;
	}

	private void addUID(Entity e) {
		// Post-increment: the first call gives 1, the next 2, and so on.
		int uid = nextUID++;
		e.addComponent(new UID(uid));
		shared.registerUID(uid, e);
	}

	private void selectable(Entity e, Transform transform, float radius,
			Selection.SelectionIcon icon, float circleScale) {
		// The Selection, ProgressBar and Noticer made here are the same objects passed to the Hud,
		// so changes through the entity's components show in the Hud.
		Selection selection = new Selection().setIcon(icon).setSelectionVisualScale(circleScale);
		ProgressBar bar = new ProgressBar();
		Noticer noticer = new Noticer(2f, 0, ProgressBar.DEFAULT_DY + 40);
		e.addComponent(selection);
		e.addComponent(bar);
		e.addComponent(noticer);
		e.addComponent(new Hud(transform, selection, bar, noticer));
		e.addComponent(new Touchable(radius));
		addUID(e);
	}

	/**
	 * A house under construction; when done it trains level-0 units of unitType.
	 */
	private void house(Entity e, Transform transform, ProduceDef def, int timeKey, int goldKey,
			int treeKey, ProduceDef.ProductType unitType, int[] unitTime, int[] unitGold,
			int[] unitTree, final TextureRegion texture) {
		// Looks up the same side table that create picked.
		LevelValues lv = levelValues[LevelHelper.getSideAsIndex(def.side)];
		// Trains level-0 units at the house position, with time and costs from entry 0 of the unit
		// key arrays. Building holds it through addNextComponent instead of adding it to the
		// entity now.
		Generating generating = new Generating(def.side, lv.f(unitTime[0]), lv.i(unitGold[0]),
				lv.i(unitTree[0]), new ProduceDef(unitType, def.side, 0, def.x, def.y), 70);
		e.addComponent(new Building(lv.f(timeKey), lv.i(goldKey), lv.i(treeKey))
				.addNextComponent(generating).setVisualCommand(new Visual.VisualCommand() {
					@Override
					public void execute(Visual v) {
						v.setRegion(texture);
					}
				}).setSelectionCommand(new Selection.SelectionCommand() {
					@Override
					public void execute(Selection thiz) {
						thiz.setIcon(Selection.SelectionIcon.Trainning);
					}
				}));
		// Looks like a building place until the Building's visual command changes the region.
		e.addComponent(new Visual(ResourceManager.buildingPlace));
		e.addComponent(new Border(U.OBSTACLE_BORDER, 50));
		selectable(e, transform, 60, Selection.SelectionIcon.Building, 1.4f);
		// Must follow selectable, which is where the ProgressBar is added.
		e.getComponent(ProgressBar.class).setColorIndex(2);
	}

	/**
	 * A fighting unit; sideIndex -1 = enemy (red health bar).
	 */
	private void unit(Entity e, Transform transform, int sideIndex, Armor.ArmorKind kind, int health,
			float armor, float speed, Weapon weapon, TextureRegion[] frames) {
		e.addComponent(new Health(health, true));
		e.addComponent(new Armor(kind, armor));
		e.addComponent(weapon);
		e.addComponent(new BattleData());
		e.addComponent(new Steering(speed));
		e.addComponent(new Velocity());
		// Units get the unit border type with radius 15, unlike the obstacle border used by houses
		// and resources.
		e.addComponent(new Border(U.UNIT_BORDER, 15));
		e.addComponent(new Visual(frames, FRAME_TIME));
		e.addComponent(new AutoFlipX());
		ProgressBar bar = new ProgressBar();
		// Starts full, and is visible only if LevelShared's show-health setting is on at creation
		// time.
		bar.setRatio(1);
		bar.setVisible(shared.isShowHealth());
		// Only the Enemy case passes a negative index; player units pass s, which is 0 or 1.
		if (sideIndex < 0) {
			bar.setColorIndex(4);
		}
		e.addComponent(bar);
		e.addComponent(new Hud(transform, null, bar, null));
	}
}
