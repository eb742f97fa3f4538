package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler: sets storyMode to false, switching to the endless list, then refreshes the tabs.
 */
class ShowSecondTabListener extends ClickListener {
    final HighscoreScene scene;

    ShowSecondTabListener(HighscoreScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.storyMode = false;
        this.scene.updateTabs();
        super.clicked(event, x, y);
    }
}
