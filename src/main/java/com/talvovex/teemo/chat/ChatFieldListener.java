/*
 * Listens on the scene's SmartTextField. Enter hides its on-screen keyboard, and every key then
 * copies the state of the TextField that holds stage keyboard focus into the smart field through
 * copyFieldState, keeping the two fields in step.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.talvovex.teemo.common.SmartTextField;

class ChatFieldListener implements SmartTextField.TextFieldListener {

    final ChatScene scene;

    ChatFieldListener(ChatScene scene) {
        this.scene = scene;
    }

    @Override
    public void keyTyped(SmartTextField source, char key) {
        // Automatically hide the keyboard if enter is pressed
        if (key == '\n') {
            source.getOnscreenKeyboard().show(false);
        }
        if (scene.stage.getKeyboardFocus() != null && scene.stage.getKeyboardFocus() instanceof TextField) {
            scene.copyFieldState((TextField) scene.stage.getKeyboardFocus());
        }
    }
}
