/*
 * Passes the next level's index to LevelMapScene, or -1 when hasNext is false.
 */
package com.talvovex.teemo.chat;

/**
 * The level map after a won level, revealing the newly reached castle; past the last level it is
 * the plain map.
 */
public class NextLevelScene extends LevelMapScene {

	public NextLevelScene(boolean hasNext, int nextLevelIndex) {
		super(hasNext ? nextLevelIndex : -1);
	}
}
