/*
 * Sells coin packs through the billing manager and credits the coins when a purchase succeeds.
 * onCreateView wires four buttons to the ids "10_coins", "30_coins", "60_coins" and "100_coins",
 * registers this fragment as a billing callback, and shows each pack's formatted price from the
 * manager's product details map. A click launches the purchase for the matching ProductDetails.
 * onPurchaseSucceeded then adds the coins through SharedPreferenceUtil and shows a toast. The
 * registration made in onCreateView is removed in onDestroy.
 */
package com.mivatia.bts.shimeji.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.purchase.MyBillingCallback;
import com.mivatia.bts.shimeji.purchase.MyBillingManager;
import com.mivatia.bts.shimeji.purchase.PurchaseConstants;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BuyCoinsFragment extends Fragment implements MyBillingCallback {


    private final String tag = this.getClass().getSimpleName();

    private LinearLayout button10Coins;
    private TextView price10Text;

    private LinearLayout button30Coins;
    private TextView price30Text;


    private LinearLayout button60Coins;
    private TextView price60Text;

    private LinearLayout button100Coins;
    private TextView price100Text;


    private Context context;
    /**
     * Raw map from product id to ProductDetails, cast at purchase time. If an id is absent, get
     * returns null and that null is what reaches purchaseProduct.
     */
    private Map productDetails = new HashMap();


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.s, container, false);


        button10Coins = view.findViewById(R.id.e);
        price10Text = view.findViewById(R.id.L0);

        button30Coins = view.findViewById(R.id.g);
        price30Text = view.findViewById(R.id.M0);

        button60Coins = view.findViewById(R.id.h);
        price60Text = view.findViewById(R.id.N0);

        button100Coins = view.findViewById(R.id.f);
        price100Text = view.findViewById(R.id.K0);


        button10Coins.setOnClickListener((v) -> buy10Coins());
        button30Coins.setOnClickListener((v) -> buy30Coins());
        button60Coins.setOnClickListener((v) -> buy60Coins());
        button100Coins.setOnClickListener((v) -> buy100Coins());


        context = getContext();

        // Paired with removeCallback in onDestroy.
        MyBillingManager.getInstance().addCallback(this);

        // Kept for the buy methods, which look the product up by id when the button is clicked
        // rather than here.
        productDetails = MyBillingManager.getInstance().getProductDetailsMap();

        // One try covers all four lookups. A missing product or offer throws a
        // NullPointerException, which is logged and skips the remaining prices. Example: if
        // "30_coins" is absent, the 10-coin price is shown and the 30, 60 and 100 texts keep their
        // layout text.
        try {

            ProductDetails.OneTimePurchaseOfferDetails priceObj10 = MyBillingManager.getInstance().getProductDetailsMap().get("10_coins").getOneTimePurchaseOfferDetails();
            String price10 = priceObj10.getFormattedPrice();
            price10Text.setText(price10);

            ProductDetails.OneTimePurchaseOfferDetails priceObj30 = MyBillingManager.getInstance().getProductDetailsMap().get("30_coins").getOneTimePurchaseOfferDetails();
            String price30 = priceObj30.getFormattedPrice();
            price30Text.setText(price30);


            ProductDetails.OneTimePurchaseOfferDetails priceObj60 = MyBillingManager.getInstance().getProductDetailsMap().get("60_coins").getOneTimePurchaseOfferDetails();
            String price60 = priceObj60.getFormattedPrice();
            price60Text.setText(price60);


            ProductDetails.OneTimePurchaseOfferDetails priceObj100 = MyBillingManager.getInstance().getProductDetailsMap().get("100_coins").getOneTimePurchaseOfferDetails();
            String price100 = priceObj100.getFormattedPrice();
            price100Text.setText(price100);

        } catch (Exception e) {
            LogUtil.logInfo(tag, e.getMessage());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    public void buy10Coins() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("10_coins"));
    }

    public void buy30Coins() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("30_coins"));
    }

    public void buy60Coins() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("60_coins"));
    }

    public void buy100Coins() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("100_coins"));
    }

    @Override
    public void onPurchaseSucceeded(Purchase purchase) {
        // Subscriptions reach this callback too; only a coin pack adds coins.
        if (!Arrays.asList(PurchaseConstants.coinSkus).contains(purchase.getProducts().get(0))) {
            return;
        }
        // Sums over every product id in the purchase, and ids not listed add nothing. Example:
        // ["60_coins"] gives 60, and ["10_coins", "30_coins"] would give 40.
        int coins = 0;
        for (String productId : purchase.getProducts()) {
            switch (productId) {
                case "10_coins": {
                    coins += 10;
                    break;
                }
                case "30_coins": {
                    coins += 30;
                    break;
                }
                case "60_coins": {
                    coins += 60;
                    break;
                }
                case "100_coins": {
                    coins += 100;
                    break;
                }
            }
        }

        // The toast shows the total before it is added to the stored balance.
        Toast.makeText(getContext(), getString(R.string.H, coins), Toast.LENGTH_SHORT).show();
        SharedPreferenceUtil.getInstance().addCoins(coins);
    }

    @Override
    public void onPurchaseFailed() {
        // The same toast is used for every failure reported to this callback, with no detail about
        // the cause.
        Toast.makeText(getContext(), getString(R.string.R), Toast.LENGTH_SHORT).show();
    }
}
