package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's checked exception (the stand-in never throws it).
 */
public class IabException extends Exception {
}
