// Stands in for Google Mobile Ads' RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

/**
 * The callbacks take Object and String here, where the SDK passes a RewardedAd and a LoadAdError.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(Object rewardedAd) {
    }

    public void onAdFailedToLoad(String reason) {
    }
}
