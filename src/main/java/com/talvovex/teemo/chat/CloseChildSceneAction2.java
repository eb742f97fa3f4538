/*
 * When acted on, this action asks Director to close the current child scene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAction2 extends Action {

    final ParentScene scene;

    CloseChildSceneAction2(ParentScene scene0) {
        this.scene = scene0;
    }

    @Override
    public boolean act(float delta) {
        Director.closeChildScene();

        return false;
    }

}
