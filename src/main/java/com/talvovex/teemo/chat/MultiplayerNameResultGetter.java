/*
 * Dialog callback for the first multiplayer visit. It stores the entered name, clears the
 * first-visit flag and saves the config. It then runs the same computeDeveiceMID and HomeScene
 * change as later visits.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class MultiplayerNameResultGetter implements PlatformSpecific.InputDialogResultGetter {
	final MultiplayerClickRunnable owner;

	MultiplayerNameResultGetter(MultiplayerClickRunnable multiplayerRunnable) {
		owner = multiplayerRunnable;
	}

	@Override
	public void get(String name) {
		// Set player name as he input!
		Config.setPlayerName(name);
		// No more first time!
		Config.setFirstPlayMultiplayer(false);
		// The flag is cleared and saved before the scene change, so later clicks in
		// MultiplayerClickRunnable take the branch without the dialog.
		Config.save();
		
		Global.multiplayer.computeDeveiceMID();
		Director.changeScene(new HomeScene(true));
	}
}
