/*
 * Reloads the same level through LevelHelper, then slides the panel off to x 960, after which the
 * result scene closes itself.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.specific.LevelHelper;

class ReplayLevelAction implements Runnable {

	final LevelWinScene parent;

	ReplayLevelAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(parent.levelIndex, false);
		parent.slideTableOut(960.0F, parent.panel.getY());
	}
};
