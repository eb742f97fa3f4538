package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's result: success or failure only.
 */
public class IabResult {

	private final boolean success;

	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
