/*
 * Billing callback for one purchase flow; it reaches the activity through the PurchaseRunnable it
 * was created for. A success hands the purchase to consumePurchase, and any other result shows a
 * failure toast.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.S;

/**
 * A paid purchase is consumed (which grants the gems); a failed or cancelled one is reported.
 */
class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	final PurchaseRunnable runnable;

	PurchaseFinishedListener(PurchaseRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isSuccess()) {
			runnable.activity.consumePurchase(purchase);
		} else {
			runnable.activity.showMessage(S.IAP_PURCHASE_FAILT);
		}
	}
}
