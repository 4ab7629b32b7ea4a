// Stands in for the "waterfall" ads library's RewardAdListener.
package com.otaku.ad.waterfall.listener;

public interface RewardAdListener {
    void onAdClosed();

    void onAdFailed();

    void onRewarded();
}
