/*
 * Share-button handler that calls Helper.captureScreenAndShare with null.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Helper;

class ShareAction implements Runnable {
	final EndlessResultScene scene;

	ShareAction(EndlessResultScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
}
