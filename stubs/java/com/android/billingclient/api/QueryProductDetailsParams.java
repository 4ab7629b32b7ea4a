// Stands in for Google Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Takes a null, empty or mixed-type product list, which Play Billing rejects with
         * IllegalArgumentException.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String id;
        final String type;

        private Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String id;
            private String type;

            /** Sets the product id. */
            public Builder b(String id) {
                this.id = id;
                return this;
            }

            /** Sets the product type (a BillingClient.ProductType). */
            public Builder c(String type) {
                this.type = type;
                return this;
            }

            /**
             * Builds even with no id or type set, where Play Billing throws.
             */
            public Product build() {
                return new Product(id, type);
            }
        }
    }
}
