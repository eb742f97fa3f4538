/*
 * Runs when a story level is chosen on LevelMapScene. For index 1, while Config's upgrade tutorial
 * flag is still set, it opens a LevelTargetDialogScene as a child scene and starts nothing.
 * Otherwise it logs the start through the platform analytics hook and loads the level with
 * LevelHelper. It passes false there, as LevelMenuScene's Restart does.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelHelper;

class StoryLevelStartRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final LevelMapScene scene;

    /**
     * The index of the current level.
     */
    private final int levelIndex;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     * @param levelIndex
     *            the index of the current level
     */
    StoryLevelStartRunnable(LevelMapScene outer, int levelIndex) {
        scene = outer;
        this.levelIndex = levelIndex;
    }

    @Override
    public void run() {
        // Only index 1 is held back, and only while the upgrade tutorial is enabled. The dialog
        // asks the player to finish that tutorial first.
        if (levelIndex == 1 && Config.isEnableTutorialUpgrade()) {
            Director.setChildScene(new LevelTargetDialogScene(
                    S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
                    S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE));
        } else {
            // This is logged only for levels that actually start, so blocked attempts never reach
            // analytics.
            Global.platformSpecific.analyticsLog("story_begin_level", "level_index", levelIndex);
            LevelHelper.loadAndGotoLevel(levelIndex, false);
        }
    }
}
