/*
 * Join callback for one host row: hides the list and back button, asks multiplayer for a battle
 * with the stored device ID, then shows the invite message.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class JoinHostRunnable implements Runnable {

    final DiscoveredHostReceiver receiver;

    private final String deviceMID;

    JoinHostRunnable(DiscoveredHostReceiver receiver, String deviceMID) {
        this.receiver = receiver;
        this.deviceMID = deviceMID;
    }

    @Override
    public void run() {
        this.receiver.scene.hostWindow.remove();
        this.receiver.scene.backButton.remove();
        Global.multiplayer.makeBattle(deviceMID);
        receiver.scene.addInviteLabel();
    }

}
