/*
 * OK-button handler that closes the target dialog by calling its back method.
 */
package com.talvovex.teemo.chat;

class LevelTargetOkAction implements Runnable {
	final LevelTargetDialogScene scene;

	LevelTargetOkAction(LevelTargetDialogScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
