/*
 * Watches the chat connection for ChatMessage objects, ignores every other received type, and
 * hands the message text to a ReceiveChatAction posted through Director.postRunOnUpdateThread, so
 * the scene is not touched inside the network callback.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Multiplayer;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class ChatConnectionListener extends Listener {
    final ChatScene scene;
    ChatConnectionListener(ChatScene scene) {
        this.scene = scene;
    }
    @Override
    public void received(Connection connection, Object object) {
        if(object instanceof Multiplayer.ChatMessage) {
            final String message = ((Multiplayer.ChatMessage) object).content;
            Director.postRunOnUpdateThread(new ReceiveChatAction(this, message));
        }
    }
}
