/*
 * Handles a click on one map slot: it runs the slot's callback, which for grid slots selects and
 * sends the map, and then marks the slot selected.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SlotClickListener extends ClickListener{

    final MapSelectScene.MapSlot slot;

    SlotClickListener(MapSelectScene.MapSlot outer) {
        this.slot = outer;
    }

    @Override
    public void clicked(InputEvent inputEvent, float x, float y) {
        if (this.slot.callback != null) {
            this.slot.callback.run();
        }
        this.slot.setSelected(true);
        super.clicked(inputEvent, x, y);
    }
}
