// Stands in for Google Mobile Ads' AdRequest (no ad network here).
package com.google.android.gms.ads;

public class AdRequest {
    /** The request as the loader takes it. */
    public AdRequest a() {
        return this;
    }
}
