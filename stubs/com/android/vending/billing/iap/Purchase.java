package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's purchase record; nothing reads it, it is only passed on.
 */
public class Purchase {
}
