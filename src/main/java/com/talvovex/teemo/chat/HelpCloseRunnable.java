/*
 * Click action for the help screen's close button; running it calls the scene's back, which closes
 * the child scene.
 */
package com.talvovex.teemo.chat;

class HelpCloseRunnable implements Runnable {

    final HelpScene helpScene;

    HelpCloseRunnable(final HelpScene helpScene) {
        this.helpScene = helpScene;
    }

    @Override
    public void run() {
        helpScene.back();
    }

}
