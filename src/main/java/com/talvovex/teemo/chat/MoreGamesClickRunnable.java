/*
 * Click handler that calls the platform layer's gotoMoreGames.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class MoreGamesClickRunnable implements Runnable {
	final MainMenuScreen owner;

	MoreGamesClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Global.platformSpecific.gotoMoreGames();
	}
}
