/*
 * Closes the loop in LevelWinScene.popStarImage: after the pulse and the half-second wait, it
 * calls popStarImage again with the same image and delay, so a non-positive delay keeps pulsing.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Calls popStarImage with the stored delay once, then finishes.
 */
class DelayedImageReveal extends Action {

	final LevelWinScene parent;
	private final Image image;
	private final int delay;

	DelayedImageReveal(LevelWinScene parent_, Image image_, int delay_) {
		parent = parent_;
		image = image_;
		delay = delay_;
	}

	@Override
	public boolean act(float delta) {
		parent.popStarImage(image, delay);
		return true;
	}

};
