/*
 * Runs when the ready button is clicked: it locks this side's map choice, tells the peer, and runs
 * the scene's ready callback if one was given.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Multiplayer;

class ReadyRunnable implements Runnable {

    final MapSelectScene scene;

    ReadyRunnable(MapSelectScene outer) {
        this.scene = outer;
    }

    @Override
    public void run(){
        this.scene.readyButton.remove();
        this.scene.unbindSlots();
        // 4 tells the peer this side is ready
        this.scene.connection.sendTCP(Multiplayer.MESSAGE_READY);
        if (this.scene.readyCallback != null) {
            this.scene.readyCallback.run();
        }
    }
}
