/*
 * Only logDebug writes anything, at debug level, with the given tag placed between a fixed prefix
 * and suffix; the other four methods do nothing.
 */
package com.mivatia.bts.shimeji.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
    }
    public static void logVerbose(String tag, String msg) {
    }
    public static void logInfo(String tag, String msg) {
    }
    public static void logWarning(String tag, String msg) {
    }
    public static void logDebug(String tag, String msg) {
        Log.d("Acme_"+tag+"_purchase", msg);
    }
}
