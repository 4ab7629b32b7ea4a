package com.mivatia.bts.shimeji.shield;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShieldLib {
    public static String appToken;
    public static String aesKey;
    public static String aesIv;
    public static String timestampPrefix;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * The four fields stay null until this runs. generateToken then passes a null key, and
     * encryptToBase64 returns null.
     */
    public static void init() {
        aesKey = a();
        aesIv = b();
        appToken = c();
        timestampPrefix = d();
    }
    private static native String c();
    private static native String a();
    private static native String b();
    private static native String d();

    /**
     * Returns -1 when the package info or its first signature cannot be read.
     */
    public static int getSignatureHash(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static String generateToken() {
        // Gives 14 ASCII digits, whatever digits the locale shows, in the device's local time. The
        // key and IV are fixed, so two calls within the same second produce the same token.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String tokenSource = timestampPrefix + timestamp;
        return Cryptor.encryptToBase64(aesKey, aesIv, tokenSource);
    }
}
