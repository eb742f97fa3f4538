package com.talvovex.teemo.chat;

/**
 * Back button callback; leaves through the scene's back() to the main menu.
 */
class LevelSelectBackRunnable implements Runnable {

    final LevelSelectScene2 scene;

    LevelSelectBackRunnable(LevelSelectScene2 scene0) {
        this.scene = scene0;
    }

    @Override
    public void run() {
        this.scene.back();
    }

}
