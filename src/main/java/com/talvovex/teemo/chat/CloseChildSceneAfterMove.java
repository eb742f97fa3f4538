/*
 * Queued by LevelWinScene.slideTableOut after the panel moves; it closes the child scene through
 * Director and returns false.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAfterMove extends Action {

	final LevelWinScene parent;

	CloseChildSceneAfterMove(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		Director.closeChildScene();
		return false;
	}
};
