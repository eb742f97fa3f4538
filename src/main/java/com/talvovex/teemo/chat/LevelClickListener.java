/*
 * Click handler on a level label in LevelSelectScene: opens its stored level number through
 * LevelHelper.loadAndGotoLevel, passing true as the second argument unless left Control is held
 * during the click.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.LevelHelper;

class LevelClickListener extends ClickListener {
    final LevelSelectScene levelScene;
    private final int levelIndex;

    LevelClickListener(LevelSelectScene levelScene, int levelIndex) {
        this.levelScene = levelScene;
        this.levelIndex = levelIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        LevelHelper.loadAndGotoLevel(this.levelIndex, !Gdx.input
                .isKeyPressed(Keys.CONTROL_LEFT));
    }
}
