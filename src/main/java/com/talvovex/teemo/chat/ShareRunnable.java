/*
 * Share button callback that captures the screen and shares it through Helper, passing null.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Helper;

class ShareRunnable implements Runnable {

    final LevelMapScene scene;

    ShareRunnable(LevelMapScene scene0) {
        this.scene = scene0;
    }

    @Override
    public void run() {
        Helper.captureScreenAndShare(null);
    }

}
