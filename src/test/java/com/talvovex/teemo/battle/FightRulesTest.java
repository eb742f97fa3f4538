/*
 * Battle-rule tests on a bare artemis World. setUp installs a fresh Config with sound off and
 * registers HealthChangeSystem. Each test then adds only the systems it needs and calls initialize
 * before creating units. unit() makes a 100-health entity of a given side and armour at x,
 * fighter() adds battle parts to one, and run() advances the world in fixed 0.05 s steps, so every
 * timing asserted here is counted in those steps.
 */
package com.talvovex.teemo.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class FightRulesTest {
	/**
	 * JUnit builds a new instance for each test, so world, shared and values start fresh every
	 * time.
	 */
	private World world = new World();
	private LevelShared shared = new LevelShared();
	private LevelValues[] values = { new LevelValues(), new LevelValues() };

	@Before
	public void setUp() throws Exception {
		// settings with sound off, so the systems' sounds are skipped
		Constructor<Config> config = Config.class.getDeclaredConstructor();
		config.setAccessible(true);
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, config.newInstance());
		Config.setSoundEnable(false);
		shared.setLevelValues(values);
		world.setSystem(new HealthChangeSystem(shared, values));
	}

	/**
	 * The entity is added to the world at once, so every test calls world.initialize before using
	 * this.
	 */
	private Entity unit(int side, Armor.ArmorKind kind, float armor, float x) {
		Entity e = world.createEntity();
		e.addComponent(new Transform(x, 0));
		e.addComponent(new Side(side));
		e.addComponent(new Health(100, false));
		e.addComponent(new Armor(kind, armor));
		e.addToWorld();
		return e;
	}

	private void run(float seconds) {
		// One world step for each 0.05 s that starts below seconds: run(0.05f) is exactly one
		// step, and longer runs take about seconds / 0.05, since t adds up in float.
		for (float t = 0; t < seconds; t += 0.05f) {
			world.setDelta(0.05f);
			world.process();
		}
	}

	private int health(Entity e) {
		return e.getComponent(Health.class).getCurrentHealth();
	}

	@Test
	public void rockPaperScissorsAndArmourShapeDamage() {
		world.initialize();
		Entity archer = unit(U.ENEMY, Armor.ArmorKind.ARROW, 1, 0);
		Entity swordsman = unit(U.ENEMY, Armor.ArmorKind.SWORD, 1, 0);
		Entity soldier = unit(U.PLAYER, Armor.ArmorKind.SWORD, 1, 0);
		Entity shieldedKnight = unit(U.PLAYER, Armor.ArmorKind.LANCE, 1.5f, 0);
		Entity playerArcher = unit(U.PLAYER, Armor.ArmorKind.ARROW, 1, 0);
		// Damage given through receiveHealthData takes effect only on a later processed step,
		// hence the run before the asserts.
		run(0.05f);
		// arrow beats sword: x1.5
		soldier.getComponent(Health.class).receiveHealthData(archer, U.ENEMY, Armor.ArmorKind.ARROW, -10);
		// sword beats lance (x1.5), armour 1.5 halves: -7.5 truncated to -7
		shieldedKnight.getComponent(Health.class).receiveHealthData(swordsman, U.ENEMY, Armor.ArmorKind.SWORD, -10);
		// sword against arrow: plain damage
		playerArcher.getComponent(Health.class).receiveHealthData(swordsman, U.ENEMY, Armor.ArmorKind.SWORD, -10);
		run(0.05f);
		assertEquals(85, health(soldier));
		assertEquals(93, health(shieldedKnight));
		assertEquals(90, health(playerArcher));
	}

	@Test
	public void bulletFliesToItsTargetAndHitsIt() {
		EntityFactory factory = new EntityFactory(0, world, shared, null);
		factory.setLevelValues(values);
		MoveSystem bullets = world.setSystem(new MoveSystem(shared, factory));
		world.initialize();
		Entity shooter = unit(U.PLAYER, Armor.ArmorKind.ARROW, 1, 0);
		shooter.addComponent(new Weapon(10, 300, 1, null, Weapon.WeaponSound.None));
		Entity target = unit(U.ENEMY, Armor.ArmorKind.NONE, 1, 200);
		factory.createBullet(new BulletDef(null, 400, false, false, 0), shooter, 0, 30, target, 200, 30, 10)
				.addToWorld();
		run(0.3f);
		assertEquals(100, health(target));
		// The hit lands between 0.3 s and 0.7 s after creation, and once it has, the bullet is
		// gone from MoveSystem's actives.
		run(0.4f);
		assertEquals(90, health(target));
		assertEquals(0, bullets.getActives().size());
	}

	@Test
	public void superWeaponFiresOnceThenWaitsItsCooldown() {
		// ResourceManager is never loaded here, so its static dust effect gets an empty
		// ParticleEffect.
		ResourceManager.dustEffect = new ParticleEffect();
		world.setSystem(new CombatEffectSystem(shared, new LevelEffectManager(null)));
		world.initialize();
		Entity catapult = unit(U.PLAYER, Armor.ArmorKind.PURE, 1, 0);
		SuperWeapon weapon = new SuperWeapon(SuperWeapon.CATAPULT, 10, 400, 30, 80);
		catapult.addComponent(weapon);
		Entity near = unit(U.ENEMY, Armor.ArmorKind.SWORD, 1, 300);
		Entity far = unit(U.ENEMY, Armor.ArmorKind.SWORD, 1, 420);
		run(0.05f);
		assertTrue(weapon.canFire());
		weapon.fire(320, 0);
		run(0.1f);
		// Fired at x 320: the enemy 20 away loses 30, while the one 100 away is untouched.
		assertEquals(70, health(near));
		assertEquals(100, health(far));
		run(9.5f);
		// After about 9.65 s it still cannot fire; about half a second later it can again.
		assertFalse(weapon.canFire());
		run(0.5f);
		assertTrue(weapon.canFire());
	}

	@Test
	public void aDyingUnitWithNoBattleDataCountsNoLoss() {
		world.initialize();
		// past the first store of battle data, which no entity here fills
		for (int i = 0; i < 70; i++) {
			world.createEntity().addToWorld();
		}
		Entity house = unit(U.PLAYER, Armor.ArmorKind.NONE, 1, 0);
		run(0.05f);
		// -1000 against 100 health kills the house; with no BattleData, the death adds nothing to
		// the side's killed count.
		house.getComponent(Health.class).receiveHealthData(house, U.ENEMY, Armor.ArmorKind.NONE, -1000);
		run(0.1f);
		assertFalse(house.isActive());
		assertEquals(0, shared.getPlayerKilled(U.PLAYER));
	}

	/** A fighter as the two-player battle takes it, standing at x; its weapon reaches the whole field. */
	private Entity fighter(int side, float x) {
		Entity e = unit(side, Armor.ArmorKind.SWORD, 1, x);
		e.addComponent(new BattleData());
		e.addComponent(new Steering(100));
		e.addComponent(new Velocity());
		e.addComponent(new Weapon(10, 2000, 1, null, Weapon.WeaponSound.None));
		// Needed because the components were added after unit() put the entity in the world;
		// without it the systems would not see them.
		e.changedInWorld();
		return e;
	}

	@Test
	public void twoPlayerBattlePairsEveryUnitAndWeaponsKeepTheirTarget() {
		// A fog range wide enough that both sides see the whole field between the houses at -3000
		// and 3000.
		shared.setFogRange(5000);
		world.setSystem(new GoldSystem(shared));
		world.setSystem(new BattleSystem(shared));
		world.initialize();
		for (int side : new int[] { U.PLAYER, U.PLAYER_SECOND }) {
			Entity house = unit(side, Armor.ArmorKind.NONE, 1, side == U.PLAYER ? -3000 : 3000);
			house.addComponent(new Border(0, 100));
			shared.setMainHouse(side, house);
		}
		Entity rival = fighter(U.PLAYER_SECOND, 0);
		// the nearest first, then the farthest before the middle one; too far to fight unasked
		Entity[] units = { fighter(U.PLAYER, 1000), fighter(U.PLAYER, 1290), fighter(U.PLAYER, 1090) };
		run(0.05f);
		// Only with both sides attacking does every unit take the rival, the only enemy fighter,
		// as its target.
		shared.setAttacking(U.PLAYER, true);
		shared.setAttacking(U.PLAYER_SECOND, true);
		run(0.05f);
		for (Entity unit : units) {
			assertSame(rival, unit.getComponent(BattleData.class).getTarget());
		}
		Weapon weapon = units[0].getComponent(Weapon.class);
		// Two more steps show that the weapon holds the same target and does not switch.
		run(0.05f);
		assertSame(rival, weapon.getTarget());
		run(0.05f);
		assertSame(rival, weapon.getTarget());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aQueuedSoundPlaysAgainOnlyAfterItsStep() throws Exception {
		// Sound is enabled for this test only; setUp turns it off again for the next one.
		Config.setSoundEnable(true);
		Field queue = AudioManager.class.getDeclaredField("queue");
		queue.setAccessible(true);
		((List<Sound>) queue.get(null)).clear();
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// play calls return 0L as their id; every other call returns null.
						return method.getReturnType() == long.class ? 0L : null;
					}
				});
		// The wait makes sure the sound's step has passed before the first play.
		Thread.sleep(250);
		AudioManager.update();
		assertTrue(AudioManager.playSoundQueue(sound));
		assertFalse(AudioManager.playSoundQueue(sound));
		Thread.sleep(250);
		AudioManager.update();
		assertTrue(AudioManager.playSoundQueue(sound));
		// An update with no wait is not enough to free the sound, whereas after 250 ms it was.
		AudioManager.update();
		assertFalse(AudioManager.playSoundQueue(sound));
	}
}
