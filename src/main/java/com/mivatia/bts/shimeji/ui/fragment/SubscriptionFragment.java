/*
 * Sells four VIP subscriptions, "vip_1", "vip_3", "vip_6" and "vip_12", through the billing
 * manager. onCreateView registers this fragment as a billing callback and wires each button to its
 * product id. It shows the first pricing phase of each product's first subscription offer, and
 * onDestroy removes the callback. A successful purchase of a VIP id stores a "vip" flag as true,
 * disables ads, shows a toast and finishes the host activity.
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
import com.otaku.ad.waterfall.AdsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SubscriptionFragment extends Fragment implements MyBillingCallback {


    private final String tag = this.getClass().getSimpleName();


    private LinearLayout vip12Button;
    private TextView vip12PriceText;


    private LinearLayout vip6Button;
    private TextView vip6PriceText;


    private LinearLayout vip3Button;
    private TextView vip3PriceText;


    private LinearLayout vip1Button;
    private TextView vip1PriceText;


    private Context context;
    /**
     * Raw map from product id to ProductDetails, cast when a buy method runs. An absent id passes
     * null to purchaseProduct.
     */
    private Map productDetails = new HashMap();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.u, container, false);


        vip12Button = view.findViewById(R.id.w);
        vip12PriceText = view.findViewById(R.id.S0);

        vip6Button = view.findViewById(R.id.y);
        vip6PriceText = view.findViewById(R.id.V0);


        vip3Button = view.findViewById(R.id.x);
        vip3PriceText = view.findViewById(R.id.U0);

        vip1Button = view.findViewById(R.id.v);
        vip1PriceText = view.findViewById(R.id.T0);

        vip12Button.setOnClickListener((v) -> buyVip12());
        vip6Button.setOnClickListener((v) -> buyVip6());
        vip3Button.setOnClickListener((v) -> buyVip3());
        vip1Button.setOnClickListener((v) -> buyVip1());


        context = getContext();

        // Paired with removeCallback in onDestroy.
        MyBillingManager.getInstance().addCallback(this);

        productDetails = MyBillingManager.getInstance().getProductDetailsMap();

        // Each chain takes offer 0 and phase 0, so when an offer begins with an introductory
        // phase, that phase's price is the one shown. Any missing step throws, the exception is
        // logged, and the remaining prices, in the order 12, 6, 3, 1, keep their layout text.
        try {
            ProductDetails.PricingPhase priceObjVip12 = MyBillingManager.getInstance().getProductDetailsMap().get("vip_12").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            String priceVip12 = priceObjVip12.getFormattedPrice();
            vip12PriceText.setText(priceVip12);

            ProductDetails.PricingPhase priceObjVip6 = MyBillingManager.getInstance().getProductDetailsMap().get("vip_6").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            String priceVip6 = priceObjVip6.getFormattedPrice();
            vip6PriceText.setText(priceVip6);

            ProductDetails.PricingPhase priceObjVip3 = MyBillingManager.getInstance().getProductDetailsMap().get("vip_3").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            String priceVip3 = priceObjVip3.getFormattedPrice();
            vip3PriceText.setText(priceVip3);


            ProductDetails.PricingPhase priceObjVip1 = MyBillingManager.getInstance().getProductDetailsMap().get("vip_1").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            String priceVip1 = priceObjVip1.getFormattedPrice();
            vip1PriceText.setText(priceVip1);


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

    /**
     * Like the other buy methods, this looks up its id at click time, so the map as it stands then
     * decides what is bought.
     */
    public void buyVip1() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("vip_1"));
    }

    public void buyVip12() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("vip_12"));
    }


    @Override
    public void onPurchaseSucceeded(Purchase purchase) {
        // Coin packs reach this callback too; only a subscription makes the user VIP.
        if (!Arrays.asList(PurchaseConstants.vipSkus).contains(purchase.getProducts().get(0))) {
            return;
        }
        // The flag is written before ads are disabled and the activity is finished, so it is
        // stored even though the screen then closes.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);

        AdsManager.getInstance().disableAds();

        Toast.makeText(getContext(), getString(R.string.L), Toast.LENGTH_SHORT).show();
        // Finishing the host activity ends this fragment with it, and onDestroy then removes the
        // billing callback.
        getActivity().finish();
    }

    public void buyVip3() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("vip_3"));
    }

    @Override
    public void onPurchaseFailed() {
        // Shown for every failure reported to this callback, whether the product was a
        // subscription or a coin pack.
        Toast.makeText(getContext(), getString(R.string.R), Toast.LENGTH_SHORT).show();
    }

    public void buyVip6() {
        MyBillingManager.getInstance().purchaseProduct(getActivity(), (ProductDetails) productDetails.get("vip_6"));
    }


}
