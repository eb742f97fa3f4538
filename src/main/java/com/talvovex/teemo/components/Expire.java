/*
 * A countdown that decrease lowers and isExpired checks. The time may go below zero, and any value
 * of zero or less counts as expired.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Seconds left before RemovalSystem deletes the entity.
 */
public class Expire extends Component {
	private float time = 0;

	public Expire(float time) {
		this.time = time;
	}

	public void decrease(float amount) {
		time -= amount;
	}

	public boolean isExpired() {
		return time <= 0;
	}
}
