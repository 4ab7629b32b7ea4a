// Stands in for the ad-identifier Parcel helper zzc that zzd uses: a boolean travels as an int 1/0.
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

final class zzc {
    private zzc() {
    }

    static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean b(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
