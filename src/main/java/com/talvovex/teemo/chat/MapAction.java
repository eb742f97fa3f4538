/*
 * Map-button handler that switches the Director to a new LevelMapScene built with -1.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class MapAction implements Runnable {
	final LoseLevelScene scene;

	MapAction(LoseLevelScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.changeScene(new LevelMapScene(-1));
	}
}
