// Stands in for Google Play Billing's UnfetchedProduct: a queried id the catalogue has not (of that type).
package com.android.billingclient.api;

public final class UnfetchedProduct {
    private final String productId;

    UnfetchedProduct(String productId) {
        this.productId = productId;
    }
}
