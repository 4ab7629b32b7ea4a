/*
 * Proxy for the three zzf calls, each a synchronous Binder transaction through the base class.
 * Each method takes a fresh token-headed parcel from H, sends it with its own code (1, 6 or 2),
 * reads one value from the reply and recycles the reply before returning.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    zzd(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zzf
    public final String c() throws RemoteException {
        Parcel reply = v2(1, H());
        // The reply is read only after v2 has checked it for a remote exception.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zzf
    public final boolean h() throws RemoteException {
        Parcel reply = v2(6, H());
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zzf
    public final boolean O1(boolean value) throws RemoteException {
        Parcel data = H();
        // Always sends true, whatever the argument.
        zzc.a(data, true);
        Parcel reply = v2(2, data);
        boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }
}
