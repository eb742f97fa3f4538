package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Calls popStarImage with the stored index once, then finishes.
 */
class DelayedImageReveal extends Action {

	final LevelWinScene parent;
	private final Image image;
	private final int starIndex;

	DelayedImageReveal(LevelWinScene parent_, Image image_, int starIndex_) {
		parent = parent_;
		image = image_;
		starIndex = starIndex_;
	}

	@Override
	public boolean act(float delta) {
		parent.popStarImage(image, starIndex);
		return true;
	}

};
