/*
 * Starts the platform purchase of the second shop pack, choosing the product id from
 * Global.buildFor; Pack2PurchaseResult handles the result.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class BuyPack2Action implements Runnable {

	final CashShopScene shop;

	BuyPack2Action(CashShopScene shop_) {
		shop = shop_;
	}

	@Override
	public void run() {
		Global.platformSpecific.purchase(
				Global.buildFor == Global.BuildFor.Amazon ? "com.talvovex.ageofdarkness.199"
						: "com.talvovex.ageofdarkness.299",
				new Pack2PurchaseResult(this));
	}
};
