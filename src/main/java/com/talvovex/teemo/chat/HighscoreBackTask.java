/*
 * Runnable for the highscore back button that closes the overlay by calling the scene's back
 * method.
 */
package com.talvovex.teemo.chat;

class HighscoreBackTask implements Runnable {
    final HighscoreScene scene;

    HighscoreBackTask(HighscoreScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        this.scene.back();
    }
}
