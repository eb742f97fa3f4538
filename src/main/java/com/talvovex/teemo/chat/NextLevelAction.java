/*
 * Opens NextLevelScene for levelIndex + 1, with a flag saying whether that index is below 25; from
 * level 24 it passes false and 25.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Director;

class NextLevelAction implements Runnable {

	final LevelWinScene parent;

	NextLevelAction(LevelWinScene parent_) {
		parent = parent_;
	}

	@Override
	public void run() {
		Director.changeScene(new NextLevelScene(
				parent.levelIndex + 1 < 25,
				parent.levelIndex + 1));
	}
};
