/*
 * Runs the same rewarded-ad load as the field-based runnable, but its inputs are final and set
 * once by the constructor, so an instance is fixed at creation. run builds a zzbvw, passes it the
 * request's a() result and the callback, and reports only an IllegalStateException through zzbsw
 * under "RewardedAd.load".
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzbsw;
import com.google.android.gms.internal.ads.zzbvw;

public final class zzc implements Runnable {
    public final RewardedAdLoadCallback o;
    public final Context l;
    public final AdRequest n;
    public final String m;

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
            zzbsw.c(context).a(e, "RewardedAd.load");
        }
    }

    /**
     * The arguments arrive in the order context, ad unit id, request, callback and are stored in
     * l, m, n and o.
     */
    public zzc(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        this.l = context;
        this.m = adUnitId;
        this.n = adRequest;
        this.o = callback;
    }
}
