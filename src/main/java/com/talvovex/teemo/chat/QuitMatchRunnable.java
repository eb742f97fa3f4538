/*
 * Click action behind PauseScene's Quit button. It reaches the connection through the owner's
 * package-visible client field.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Multiplayer;

/**
 * Sends 8 through the owner's client, then switches to the main menu.
 */
class QuitMatchRunnable implements Runnable {

	final PauseScene owner;

	QuitMatchRunnable(PauseScene owner_) {
		owner = owner_;
	}

	@Override
	public void run() {
		owner.client.sendTCP(Multiplayer.MESSAGE_QUIT);
		Director.changeScene(new MainMenuScreen());
	}
};
