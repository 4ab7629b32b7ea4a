// Stands in for the "waterfall" ads library's PopupAdsListener. Callers override either
// onAdShown/onAdClosed or onClosed/onFailed, so all four are default methods.
package com.otaku.ad.waterfall.listener;

public interface PopupAdsListener {
    default void onAdShown() {
    }

    /** The popup closed; by default passed on to onClosed(), so both kinds of caller hear it. */
    default void onAdClosed() {
        onClosed();
    }

    default void onClosed() {
    }

    default void onFailed() {
    }
}
