/*
 * Opens a chat scene over the map selection screen whenever the chat panel is touched.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.Director;

class ChatOpenListener extends InputListener{

    /**
     * The object of outer class.
     */
    final MapSelectScene scene;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    ChatOpenListener(MapSelectScene outer) {
        scene = outer;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // It opens as a child scene, so this scene stays underneath, and it gets the scene's
        // connection and its chatHistory list.
        Director.setChildScene(new ChatScene(scene.connection, scene.chatHistory));
        return super.touchDown(event, x, y, pointer, button);
    }
}
