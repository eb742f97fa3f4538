package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Helper;

class ShareClickRunnable implements Runnable {

	final BattleCompleteScene scene;

	ShareClickRunnable(BattleCompleteScene scene_) {
		scene = scene_;
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
}
