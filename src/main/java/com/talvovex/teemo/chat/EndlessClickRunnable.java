/*
 * Click handler that logs the endless_begin analytics event and then loads level index 50 through
 * LevelHelper.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelHelper;

class EndlessClickRunnable implements Runnable {
	final MainMenuScreen owner;

	EndlessClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		Global.platformSpecific.analyticsLog("endless_begin");
		// Level index 50 and the false flag are passed straight to LevelHelper, which loads the
		// level and switches to it.
		LevelHelper.loadAndGotoLevel(50, false);
	}
}
