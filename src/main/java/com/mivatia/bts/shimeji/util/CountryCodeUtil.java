/*
 * Finds a lowercase two-letter country code for the device, trying the SIM first and the network
 * second, and returns null when neither gives one.
 */
package com.mivatia.bts.shimeji.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryCodeUtil {
    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getSimCountryIso();
            if (countryCodeValue != null && countryCodeValue.length() == 2) {
                countryCode = countryCodeValue.toLowerCase();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // This lookup runs only on non-CDMA phones, so a CDMA phone without a usable SIM
                // code gets null.
                countryCodeValue = tm.getNetworkCountryIso();
                if (countryCodeValue != null && countryCodeValue.length() == 2) {
                    countryCode = countryCodeValue.toLowerCase();
                }
            }
        } catch (Exception ignored) {
        }
        // Any failure, such as a missing telephony service, is swallowed and also yields null.
        return countryCode;
    }
}
