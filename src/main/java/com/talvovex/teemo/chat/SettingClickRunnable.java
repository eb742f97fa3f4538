/*
 * Settings button handler that slides the option strip in or out and keeps tableHidden matching
 * the direction.
 */
package com.talvovex.teemo.chat;

class SettingClickRunnable implements Runnable {
	final MainMenuScreen owner;

	SettingClickRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		if (!owner.tableHidden) {
			owner.slideTable(960, owner.tableY);
			owner.tableHidden = true;
		} else {
			owner.tableHidden = false;
			// Opens the strip so that it ends to the left of the settings button. For example, a
			// 500 wide strip and an 80 wide button give x 960 minus 590, which is 370.
			owner.slideTable(960
					- (owner.buttonTable.getWidth() + owner.settingButton.getWidth() + 10), owner.tableY);
		}
	}
}
