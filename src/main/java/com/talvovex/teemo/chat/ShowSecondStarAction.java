/*
 * Scene2d action at the end of the first star's chain; it adds the second star, then finishes.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class ShowSecondStarAction extends Action {

	final LevelWinScene parent;

	ShowSecondStarAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		parent.addSecondStar();
		return true;
	}
};
