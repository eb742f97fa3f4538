/*
 * Starts the platform purchase of the fourth shop pack when run, passing a Pack4PurchaseResult
 * that credits gems and closes the shop.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class BuyPack4Action implements Runnable {

	final CashShopScene shop;

	BuyPack4Action(CashShopScene shop_) {
		shop = shop_;
	}

	@Override
	public void run() {
		Global.platformSpecific.purchase(Global.buildFor == Global.BuildFor.Amazon ? "com.talvovex.ageofdarkness.999"
				: "com.talvovex.ageofdarkness.999", new Pack4PurchaseResult(this)
		);
	}

};
