/*
 * Action whose act returns false every frame, so it never completes and does nothing.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class WaitAction extends Action {

	final LevelWinScene parent;

	WaitAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		return false;
	}

};
