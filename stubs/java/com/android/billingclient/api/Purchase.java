// Stands in for Google Play Billing's Purchase: a paid purchase of the stand-in store.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    /**
     * Only PURCHASED is defined; Play Billing also has PENDING and UNSPECIFIED_STATE.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    final String type;
    private final String token;
    boolean acknowledged;

    Purchase(String productId, String type, String token) {
        this.productId = productId;
        this.type = type;
        this.token = token;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** The purchase state (a PurchaseState); the store only hands out paid purchases. */
    public int c() {
        return PurchaseState.PURCHASED;
    }

    /** The purchase token. */
    public String d() {
        return token;
    }

    /** Whether the purchase is acknowledged. */
    public boolean f() {
        return acknowledged;
    }
}
