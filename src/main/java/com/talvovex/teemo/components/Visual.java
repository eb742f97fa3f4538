/*
 * Pairs a drawable region with scale, rotation and an enabled flag. An animated Visual owns an
 * Animator, and each update call replaces the region with the Animator's current frame. The
 * Animator uses the play ids as clip numbers in the order idle, walk, attack, multiplying the id
 * by the clip length to find the first frame.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.specific.U;

/**
 * A sprite drawn at its entity's Transform, centred horizontally and standing on it. A Visual
 * made from frames has an Animator that picks the region.
 */
public class Visual extends Component {
	private TextureRegion region = null;
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation = 0;
	private boolean enabled = true;
	private Animator animator = null;

	public Visual(TextureRegion region) {
		this.region = region;
	}

	/**
	 * The frames split into three equal clips in order: idle, walk, attack.
	 */
	public Visual(TextureRegion[] frames, float frameTime) {
		this.animator = new Animator(frames, frameTime);
		// Starts on the first idle frame, so the sprite has a region before the first update.
		this.region = frames[0];
	}

	public Animator animator() {
		return animator;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Advances the animation and sets the region; does nothing for a still Visual.
	 */
	public void update(float delta) {
		if (animator != null) {
			region = animator.update(delta);
		}
	}

	public static interface VisualCommand {
		void execute(Visual v);
	}

	/**
	 * Plays one of the clips U.A_IDLE, U.A_WALK (looped) or U.A_ATTACK (once, then idle).
	 */
	public static class Animator {
		private TextureRegion[] frames = null;
		private float frameTime = 0;
		private int playID = U.A_IDLE;
		private float time = 0;
		/**
		 * Length in seconds of the current attack, set by helperAttack; it is read only while
		 * U.A_ATTACK plays.
		 */
		private float attackDuration = 0;

		public Animator(TextureRegion[] frames, float frameTime) {
			this.frames = frames;
			this.frameTime = frameTime;
		}

		public int getCurrentPlayID() {
			return playID;
		}

		/**
		 * Starts a looped clip; asking for the clip already playing keeps its time.
		 */
		public void play(int id) {
			if (playID != id) {
				playID = id;
				time = 0;
			}
		}

		/**
		 * Plays the attack clip once over the given seconds.
		 */
		public void helperAttack(float duration) {
			playID = U.A_ATTACK;
			time = 0;
			attackDuration = duration;
		}

		public TextureRegion update(float delta) {
			time += delta;
			// With 12 frames each clip has 4: idle 0-3, walk 4-7, attack 8-11. The attack count
			// runs to the end of the array, so with 14 frames the attack gets 6.
			int clip = frames.length / 3;
			int start = playID * clip;
			int count = playID == U.A_ATTACK ? frames.length - start : clip;
			int index;
			if (playID == U.A_ATTACK) {
				// When the attack time is used up, playback falls back to idle and returns
				// frames[0] at once instead of a last attack frame.
				if (time >= attackDuration) {
					playID = U.A_IDLE;
					time = 0;
					return frames[0];
				}
				// Spreads the attack frames over its duration instead of frameTime: with duration
				// 0.6 and 4 frames, time 0.35 gives index 2.
				index = (int) (time / attackDuration * count);
			} else {
				// Loops on frameTime: with frameTime 0.15 and 4 frames, time 0.7 gives 4 % 4 = 0,
				// which is the clip's first frame again.
				index = (int) (time / frameTime) % count;
			}
			return frames[start + index];
		}
	}
}
