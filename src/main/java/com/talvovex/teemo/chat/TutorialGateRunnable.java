/*
 * Guards the way to the upgrade screen: while level 1 is not unlocked and the upgrade tutorial is
 * enabled, a dialog opens as a child scene; otherwise the upgrade scene replaces the current one.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class TutorialGateRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final LevelMapScene scene;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     */
    TutorialGateRunnable(LevelMapScene outer) {
        scene = outer;
    }

    @Override
    public void run() {
        if (!Config.isUnlockedLevel(1) && Config.isEnableTutorialUpgrade()) {
            Director.setChildScene(new LevelTargetDialogScene(
                    S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
                    S.MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE));
        } else {
            Director.changeScene(new UpgradeScene());
        }
    }
}
