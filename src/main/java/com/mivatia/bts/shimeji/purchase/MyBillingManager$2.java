package com.mivatia.bts.shimeji.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.mivatia.bts.shimeji.util.LogUtil;

class MyBillingManager$2 implements ProductDetailsResponseListener {
    MyBillingManager manager;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        if (billingResult.c() != BillingClient.BillingResponseCode.OK) {
            LogUtil.logWarning(manager.tag, "Unsuccessful query for inapp.. Error code: " + billingResult.c());
        } else {
            for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                LogUtil.logWarning(manager.tag, "querySkuDetailsAsync: " + productDetails);
                manager.productDetailsMap.put(productDetails.c(), productDetails);
            }
            for (UnfetchedProduct product : queryProductDetailsResult.getUnfetchedProductList()) {
            }
        }
    }
}
