/*
 * Holds one unit's attack stats, its current target entity, a shot cooldown and a list of
 * abilities applied on hit. The cooldown is a countdown: next() sets it to delayTime after a shot,
 * decreaseCurrentDelayTime lowers it each step, and isCanFire turns true once it reaches zero or
 * below.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.talvovex.teemo.componentsupport.BulletDef;

import java.util.ArrayList;

/**
 * Attack of a unit: damage every delayTime seconds at a target within range, by a bullet or,
 * without a BulletDef, directly.
 */
public class Weapon extends Component {
	private int damage = 0;
	private float range = 0;
	private float delayTime = 0;
	/**
	 * Seconds until the next shot. It starts at 0, so a new unit can fire at once, and it may drop
	 * below zero because only its sign is tested.
	 */
	private float currentDelayTime = 0;
	private BulletDef bulletDef = null;
	private WeaponSound sound = WeaponSound.None;
	private Entity target = null;
	/**
	 * getAbilites returns this list itself, so adding to it through the getter changes the weapon.
	 */
	private ArrayList<WeaponAbility> abilites = new ArrayList<WeaponAbility>();

	public Weapon(int damage, float range, float delayTime, BulletDef bulletDef, WeaponSound sound) {
		this.damage = damage;
		this.range = range;
		this.delayTime = delayTime;
		this.bulletDef = bulletDef;
		this.sound = sound;
	}

	public Entity getTarget() {
		return target;
	}

	public void setTarget(Entity target) {
		this.target = target;
	}

	public ArrayList<WeaponAbility> getAbilites() {
		return abilites;
	}

	public void addAbility(WeaponAbility ability) {
		abilites.add(ability);
	}

	public float getDelayTime() {
		return delayTime;
	}

	public boolean isCanFire() {
		return currentDelayTime <= 0;
	}

	/**
	 * Starts the cooldown after a shot.
	 */
	public void next() {
		currentDelayTime = delayTime;
	}

	public void decreaseCurrentDelayTime(float amount) {
		currentDelayTime -= amount;
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}

	public int getDamage() {
		return damage;
	}

	public float getRange() {
		return range;
	}

	public WeaponSound getSound() {
		return sound;
	}

	/**
	 * Gives each target it hits an affecter component (e.g. a slow-down).
	 */
	public static interface WeaponAbility {
		Component createAffecter();
	}

	/**
	 * Every value but None is a sound file data/weapon<getIndex()>.ogg.
	 */
	public static enum WeaponSound {
		None, Sword, Arrow, Lance, Magic;

		/**
		 * None has ordinal 0, so getIndex is -1 for None and 0 to 3 for the real sounds;
		 * availableSize likewise counts without None.
		 */
		public int getIndex() {
			return ordinal() - 1;
		}

		public static int availableSize() {
			return values().length - 1;
		}
	}
}
