/*
 * Shop button handler that opens whatever scene Helper.chooseBuyOnline returns as a child scene
 * over the main menu.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class ShopClickRunnable implements Runnable {
	final MainMenuScreen owner;

	ShopClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
