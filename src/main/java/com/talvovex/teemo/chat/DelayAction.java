package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;

class DelayAction extends Action {
	final LoseLevelScene scene;

	DelayAction(LoseLevelScene scene) {
		this.scene = scene;
	}

	// Never completes, so it stays on the panel doing nothing.
	@Override
	public boolean act(float delta) {
		return false;
	}
}
