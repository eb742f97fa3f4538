/*
 * A scene2d action that closes the current child scene through Director, then returns false,
 * reporting itself unfinished.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseChildSceneAction3 extends Action {

	final BattleCompleteScene parent;

	CloseChildSceneAction3(BattleCompleteScene parent_) {
		parent = parent_;
	}

	@Override
	public boolean act(float delta) {
		Director.closeChildScene();
		return false;
	}
};
