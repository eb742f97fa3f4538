/*
 * Click handler for the main menu that opens a new HelpScene as a child scene through Director.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class HelpClickRunnable implements Runnable {
	final MainMenuScreen owner;

	HelpClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Director.setChildScene(new HelpScene());
	}
}
