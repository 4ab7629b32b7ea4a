/*
 * Binder interface of three remote calls, each of which can throw RemoteException: one returns a
 * string and two return a boolean.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface {
    String c() throws RemoteException;

    boolean h() throws RemoteException;

    boolean O1(boolean value) throws RemoteException;
}
