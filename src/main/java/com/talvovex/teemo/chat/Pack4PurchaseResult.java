/*
 * Purchase callback for pack 4: adds the coin count reported by the platform to the stored gems,
 * logs buy_click tagged pack_4, then closes the shop through back().
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class Pack4PurchaseResult implements PlatformSpecific.InputResultPurchase {

	final BuyPack4Action parent;

	Pack4PurchaseResult(BuyPack4Action parent) {
		this.parent = parent;
	}

	@Override
	public void purchase(int purchaseCoin) {
		Config.setGem(Config.getGem() + purchaseCoin);
		Global.platformSpecific.analyticsLog("buy_click", "at", "pack_" + 4);
		parent.shop.back();
	}
};
