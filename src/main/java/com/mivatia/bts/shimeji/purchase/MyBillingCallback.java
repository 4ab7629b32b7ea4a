/*
 * Listener for MyBillingManager outcomes: success with the Purchase, or a bare failure.
 */
package com.mivatia.bts.shimeji.purchase;

import com.android.billingclient.api.Purchase;

public interface MyBillingCallback {
    void onPurchaseSucceeded(Purchase purchase);
    void onPurchaseFailed();
}
