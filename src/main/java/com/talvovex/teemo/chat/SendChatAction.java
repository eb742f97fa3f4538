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
        // An empty or untouched field sends nothing, so the peer's panel keeps its last line.
        if (textInput.equals("")) {
            return;
        }
        scene.connection.sendTCP(new Multiplayer.ChatMessage(textInput));
        scene.addMessage(textInput);
    }
}
