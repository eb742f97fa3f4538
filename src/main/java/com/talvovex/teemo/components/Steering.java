/*
 * A component describing a movement request: a max speed scaled by speedRatio, and a seek goal.
 * The goal is either a fixed point or an entity, optionally paired with a point. Each seek method
 * sets seeking to true. cancelSeek clears only that flag and leaves the goal data in place. The
 * seeked flag changes only through setSeeked.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class Steering extends Component {
	private float maxSpeed = 0;
	private float speedRatio = 1f;

	private Entity target = null;
	private boolean targetAtPosition = false;
	private float targetX = 0;
	private float targetY = 0;
	private float reachDistance = 0;
	private boolean seeking = false;
	private boolean seeked = false;

	public Steering(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void cancelSeek() {
		seeking = false;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getReachDistance() {
		return reachDistance;
	}

	public float getSpeedRatio() {
		return speedRatio;
	}

	public Entity getTarget() {
		return target;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public boolean isSeeked() {
		return seeked;
	}

	public boolean isSeeking() {
		return seeking;
	}

	public boolean isTargetAtPosition() {
		return targetAtPosition;
	}

	/**
	 * Clears the target, so this seek is position-only.
	 */
	public void seekPostion(float x, float y, float reachDistance) {
		seeking = true;
		this.target = null;
		this.targetX = x;
		this.targetY = y;
		this.reachDistance = reachDistance;
		this.targetAtPosition = false;
	}

	/**
	 * Leaves targetX and targetY as they were from earlier calls; targetAtPosition being false
	 * marks them as unused.
	 */
	public void seekTarget(Entity target, float reachDistance) {
		seeking = true;
		this.target = target;
		this.reachDistance = reachDistance;
		this.targetAtPosition = false;
	}

	/**
	 * seekTarget must run first, because it resets targetAtPosition to false, which this method
	 * then overrides.
	 */
	public void seekTargetAtPosition(Entity target, float reachDistance,
			float targetX, float targetY) {
		seekTarget(target, reachDistance);

		this.targetAtPosition = true;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void setSeeked(boolean seeked) {
		this.seeked = seeked;
	}

	public Steering setSpeedRatio(float speedRatio) {
		this.speedRatio = speedRatio;
		return this;
	}
}
