/*
 * Starts the platform purchase of the first shop pack when run, passing a Pack1PurchaseResult that
 * credits gems and closes the shop.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class BuyPack1Action implements Runnable {

	final CashShopScene shop;

	BuyPack1Action(CashShopScene shop_) {
		shop = shop_;
	}

	@Override
	public void run() {
		Global.platformSpecific.purchase(Global.buildFor == Global.BuildFor.Amazon ? "com.talvovex.ageofdarkness.099"
				: "com.talvovex.ageofdarkness.099", new Pack1PurchaseResult(this)
		);
	}

};
