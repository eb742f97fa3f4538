/*
 * Scene2d action that closes the Director's child scene when acted on; LoseLevelScene.slideOut
 * schedules it to run once the panel's slide-out delay has passed.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAction extends Action {
	final LoseLevelScene scene;

	CloseChildSceneAction(LoseLevelScene scene) {
		this.scene = scene;
	}

	@Override
	public boolean act(float delta) {
		Director.closeChildScene();
		return false;
	}
}
