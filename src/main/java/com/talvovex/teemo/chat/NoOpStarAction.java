/*
 * Ends the third star's action chain; act reports completion at once without touching the scene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoOpStarAction extends Action {

	final LevelWinScene parent;

	NoOpStarAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		return true;
	}
};
