/*
 * Button callback that forwards to the level map scene's back handling.
 */
package com.talvovex.teemo.chat;

class LevelSelectBackRunnable implements Runnable {

    final LevelMapScene scene;

    LevelSelectBackRunnable(LevelMapScene scene0) {
        this.scene = scene0;
    }

    @Override
    public void run() {
        this.scene.back();
    }

}
