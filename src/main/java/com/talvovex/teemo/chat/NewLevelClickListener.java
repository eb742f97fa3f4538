/*
 * Click handler for the New button: opens the level numbered nextLevelIndex, read from the scene
 * at click time, always passing true as the second argument.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class NewLevelClickListener extends ClickListener {
    final LevelSelectScene levelScene;

    NewLevelClickListener(LevelSelectScene levelScene) {
        this.levelScene = levelScene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        LevelHelper.loadAndGotoLevel(this.levelScene.nextLevelIndex, true);
    }
}
