// Stands in for Google Play Billing's BillingResult: the stand-in store's response code.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code (a BillingClient.BillingResponseCode). */
    public int c() {
        return responseCode;
    }
}
