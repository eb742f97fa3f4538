/*
 * Menu-button handler that replaces the current scene with a new MainMenuScreen through
 * Director.changeScene.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class MainButtonAction implements Runnable {
	final EndlessResultScene scene;

	MainButtonAction(EndlessResultScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Director.changeScene(new MainMenuScreen());
	}
}
