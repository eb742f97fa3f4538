/*
 * Records whether billing setup worked by copying the result's success flag into
 * activity.billingSupported.
 */
package com.talvovex.artemistest;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	
	final MainActivity activity;
	
	SetupFinishedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	// Listener that's called when we finish setting up
	@Override
	public void onIabSetupFinished(IabResult result) {
		// Both branches write the field, so each setup result overwrites the one before it.
		if (result.isSuccess()) {
			activity.billingSupported = true;
		} else {
			activity.billingSupported = false;
		}
	}
}
