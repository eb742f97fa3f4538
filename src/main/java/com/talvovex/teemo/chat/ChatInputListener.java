/*
 * Handles the visible chat box. Each typed key mirrors the field into the smart field, caps it at
 * 30 characters and, on newline or carriage return, runs the send action. Touching the field
 * clears it while it still shows the starting hint text.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

class ChatInputListener extends InputListener {
    final ChatScene scene;
    ChatInputListener(ChatScene scene) {
        this.scene = scene;
    }
    @Override
    public boolean keyTyped(InputEvent event, char character) {
        // Mirroring comes before the cap; when limitInputLength cuts the text it updates both
        // fields itself.
        scene.copyFieldState(scene.input);
        scene.limitInputLength();
        if(character == '\n' || character == '\r') {
            scene.sendAction.run();
        }
        return super.keyTyped(event, character);
    }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if(scene.input.getText().equals(S.message_chatbox_begin))
            scene.input.setText("");
        return super.touchDown(event, x, y, pointer, button);
    }
}
