/*
 * Replay-button handler that calls LevelHelper.loadAndGotoLevel with 50 and false.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.specific.LevelHelper;

class ReplayAction implements Runnable {
	final EndlessResultScene scene;

	ReplayAction(EndlessResultScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(50, false);
	}
}
