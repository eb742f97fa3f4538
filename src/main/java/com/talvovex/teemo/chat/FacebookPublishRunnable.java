/*
 * Callback handed to facebookPublish by FacebookShareRunnable. It counts the share and grants 3
 * gems for each of the first three shares. It then logs how many gems this share earned.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class FacebookPublishRunnable implements Runnable {
	final FacebookShareRunnable owner;

	FacebookPublishRunnable(FacebookShareRunnable shareRunnable) {
		owner = shareRunnable;
	}

	@Override
	public void run() {
		final int increCoin = 3;
		Config.increaseTimesSharedFacebook();
		int getCoin = increCoin;
		// The counter goes up before it is read, so the first share reads 1. Shares 1 to 3 each
		// pay 3 gems; the fourth reads 4 and logs 0.
		if (Config.getTimesSharedFacebook() <= 3) {
			Config.setGem(Config.getGem() + increCoin);
			Global.platformSpecific.showBackgroundMessage(String.format(
					S.received_gems_share, increCoin));
		} else {
			getCoin = 0;
		}		
		
		// Analytics the time of sharing 
		Global.platformSpecific.analyticsLog(
			"shared_facebook",
			"get_gems",
			getCoin
		);
	}
}
