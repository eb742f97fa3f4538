package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Multiplayer;

class SendChatAction implements Runnable {
    final ChatScene scene;
    SendChatAction(ChatScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {
        // The field is cleared before sending. The same line is then shown locally and added to
        // the history.
        String textInput = scene.consumeInput();
        scene.connection.sendTCP(new Multiplayer.ChatMessage(textInput));
        scene.addMessage(textInput);
    }
}
