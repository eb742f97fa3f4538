/*
 * Upgrade button handler. While level 1 is locked and the upgrade tutorial is enabled, it shows a
 * LevelTargetDialogScene with the not-complete messages; otherwise it changes to UpgradeScene.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class UpgradeClickRunnable implements Runnable {
	final MainMenuScreen owner;

	UpgradeClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		// Both conditions must hold to show the dialog. Once level 1 is unlocked or the tutorial
		// flag is off, the upgrade screen opens.
		if (!Config.isUnlockedLevel(1) && Config.isEnableTutorialUpgrade()) {
			Director.setChildScene(new LevelTargetDialogScene(
					S.MESSAGE_NOT_COMPLETE_TUTORIAL_UPGRADE_TITLE,
					S.MESSAGE_NOT_COMPLETE_LEVEL1_TO_UPGRADE));
		} else {
			Director.changeScene(new UpgradeScene());
		}
	}
}
