/*
 * OK-button handler that closes the overview by calling its back method.
 */
package com.talvovex.teemo.chat;

class OverviewOkAction implements Runnable {
	final GameOverviewScene scene;

	OverviewOkAction(GameOverviewScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
