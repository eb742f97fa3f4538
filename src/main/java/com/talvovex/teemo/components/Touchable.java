/*
 * A single mutable radius that the tap test compares distances against; setRadius lets the hit
 * area change after creation.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Tap radius around the entity's Transform (InputSystem).
 */
public class Touchable extends Component {
	private float radius = 0;

	public Touchable(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
