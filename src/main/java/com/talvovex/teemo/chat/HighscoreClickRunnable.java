/*
 * Click handler for the main menu that opens a HighscoreScene, built with false, as a child scene
 * through Director.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class HighscoreClickRunnable implements Runnable {
	final MainMenuScreen owner;
	HighscoreClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Director.setChildScene(new HighscoreScene(false));
	}
}
