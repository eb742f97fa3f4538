/*
 * Click handler for the main menu that opens a new AboutScene as a child scene through Director.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class AboutClickRunnable implements Runnable {
	final MainMenuScreen owner;

	AboutClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Director.setChildScene(new AboutScene());
	}
}
