/*
 * Rate button handler that calls the platform layer's gotoVoteGame.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class RateClickRunnable implements Runnable {
	final MainMenuScreen owner;

	RateClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Global.platformSpecific.gotoVoteGame();
	}
}
