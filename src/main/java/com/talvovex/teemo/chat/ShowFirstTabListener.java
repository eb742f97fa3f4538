package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler: sets storyMode to true, switching to the story list, then refreshes the tabs.
 */
class ShowFirstTabListener extends ClickListener {
    final HighscoreScene scene;

    ShowFirstTabListener(HighscoreScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.storyMode = true;
        this.scene.updateTabs();
        super.clicked(event, x, y);
    }
}
