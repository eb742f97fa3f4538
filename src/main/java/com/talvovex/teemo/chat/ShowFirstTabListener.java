package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler: sets endlessMode to true, switching to the endless list, then refreshes the tabs.
 */
class ShowFirstTabListener extends ClickListener {
    final HighscoreScene scene;

    ShowFirstTabListener(HighscoreScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.endlessMode = true;
        this.scene.updateTabs();
        super.clicked(event, x, y);
    }
}
