/*
 * Puts a local Binder behind zzd and checks that zzd writes the interface token, sends each call
 * under its transaction code and reads the reply. The Binder answers code 1 with a string and code
 * 6 with the int 1. For code 2 it echoes the int it received and records it.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.mivatia.bts.shimeji.RobolectricCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdIdentifierProxyTest extends RobolectricCase {

    @Test
    public void proxyCallsTheServiceByCodeAndAlwaysSendsTrue() throws Exception {
        List<Integer> sent = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // This throws when the caller's token differs, so every passing call shows that
                // zzd wrote the expected token.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id-42");
                } else if (code == 6) {
                    // An int reply of 1, which h must read as true.
                    reply.writeInt(1);
                } else if (code == 2) {
                    // Records the argument exactly as it arrived in the parcel.
                    int value = data.readInt();
                    sent.add(value);
                    reply.writeInt(value);
                } else {
                    // Any other code is refused.
                    return false;
                }
                return true;
            }
        };
        zzd proxy = new zzd(service);
        assertEquals("ad-id-42", proxy.c());
        assertTrue(proxy.h());
        // O1 is given false, yet the service records 1. The assertion below pins this down.
        assertTrue(proxy.O1(false));
        assertEquals(List.of(1), sent);
    }
}
