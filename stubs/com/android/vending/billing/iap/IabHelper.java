package com.android.vending.billing.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Google Play in-app billing helper: sets up at once, owns nothing and answers
 * every purchase unpaid (cancelled). Only a test's own call to setPaid/setOwned makes it answer
 * paid or report an owned item. Listeners are called at once on the caller's thread.
 */
public class IabHelper {

	private static boolean paid;
	private static String owned;

	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void setOwned(String sku) {
		owned = sku;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		return new Inventory(owned);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(new IabResult(paid), paid ? new Purchase() : null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		owned = null;
		listener.onConsumeFinished(purchase, new IabResult(true));
	}

	/**
	 * Always false, so no purchase ever continues through an activity result; the library's helper
	 * returns true for its own request code and reports the purchase from there.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
