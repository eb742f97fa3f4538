/*
 * Purchase callback for pack 1: adds the coin count reported by the platform to the stored gems,
 * logs buy_click tagged pack_1, then closes the shop through back().
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

class Pack1PurchaseResult implements PlatformSpecific.InputResultPurchase {

	final BuyPack1Action parent;

	Pack1PurchaseResult(BuyPack1Action parent) {
		this.parent = parent;
	}

	@Override
	public void purchase(int purchaseCoin) {
		Config.setGem(Config.getGem() + purchaseCoin);
		Global.platformSpecific.analyticsLog("buy_click", "at", "pack_" + 1);
		parent.shop.back();
	}
};
