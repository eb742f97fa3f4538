/*
 * Buys one sku, fixed at construction, through the activity's billing helper. It first queries the
 * inventory, and if the sku is already owned it passes that purchase to activity.consumePurchase
 * and returns without buying again. Otherwise it launches the purchase flow, handing this runnable
 * to a new PurchaseFinishedListener.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabException;
import com.android.vending.billing.iap.Inventory;

class PurchaseRunnable implements Runnable {

	private final String sku;

	final MainActivity activity;

	PurchaseRunnable (MainActivity activity, String sku) {
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public void run() {
		try {
			// Consume the item if it is already owned
			Inventory inventory = activity.billingHelper.queryInventory(true, null);
			if (inventory.hasPurchase(sku)) {
				activity.consumePurchase(inventory.getPurchase(sku));
				return;
			}
		} catch (IabException e) {
			e.printStackTrace();
            activity.showMessage("There was a problem when contacting with Google Play service");
		}
		// This line is reached when the sku is not owned and also after the inventory query has
		// thrown. A failed query therefore shows a message but still goes on to buy, with request
		// code 0.
		activity.billingHelper.launchPurchaseFlow(activity, sku, 0, new PurchaseFinishedListener(this));
	}

}
