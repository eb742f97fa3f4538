/*
 * Handles the result of consuming an in-app purchase. On failure it shows a retry message and
 * returns, so no amount is granted and the ad setting is left alone. On success it maps
 * activity.purchaseProductId to a granted amount, gives that amount to the activity's purchase
 * callback if one is set, and then turns ads off and saves the config.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Purchase;
import com.talvovex.teemo.common.Config;

class ConsumeFinishedListener implements
		IabHelper.OnConsumeFinishedListener {

	final MainActivity activity;

	ConsumeFinishedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {

		if (!result.isSuccess()) {
			activity.showMessage("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
			return;
		}

		// Amount granted for each product
		int amount = 0;
		// The match is exact string equality on the product id stored on the activity, not on the
		// purchase argument. An id outside these four, or a null id, leaves amount at 0, and that
		// 0 is still passed to the callback.
		if ("com.talvovex.ageofdarkness.099".equals(activity.purchaseProductId)) {
			amount = 10;
		} else if ("com.talvovex.ageofdarkness.299".equals(activity.purchaseProductId)) {
			amount = 22;
		} else if ("com.talvovex.ageofdarkness.499".equals(activity.purchaseProductId)) {
			amount = 57;
		} else if ("com.talvovex.ageofdarkness.999".equals(activity.purchaseProductId)) {
			amount = 120;
		}

		if (activity.purchaseCallback != null) {
			activity.purchaseCallback.purchase(amount);
		}
		Config.setAdsEnable(false);
		Config.save();
	}
}
