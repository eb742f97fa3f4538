/*
 * Groups the components that on-hit abilities put on targets. The slow-down counts its life down
 * through decreaseLiveTime and reports itself finished at zero or below.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Affecter components that weapon abilities put on the targets hit.
 */
public class WeaponAbilities {

	/**
	 * Slows its entity to slowDownRatio of its speed for liveTime seconds (SlowDownSystem).
	 */
	public static class SlowDownAffecter extends Component {
		private float liveTime = 0;
		/**
		 * A ratio of 1 leaves speed unchanged and 0.5 halves it.
		 */
		private float slowDownRatio = 1;

		public SlowDownAffecter(float liveTime, float slowDownRatio) {
			this.liveTime = liveTime;
			this.slowDownRatio = slowDownRatio;
		}

		public boolean isFinish() {
			return liveTime <= 0;
		}

		public void decreaseLiveTime(float amount) {
			liveTime -= amount;
		}

		public float getSlowDownRatio() {
			return slowDownRatio;
		}
	}
}
