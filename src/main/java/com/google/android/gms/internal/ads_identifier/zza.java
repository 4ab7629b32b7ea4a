/*
 * Base Binder proxy for one fixed interface token. A subclass gets a data parcel from H that
 * already starts with the token, writes its arguments, and passes it with a transaction code to
 * v2, which sends it and returns the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final String m;
    private final IBinder l;

    protected final Parcel H() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.m);
        return parcel;
    }

    /**
     * The data parcel is recycled in every case, and the caller must recycle the returned reply.
     * readException rethrows an error that the remote side wrote into the reply; a
     * RuntimeException recycles the reply before it is rethrown.
     */
    protected final Parcel v2(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.l.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected zza(IBinder binder, String descriptor) {
        this.l = binder;
        // The descriptor argument is ignored; the interface token is fixed.
        this.m = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.l;
    }
}
