/*
 * Click action for the next arrow: adds one to the scene's page index, then lets showPage clamp it
 * and load that page.
 */
package com.talvovex.teemo.chat;

class HelpNextRunnable implements Runnable {

    final HelpScene helpScene;

    HelpNextRunnable(final HelpScene helpScene) {
        this.helpScene = helpScene;
    }

    @Override
    public void run() {
        helpScene.pageIndex++;
        helpScene.showPage();
    }

}
