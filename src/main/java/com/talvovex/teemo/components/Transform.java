/*
 * Stores a mutable position, a fixed depth used only when depthFromY is false, and an extra offset
 * dz that is added to the depth in either mode.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Position and draw depth. A larger z is drawn later (on top). With depthFromY the depth follows
 * the position (-y: lower on screen is in front); otherwise z is fixed (background, fog).
 */
public class Transform extends Component {
	private float x = 0;
	private float y = 0;
	private float z = 0;
	/**
	 * Added to whichever base depth applies. A bullet with dz 40 at y 100 gets z -60, so it draws
	 * over a unit at y 120 (z -120) but under one at y 50 (z -50).
	 */
	private float dz = 0;
	private boolean depthFromY = true;

	public Transform(float x, float y) {
		// Depth follows y here, so the fixed z of 0 is ignored.
		this(true, x, y, 0);
	}

	public Transform(boolean depthFromY, float x, float y, float z) {
		this.depthFromY = depthFromY;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return (depthFromY ? -y : z) + dz;
	}

	/**
	 * False for fixed-depth overlays (background, fog), which are drawn centred on the position.
	 */
	public boolean isDepthFromY() {
		return depthFromY;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Transform setDz(float dz) {
		this.dz = dz;
		return this;
	}
}
