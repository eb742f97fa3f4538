/*
 * Opens multiplayer from the main menu. On the first visit it shows a name dialog, and the
 * dialog's callback finishes the entry. On later visits it calls computeDeveiceMID and changes
 * straight to HomeScene.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class MultiplayerClickRunnable implements Runnable {
	final MainMenuScreen owner;

	MultiplayerClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		// In the first-visit branch the scene change happens later, in
		// MultiplayerNameResultGetter, so the click is logged before the name is entered.
		if(Config.isFirstPlayMultiplayer()) {
			Global.platformSpecific.showInputDialog(S.message_title_dialog, Config.getPlayerName(), new MultiplayerNameResultGetter(this));
		} else {
			Global.multiplayer.computeDeveiceMID();
			Director.changeScene(new HomeScene(true));			
		}
		
		// Analytics
		Global.platformSpecific.analyticsLog("multiplayer_click");	
	}
}
