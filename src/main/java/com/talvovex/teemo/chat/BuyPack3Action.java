/*
 * Starts the platform purchase of the third shop pack when run, passing a Pack3PurchaseResult that
 * credits gems and closes the shop.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Global;

class BuyPack3Action implements Runnable {

	final CashShopScene shop;

	BuyPack3Action(CashShopScene shop_) {
		shop = shop_;
	}

	@Override
	public void run() {
		Global.platformSpecific.purchase(Global.buildFor == Global.BuildFor.Amazon ? "com.talvovex.ageofdarkness.499"
				: "com.talvovex.ageofdarkness.499", new Pack3PurchaseResult(this)
		);
	}

};
