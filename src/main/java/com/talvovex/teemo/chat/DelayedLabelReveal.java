package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label counterpart of DelayedImageReveal; it calls popStatLabel with the stored value once.
 */
class DelayedLabelReveal extends Action {

	final LevelWinScene parent;
	private final Label label;
	private final int delay;

	DelayedLabelReveal(LevelWinScene parent_, Label label_, int delay_) {
		parent = parent_;
		label = label_;
		delay = delay_;
	}

	@Override
	public boolean act(float delta) {
		parent.popStatLabel(label, delay);
		return true;
	}

};
