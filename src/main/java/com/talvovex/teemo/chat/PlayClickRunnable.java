/*
 * Play button handler. On the first play it goes straight into level 0; after that it opens the
 * level map.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelHelper;

class PlayClickRunnable implements Runnable {
	final MainMenuScreen owner;

	PlayClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		if (Config.isFirstPlay()) {
			// The flag is cleared right after loading starts, so every later click goes to
			// LevelMapScene.
			LevelHelper.loadAndGotoLevel(0, false);
			Config.setFirstPlay(false);
		} else {
			Director.changeScene(new LevelMapScene());
		}
	}
}
