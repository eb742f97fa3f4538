/*
 * A mutable circle read from level JSON, with centre (ox, oy) and a radius, all 0 by default.
 */
package com.talvovex.teemo.specific;

/**
 * A circle in world pixels: spawn place, parking place or static obstacle.
 */
public class CircleData {
	public float ox = 0;
	public float oy = 0;
	public float radius = 0;
}
