/*
 * Dialog callback that stores the entered text as the player name. Unlike the multiplayer
 * callback, it neither calls Config.save nor changes the scene.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.PlatformSpecific;

class NameInputResultGetter implements PlatformSpecific.InputDialogResultGetter {
	final NameClickRunnable owner;

	NameInputResultGetter(NameClickRunnable nameRunnable) {
		owner = nameRunnable;
	}

	@Override
	public void get(String name) {
		Config.setPlayerName(name);
	}
}
