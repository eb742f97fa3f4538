/*
 * Share button handler: captures the screen and shares it through Helper, passing null.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Helper;

class ShareScreenAction implements Runnable {

	final LevelWinScene parent;

	ShareScreenAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
};
