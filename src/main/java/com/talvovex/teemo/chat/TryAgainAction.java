/*
 * Try-again handler: loads the scene's level, then slides the panel right to x 960 at its current
 * y, which ends by closing the scene.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.specific.LevelHelper;

class TryAgainAction implements Runnable {
	final LoseLevelScene scene;

	TryAgainAction(LoseLevelScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(scene.levelIndex, false);
		scene.slideOut(960, scene.panel.getY());
	}
}
