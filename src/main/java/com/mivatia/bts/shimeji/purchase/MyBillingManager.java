/*
 * Wraps a Play Billing client in a lazily created singleton. initialize builds the client with
 * this object as purchase listener and connects; when setup finishes it logs owned purchases, sets
 * the VIP state from subscriptions and, on an OK result, loads coin and VIP product details into
 * productDetailsMap. purchaseProduct launches the flow for one of those details, and the result
 * returns through onPurchasesUpdated, which consumes coin purchases and acknowledges the rest.
 * Every outcome goes to all registered MyBillingCallback objects, and purchaseProduct can only
 * fail until initialize has run.
 */
package com.mivatia.bts.shimeji.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillingManager implements PurchasesUpdatedListener {
    final String tag = this.getClass().getSimpleName();
    /**
     * Filled asynchronously by querySkuDetails and keyed by c() of each ProductDetails; it stays
     * empty until a query answers OK, and a later answer replaces entries with the same key.
     */
    Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Created on the first getInstance call and never cleared.
     */
    private static MyBillingManager instance;
    private BillingClient billingClient;
    /**
     * Each outcome goes to every entry. The notify loops iterate this ArrayList directly, so a
     * callback must not add or remove callbacks while it is being notified, or the iteration
     * throws ConcurrentModificationException.
     */
    private final List<MyBillingCallback> callbacks = new ArrayList<>();

    public static MyBillingManager getInstance() {
        if (instance == null)
            instance = new MyBillingManager();
        return instance;
    }

    /**
     * Duplicates are kept: adding the same callback twice makes it hear each outcome twice, and
     * one removeCallback removes only the first copy.
     */
    public void addCallback(MyBillingCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(MyBillingCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Returns the live field, not a copy, so callers see entries appear as the queries answer.
     */
    public Map<String, ProductDetails> getProductDetailsMap() {
        return productDetailsMap;
    }

    /**
     * Each call builds a new client and connects it, replacing any earlier client reference.
     */
    public void initialize(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().b().build())
                .setListener(this)
                .build();

        setupBillingClient();
    }

    /**
     * Connects asynchronously; purchaseProduct also calls it to reconnect when the client is not
     * ready. The disconnect handler is empty, so that path is the only reconnect.
     */
    private void setupBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.logVerbose(tag, "Setup finished");

                // check Purchase
                checkPurchases();

                // Product details load only on an OK result, whereas checkPurchases above runs for
                // any result.
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    // Load the product details so they are available through getProductDetailsMap()
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Sends two independent async queries, in-app then subscriptions, and their answers may arrive
     * in either order. The in-app answer is only logged; only the subscription answer changes
     * state, through AdsManager VIP mode and the stored "vip" boolean.
     */
    private void checkPurchases() {
        LogUtil.logDebug(tag, "checkPurchased()");
        // 检查一次性购买项目是否已被购买
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        LogUtil.logDebug(tag, "checkPurchase() in-app: " + purchases.size());
                        for (Purchase purchased : purchases) {
                            List<String> skuList = purchased.getProducts();
                            for (String sku : skuList) {
                                // 到這裡表示使用者已經一次性購買商品

                                LogUtil.logDebug(tag, "checkPurchase() unlock sku: " + sku);
                            }
                        }
                    }
                }
        );

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // The VIP decision is made per purchase, so with several subscription
                        // purchases the last one wins. With no purchases the loop does not run,
                        // and both AdsManager and the stored flag keep their previous state.
                        LogUtil.logDebug(tag, "checkPurchase() subs: " + purchases.size());
                        // Check if you bought the item
                        for (Purchase purchased : purchases) {
                            // List of item id
                            List<String> skuList = purchased.getProducts();
                            for (String sku : skuList) {
                                LogUtil.logDebug(tag, "checkPurchase_subs: " + sku);
                            }
                            // 檢查是否有訂閱項目，但不需要判斷是哪一個，總之只要有就視為 VIP
                            if (skuList.size() > 0) {
                                // e.g. a purchase with products ["vip_3"] has size 1, so VIP mode
                                // is enabled and "vip" is stored true.
                                LogUtil.logDebug(tag, "checkPurchase_subs: VIP");
                                AdsManager.getInstance().enableVipMode();
                                SharedPreferenceUtil.getInstance().putBoolean("vip", true);

                            } else {
                                LogUtil.logDebug(tag, "checkPurchase_subs: NOT_VIP");
                                AdsManager.getInstance().disableVipMode();
                                SharedPreferenceUtil.getInstance().putBoolean("vip", false);
                            }
                        }
                    }
                }
        );
    }


    /**
     * Needs a ready client; otherwise every callback gets onPurchaseFailed at once and a reconnect
     * starts, so the caller must retry after setup. Success is never reported here: launching only
     * opens the flow, and the result arrives in onPurchasesUpdated. Any exception, such as from
     * get(0) when a subscription has no offers, is logged and reaches no callback.
     */
    public void purchaseProduct(Activity activity, ProductDetails productDetails) {
        try {
            if (billingClient != null && billingClient.isReady()) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

                LogUtil.logVerbose(tag, "purchaseProduct_type: " + productDetails.d());

                // Subscriptions carry an offer token, always taken from the first offer; one-time
                // coin products are sent without one.
                if (BillingClient.ProductType.SUBS.equals(productDetails.d())) {
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).a())
                            .build());
                } else {
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
                }

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                billingClient.launchBillingFlow(activity, billingFlowParams).c();

            } else {
                LogUtil.logVerbose(tag, "purchaseProduct connect");
                for (MyBillingCallback callback : callbacks)
                    callback.onPurchaseFailed();
                setupBillingClient();
            }
        } catch (Exception ex) {
            LogUtil.logVerbose(tag, "purchaseProduct fail: " + ex.getMessage());
        }
    }

    /**
     * Sends two independent async queries built from PurchaseConstants, coin ids as INAPP and VIP
     * ids as SUBS. Both answers write into productDetailsMap, so after both succeed it holds up to
     * eight entries, four of each kind, provided the store returns them all.
     */
    private void querySkuDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Query preDefineSkus

        for (String sku : PurchaseConstants.coinSkus) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .b(sku)
                    .c(BillingClient.ProductType.INAPP)
                    .build());
        }

        LogUtil.logWarning(tag, "queryPreDefineSkuDetails: " + productList.size());

        // querySkuDetailsAsync 是非同步的，所以需要傳遞監聽器來接收結果
        if (productList.size() > 0) {
            // Only sent when at least one id exists; an empty id array means no request and no
            // change to the map.
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {

                    // On a non-OK result the map is left as is, so details from an earlier
                    // successful query remain available.
                    if (billingResult.c() != BillingClient.BillingResponseCode.OK) {
                        LogUtil.logWarning(tag, "Unsuccessful query for inapp.. Error code: " + billingResult.c());
                    } else {
                        for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                            LogUtil.logWarning(tag, "querySkuDetailsAsync: " + productDetails);
                            // put replaces an entry with the same c() key, so a second setup after
                            // reconnecting refreshes details instead of duplicating them.
                            productDetailsMap.put(productDetails.c(), productDetails);
                        }
                        for (UnfetchedProduct product : queryProductDetailsResult.getUnfetchedProductList()) {
                        }
                    }
                }
            });

        }


        // A new list keeps SUBS ids out of the INAPP request built above.
        productList = new ArrayList<>();
        // Query subscriptionSkus
        for (String sku : PurchaseConstants.vipSkus) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .b(sku)
                    .c(BillingClient.ProductType.SUBS)
                    .build());
        }
        // querySkuDetailsAsync 是异步的，所以需要传递一个监听器来接收结果
        if (productList.size() > 0) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                    if (billingResult.c() != BillingClient.BillingResponseCode.OK) {
                        LogUtil.logWarning(tag, "Unsuccessful query for subs. Error code: " + billingResult.c());
                    } else {
                        for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                            LogUtil.logWarning(tag, "querySkuDetailsAsync: " + productDetails);
                            productDetailsMap.put(productDetails.c(), productDetails);
                        }
                        for (UnfetchedProduct product : queryProductDetailsResult.getUnfetchedProductList()) {
                        }
                    }
                }
            });

        }
    }

    /**
     * Receives the launchBillingFlow outcome. OK with a list goes to handlePurchases, and a user
     * cancel fires no callback. Every other case fires onPurchaseFailed, including OK with a null
     * list, because OK differs from USER_CANCELED.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.c() != BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle any other error codes.
            for (MyBillingCallback callback : callbacks)
                callback.onPurchaseFailed();
        }
    }

    /**
     * Routes each purchase by its first product id only: e.g. ["30_coins"] is in coinSkus and gets
     * consumed, while ["vip_1"] is acknowledged. Coin purchases not in PURCHASED state, such as
     * pending ones, are skipped without any callback.
     */
    private void handlePurchases(List purchases) {
        for (Object obj : purchases) {
            Purchase purchase = (Purchase) obj;
            List<String> skuList = purchase.getProducts();
            if (Arrays.asList(PurchaseConstants.coinSkus).contains(skuList.get(0))) {
                if (purchase.c() != Purchase.PurchaseState.PURCHASED) {
                    LogUtil.logVerbose(tag, "handlePurchases: not purchased, state " + purchase.c());
                    continue;
                }
                // 如果使用者購買的是消耗型商品，不檢查是否被確認就直接被取走我們允許的消耗品
                // 是將消耗品回到未購買的狀態
                consumePurchase(purchase);
            } else {
                acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * Success is reported only after the consume request answers OK, so a coin Purchase passed to
     * onPurchaseSucceeded has already been consumed; any other answer reports failure.
     */
    private void consumePurchase(Purchase purchase) {
        // purchase token
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.d())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                     for (MyBillingCallback callback : callbacks)
                        callback.onPurchaseSucceeded(purchase);
                } else {
                    for (MyBillingCallback callback : callbacks)
                        callback.onPurchaseFailed();
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    // Acknowledges a purchased item that has not been acknowledged yet
    private void acknowledgePurchase(Purchase purchase) {
        // Callbacks hear success only when the acknowledgement answers OK; a non-OK answer is
        // logged and reaches no callback.
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                LogUtil.logVerbose(tag, "onAcknowledgePurchaseResponse: " + billingResult.c());
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                        for (MyBillingCallback callback : callbacks)
                            callback.onPurchaseSucceeded(purchase);

                    } else {
                        for (MyBillingCallback callback : callbacks)
                            callback.onPurchaseFailed();
                    }
                }
            }
        };

        // A request is sent only for a PURCHASED purchase whose f() is false; any other purchase
        // gets no request, so no callback fires for it.
        if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
            LogUtil.logVerbose(tag, "onAcknowledgePurchaseResponse: PURCHASED");
            if (!purchase.f()) {
                LogUtil.logVerbose(tag, "onAcknowledgePurchaseResponse: isAcknowledged not");
                AcknowledgePurchaseParams mAcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.d())
                        .build();
                billingClient.acknowledgePurchase(mAcknowledgePurchaseParams, listener);
            }
        }
    }
}
