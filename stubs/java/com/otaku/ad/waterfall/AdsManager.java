// Stands in for the "waterfall" ads library's AdsManager. No ad network here: banners show nothing,
// popups close, rewarded ads reward then close; VIP mode or disableAds() turns ads off.
package com.otaku.ad.waterfall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.listener.RewardAdListener;
import com.otaku.ad.waterfall.model.AdModel;

public class AdsManager {
    private static AdsManager instance;
    private boolean vip;
    private boolean disabled;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** Accepts the ad networks "admob" and "unity"; any other throws. */
    public void init(Context context, boolean testMode, AdModel... models) throws NotSupportPlatformException {
        for (AdModel model : models) {
            if (!"admob".equals(model.network) && !"unity".equals(model.network)) {
                throw new NotSupportPlatformException(model.network);
            }
        }
    }

    /** Shows no banner: the container stays empty, and is hidden when ads are off. */
    public void showBanner(Activity activity, ViewGroup container) {
        if (adsOff()) {
            container.setVisibility(View.GONE);
        }
    }

    /** The popup closes at once (shown first, when ads are on). */
    public void showPopup(Activity activity, PopupAdsListener listener) {
        if (!adsOff()) {
            listener.onAdShown();
        }
        listener.onAdClosed();
    }

    /** The rewarded ad rewards, then closes. */
    public void showRewardedAd(Activity activity, RewardAdListener listener) {
        listener.onRewarded();
        listener.onAdClosed();
    }

    public void enableVipMode() {
        vip = true;
    }

    public void disableVipMode() {
        vip = false;
    }

    public void disableAds() {
        disabled = true;
    }

    private boolean adsOff() {
        return vip || disabled;
    }
}
