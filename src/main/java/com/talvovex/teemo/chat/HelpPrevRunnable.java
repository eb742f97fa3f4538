/*
 * Click action for the previous arrow: subtracts one from the page index, then lets showPage clamp
 * it at zero and load that page.
 */
package com.talvovex.teemo.chat;

class HelpPrevRunnable implements Runnable {

    final HelpScene helpScene;

    HelpPrevRunnable(final HelpScene helpScene) {
        this.helpScene = helpScene;
    }

    @Override
    public void run() {
        helpScene.pageIndex--;
        helpScene.showPage();
    }

}
