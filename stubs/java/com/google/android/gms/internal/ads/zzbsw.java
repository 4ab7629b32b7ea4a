// Stands in for Google Mobile Ads' internal error reporter zzbsw: it logs the error.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class zzbsw {
    /** The reporter for a context. */
    public static zzbsw c(Context context) {
        return new zzbsw();
    }

    /** Records an error by logging it (tag "zzbsw", message = where it happened). */
    public void a(Throwable error, String where) {
        Log.e("zzbsw", where, error);
    }
}
