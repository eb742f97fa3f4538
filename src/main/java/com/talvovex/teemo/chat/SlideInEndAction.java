/*
 * A scene2d Action built for BattleCompleteScene; scene2d keeps an action on its actor until act
 * returns true.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class SlideInEndAction extends Action {

	SlideInEndAction(BattleCompleteScene scene) {
	}

	// Never completes, so it stays on the board doing nothing.
	@Override
	public boolean act(float delta) {
		return false;
	}
}
