/*
 * Scene2d action at the end of the second star's chain; it adds the third star, then finishes.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class ShowThirdStarAction extends Action {

	final LevelWinScene parent;

	ShowThirdStarAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		parent.addThirdStar();
		return true;
	}
};
