/*
 * Fixed once made: the constructor sets kind and radius, and there are no setters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Collision circle. kind is U.OBSTACLE_BORDER, U.UNIT_BORDER or a side.
 */
public class Border extends Component {
	private int kind = 0;
	private float radius = 0;

	public Border(int kind, float radius) {
		this.kind = kind;
		this.radius = radius;
	}

	public int getKind() {
		return kind;
	}

	public float getRadius() {
		return radius;
	}
}
