/*
 * Product ids MyBillingManager queries and routes: coinSkus are one-time and consumed, and vipSkus
 * are subscriptions.
 */
package com.mivatia.bts.shimeji.purchase;

public final class PurchaseConstants {
    public final static String[] vipSkus = {"vip_1", "vip_3", "vip_6", "vip_12"};
    public final static String[] emptySkus = {};
    public final static String[] coinSkus = {"10_coins", "30_coins", "60_coins", "100_coins"};
}
