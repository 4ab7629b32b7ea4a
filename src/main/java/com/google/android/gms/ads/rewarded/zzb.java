/*
 * Loads a rewarded ad when run, from four public fields that must all be set beforehand. run
 * builds a zzbvw from the context and ad unit id, then calls its e with the request's a() result
 * and the callback. An IllegalStateException is reported through zzbsw under
 * "RewardedAd.loadAdManager"; any other exception, such as one from a null request, propagates.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.internal.ads.zzbsw;
import com.google.android.gms.internal.ads.zzbvw;

public final class zzb implements Runnable {
    public RewardedAdLoadCallback o;
    public Context l;
    public String m;
    public AdManagerAdRequest n;

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.l;
        String adUnitId = this.m;
        AdRequest adRequest = this.n;
        RewardedAdLoadCallback callback = this.o;
        try {
            zzbvw loader = new zzbvw(context, adUnitId);
            loader.e(adRequest.a(), callback);
        } catch (IllegalStateException e) {
            zzbsw.c(context).a(e, "RewardedAd.loadAdManager");
        }
    }
}
