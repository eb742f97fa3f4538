/*
 * Adds up the stored scores of levels 0 to 24 and publishes a formatted Facebook message with that
 * total. FacebookPublishRunnable is passed as the callback.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class FacebookShareRunnable implements Runnable {
	final MainMenuScreen owner;

	FacebookShareRunnable(MainMenuScreen mainMenu) {
		owner = mainMenu;
	}

	@Override
	public void run() {
		int star = 0;
		// Only the first 25 level indexes count toward the published total.
		for (int i = 0; i < 25; i++)
			star += Config.getLevelScore(i);
		Global.platformSpecific.facebookPublish(String.format(
				S.FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT,
				star), new FacebookPublishRunnable(this));
		
	}
}
