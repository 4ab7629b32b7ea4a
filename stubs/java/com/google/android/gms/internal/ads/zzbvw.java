// Stands in for Google Mobile Ads' internal rewarded-ad loader zzbvw. No ad network here: every load fails.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class zzbvw {
    private final String adUnitId;

    public zzbvw(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request: throws IllegalStateException without an ad unit id, else reports the failure. */
    public void e(AdRequest request, RewardedAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("No ad unit id");
        }
        callback.onAdFailedToLoad("No ad network");
    }
}
