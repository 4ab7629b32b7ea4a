// Stands in for Google Play Billing's BillingClient: a local store that connects, answers product
// queries from billing-catalogue.json, owns nothing at first and answers every purchase unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /**
     * Only four of Play Billing's response codes, at the same values; SERVICE_DISCONNECTED and the
     * library's other codes are not defined here.
     */
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Map<String, ProductDetails> catalogue;
    private static boolean payNext;

    /** What the store owns for the whole process, as a store remembers: paid purchases not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the next launchBillingFlow is paid (the only way to get a paid purchase). */
    public static void payNextPurchase() {
        payNext = true;
    }

    /**
     * Always succeeds with OK on the main thread and never reports a disconnect, unlike a real
     * connection to Play.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        MAIN.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Answers from billing-catalogue.json and always with OK, even before startConnection has
     * finished.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails details = catalogue().get(p.id);
            if (details != null && details.d().equals(p.type)) {
                found.add(details);
            } else {
                unfetched.add(new UnfetchedProduct(p.id));
            }
        }
        MAIN.post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                new QueryProductDetailsResult(found, unfetched)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.type.equals(params.productType)) {
                list.add(p);
            }
        }
        MAIN.post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    /** Starts the flow (answers OK); the outcome reaches the PurchasesUpdatedListener: unpaid unless a test paid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen appears; unless payNextPurchase was called, the listener hears ERROR
        // with a null list.
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        boolean paid = payNext;
        payNext = false;
        MAIN.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(details.c(), details.d(), UUID.randomUUID().toString());
                // The owned list is static, so a restart of the process forgets this purchase,
                // unlike Play, which keeps it with the account.
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ERROR), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase purchase = find(params.purchaseToken);
        owned.remove(purchase);
        MAIN.post(() -> l.onConsumeResponse(result(purchase), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        MAIN.post(() -> l.onAcknowledgePurchaseResponse(result(purchase)));
    }

    private Purchase find(String token) {
        for (Purchase p : owned) {
            if (p.d().equals(token)) {
                return p;
            }
        }
        return null;
    }

    private BillingResult result(Purchase purchase) {
        return new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
    }

    private static Map<String, ProductDetails> catalogue() {
        if (catalogue == null) {
            try (InputStream in = BillingClient.class.getResourceAsStream("/billing-catalogue.json")) {
                JSONArray products = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("products");
                catalogue = new LinkedHashMap<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject p = products.getJSONObject(i);
                    catalogue.put(p.getString("id"), new ProductDetails(p.getString("id"), p.getString("type"),
                            p.getString("price"), p.optString("offerToken", null)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("billing-catalogue.json unreadable", e);
            }
        }
        return catalogue;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
