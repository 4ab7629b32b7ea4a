// Stands in for Google Play Billing's ProductDetails: one entry of billing-catalogue.json.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Only id, type, one formatted price and an offer token are kept; Play Billing's name, title and
 * description are not provided.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String formattedPrice;
    private final String offerToken;

    ProductDetails(String productId, String productType, String formattedPrice, String offerToken) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
        this.offerToken = offerToken;
    }

    /** The product id. */
    public String c() {
        return productId;
    }

    /** The product type (a BillingClient.ProductType). */
    public String d() {
        return productType;
    }

    /** The one-time offer of an in-app product; null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType)
                ? new OneTimePurchaseOfferDetails(formattedPrice) : null;
    }

    /** The one offer of a subscription, with one pricing phase; null for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Always exactly one offer with one pricing phase, built from the catalogue price; Play
        // Billing can return several offers and phases for one subscription.
        return BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails(offerToken, formattedPrice)) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, String formattedPrice) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(new PricingPhase(formattedPrice));
        }

        /** The offer token. */
        public String a() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(PricingPhase phase) {
            this.list = Collections.singletonList(phase);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
