/*
 * Holds a 2D velocity that is always set as a pair; both parts start at 0, so a new entity is at
 * rest.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Velocity extends Component {
	private float x = 0;
	private float y = 0;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
