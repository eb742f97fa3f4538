/*
 * Runnable that closes the given CashShopScene through its back method when it runs.
 */
package com.talvovex.teemo.chat;

class CloseShopAction implements Runnable {

	final CashShopScene shop;

	CloseShopAction(CashShopScene shop_) {
		shop = shop_;
	}

	@Override
	public void run() {
		// Cancel closes the shop the same way the back key does.
		shop.back();
	}
}
