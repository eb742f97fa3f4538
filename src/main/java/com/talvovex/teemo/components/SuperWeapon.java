/*
 * Keeps one side's super weapon state: fixed stats from the constructor, a cooldown that callers
 * count down, a range preview point, and a pending shot. fire() stores the aim point and restarts
 * the cooldown. The pending flag then stays true until setFirePending(false) is called, so whoever
 * handles the shot also clears it. The preview fields are only read back through getters and never
 * affect firing.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Catapult (slot 0: area damage) or healer (slot 1: area healing) of a side. fire() only asks for
 * a shot and restarts the cooldown; CombatEffectSystem performs it.
 */
public class SuperWeapon extends Component {
	public static final int CATAPULT = 0;
	public static final int HEALER = 1;

	private int slot = CATAPULT;
	/**
	 * timeOut is the full cooldown in seconds; currentTimeOut counts down from it to 0, and 0
	 * means ready.
	 */
	private float timeOut = 0;
	private float currentTimeOut = 0;
	private float range = 0;
	private int amount = 0;
	private float aoeRadius = 0;

	private boolean needShowRange = false;
	private float previewTargetX = 0;
	private float previewTargetY = 0;

	private boolean firePending = false;
	private float fireX = 0;
	private float fireY = 0;

	public SuperWeapon(int slot, float timeOut, float range, int amount, float aoeRadius) {
		this.slot = slot;
		this.timeOut = timeOut;
		this.range = range;
		this.amount = amount;
		this.aoeRadius = aoeRadius;
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * Damage (catapult) or health given (healer).
	 */
	public int getAmount() {
		return amount;
	}

	public float getAoeRadius() {
		return aoeRadius;
	}

	public float getRange() {
		return range;
	}

	public boolean canFire() {
		return currentTimeOut <= 0;
	}

	public void decreaseCurrentTimeOut(float amount) {
		// Clamped at 0, so canFire and getTimeOutRatio never see a negative remainder however
		// large the step.
		currentTimeOut = Math.max(0, currentTimeOut - amount);
	}

	public void decreaseCurrentTimeOutToZero() {
		currentTimeOut = 0;
	}

	/**
	 * Share of the cooldown still to wait: 1 just after a shot, 0 when ready.
	 */
	public float getTimeOutRatio() {
		// A zero timeOut gives 0 instead of dividing by zero; with timeOut 10 and 2.5 seconds left
		// the ratio is 0.25.
		return timeOut > 0 ? currentTimeOut / timeOut : 0;
	}

	/**
	 * Does not test canFire itself, so every call records the point and restarts the full
	 * cooldown.
	 */
	public void fire(float x, float y) {
		firePending = true;
		fireX = x;
		fireY = y;
		currentTimeOut = timeOut;
	}

	public boolean isFirePending() {
		return firePending;
	}

	public void setFirePending(boolean firePending) {
		this.firePending = firePending;
	}

	public float getFireX() {
		return fireX;
	}

	public float getFireY() {
		return fireY;
	}

	public boolean isNeedShowRange() {
		return needShowRange;
	}

	public void setNeedShowRange(boolean needShowRange) {
		this.needShowRange = needShowRange;
	}

	public void setPreviewTarget(float x, float y) {
		previewTargetX = x;
		previewTargetY = y;
	}

	public float getPreviewTargetX() {
		return previewTargetX;
	}

	public float getPreviewTargetY() {
		return previewTargetY;
	}
}
