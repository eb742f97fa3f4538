package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction extends Action {

    /**
     * The object of outer class.
     */
    final LevelMapScene scene;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    RefreshAction(LevelMapScene outer) {
        scene = outer;
    }

    @Override
    public boolean act(float delta) {
        // Returning true marks the action done, so points animate once per added action.
        scene.animatePoints();
        return true;
    }
}
