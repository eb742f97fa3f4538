/*
 * Runnable for the shop's cancel button that closes the current child scene through
 * Director.closeChildScene when run.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class ShopCloseTask implements Runnable {
    final ShopScene scene;

    ShopCloseTask(ShopScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Director.closeChildScene();
    }
}
