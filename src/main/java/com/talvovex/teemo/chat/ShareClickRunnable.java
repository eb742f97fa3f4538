/*
 * Click action behind BattleCompleteScene's share button; it hands screen capture and sharing to
 * Helper with a null argument.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Helper;

class ShareClickRunnable implements Runnable {

	ShareClickRunnable(BattleCompleteScene scene) {
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
}
