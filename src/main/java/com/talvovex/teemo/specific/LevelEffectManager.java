/*
 * Owns two particle pools made from the ResourceManager templates, plus a list of running effects.
 * playThunder and playDust take an effect from a pool and start it at a point; update advances
 * every running effect and returns finished ones to their pool; render draws the rest through the
 * camera's projection.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.common.ResourceManager;

/**
 * Plays the level's particle effects (thunder, dust) as pooled copies of the ResourceManager
 * templates. Purely visual: it never touches Global.rand.
 */
public class LevelEffectManager {

	private OrthographicCamera camera = null;
	private SpriteBatch batch = null;
	private ParticleEffectPool thunderPool, dustPool;
	private Array<PooledEffect> effects = new Array<PooledEffect>();

	public LevelEffectManager(OrthographicCamera camera) {
		this.camera = camera;
		// 4 is each pool's initial capacity; 32 and 16 cap how many freed effects a pool keeps,
		// not how many can play at once.
		thunderPool = new ParticleEffectPool(ResourceManager.thunderEffect, 4, 32);
		dustPool = new ParticleEffectPool(ResourceManager.dustEffect, 4, 16);
	}

	private void play(ParticleEffectPool pool, float x, float y) {
		PooledEffect effect = pool.obtain();
		effect.setPosition(x, y);
		effect.start();
		effects.add(effect);
	}

	public void playThunder(float x, float y) {
		play(thunderPool, x, y);
	}

	public void playDust(float x, float y) {
		play(dustPool, x, y);
	}

	public void update(float delta) {
		// Walks backwards, so removeIndex never shifts an entry that has not been visited yet.
		for (int i = effects.size - 1; i >= 0; i--) {
			PooledEffect effect = effects.get(i);
			effect.update(delta);
			if (effect.isComplete()) {
				// free() hands the effect back to its pool for reuse, so it is dropped from the
				// running list in the same step.
				effect.free();
				effects.removeIndex(i);
			}
		}
	}

	public void render() {
		// Created on the first render call and reused after that.
		if (batch == null) {
			batch = new SpriteBatch();
		}
		// Set every frame, so the effects follow camera moves and zoom.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < effects.size; i++) {
			effects.get(i).draw(batch);
		}
		batch.end();
	}
}
