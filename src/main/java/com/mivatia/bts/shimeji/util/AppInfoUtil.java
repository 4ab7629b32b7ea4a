/*
 * Reads the app's own version code through the package manager, using PackageInfoCompat to get the
 * long form on every API level.
 */
package com.mivatia.bts.shimeji.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class AppInfoUtil {
    /**
     * The installed versionCode from the manifest, or 0 when the package info cannot be read.
     */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // After the trace is printed, the method falls through to the 0 result.
            e.printStackTrace();
        }
        return 0;
    }
}
