/*
 * Only stores the last facing between steps. A new entity starts with false, which is facing
 * right.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Mirrors the Visual to face the way the entity last moved; true = facing left.
 */
public class AutoFlipX extends Component {
	private boolean lastFlip = false;

	public boolean getLastFlip() {
		return lastFlip;
	}

	public void setLastFlip(boolean lastFlip) {
		this.lastFlip = lastFlip;
	}
}
