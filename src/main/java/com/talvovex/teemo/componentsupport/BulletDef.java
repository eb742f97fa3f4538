/*
 * Describes a projectile that cannot change after construction: its texture, flight speed, whether
 * the sprite spins in flight, and whether the hit damages an area of aoeRadius.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * How a weapon's bullets look and fly; EntityFactory.createBullet makes them.
 */
public class BulletDef {
	private TextureRegion texture = null;
	private float speed = 0;
	private boolean needSpin = false;
	/**
	 * aoeRadius counts only when aoe is true; every bullet EntityFactory makes passes false and 0.
	 */
	private boolean aoe = false;
	private float aoeRadius = 0;

	public BulletDef(TextureRegion texture, float speed, boolean needSpin, boolean aoe, float aoeRadius) {
		this.texture = texture;
		this.speed = speed;
		this.needSpin = needSpin;
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public float getSpeed() {
		return speed;
	}

	public boolean isNeedSpin() {
		return needSpin;
	}

	public boolean isAoe() {
		return aoe;
	}

	public float getAoeRadius() {
		return aoeRadius;
	}
}
