/*
 * Click action tying BattleCompleteScene's OK button to that scene's back method.
 */
package com.talvovex.teemo.chat;

class OkClickRunnable implements Runnable {

	final BattleCompleteScene scene;

	OkClickRunnable(BattleCompleteScene scene_) {
		scene = scene_;
	}

	@Override
	public void run() {
		// OK leaves the match the same way the back key does.
		scene.back();
	}
}
