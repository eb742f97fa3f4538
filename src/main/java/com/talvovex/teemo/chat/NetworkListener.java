/*
 * Handles peer messages during map selection: a map index highlights the matching slot, while chat
 * text and the ready signal are posted to the update thread as runnables.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Multiplayer;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class NetworkListener extends Listener{

    /**
     * The object of outer class.
     */
    final MapSelectScene scene;

    NetworkListener(MapSelectScene outer) {
        this.scene = outer;
    }

    @Override
    public void received(Connection connection, Object object) {
        // Map indices are applied right here in the callback rather than posted like the other two
        // kinds.
        if (object instanceof MapSelectScene.MapIndexMessage) {
            scene.selectMap(((MapSelectScene.MapIndexMessage)object).index);
        } else if (object instanceof Multiplayer.ChatMessage) {
            String str = ((Multiplayer.ChatMessage)object).content;
            Director.postRunOnUpdateThread(new ChatMessageRunnable(this, str));
        } else if (object instanceof Integer && ((Integer)object).intValue() == Multiplayer.MESSAGE_READY) {
            Director.postRunOnUpdateThread(new PeerReadyRunnable(this));
        }
    }
}
