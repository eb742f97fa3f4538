/*
 * Turns each reported host into a row of the scene's host table, with a join action bound to that
 * host's ID.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.specific.UiFactory;

class DiscoveredHostReceiver implements Multiplayer.DeviceMIDReceiver {

    final HostListScene scene;

    DiscoveredHostReceiver(HostListScene scene0) {
        this.scene = scene0;
    }

    @Override
    public void receive(String deviceDisplayName, String deviceMID, int levelUnlock) {
        // A levelUnlock of exactly 1 marks the row as selected; any other value leaves it
        // unselected.
        boolean isSelected = (levelUnlock == 1);

        Group group = UiFactory.infomationUserFindMatch(isSelected, scene.hostListRegion, deviceDisplayName, new JoinHostRunnable(this, deviceMID));

        scene.hostTable.row();
        // Each row gets 10 units of space below it and stretches across the table's width.
        scene.hostTable.add(group).spaceBottom(10.0F).fill().expandX().center();
    }

}
