package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's inventory: at most the one owned product a test set.
 */
public class Inventory {

	private final String owned;

	Inventory(String owned) {
		this.owned = owned;
	}

	public boolean hasPurchase(String sku) {
		return sku.equals(owned);
	}

	public Purchase getPurchase(String sku) {
		return hasPurchase(sku) ? new Purchase() : null;
	}
}
