/*
 * Name button handler that opens the platform input dialog, prefilled with the saved player name.
 * The entered text goes to NameInputResultGetter.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class NameClickRunnable implements Runnable {
	final MainMenuScreen owner;

	NameClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Global.platformSpecific.showInputDialog(S.message_title_dialog,
				Config.getPlayerName(), new NameInputResultGetter(this));
	}
}
