/*
 * Process-wide wrapper over one private preferences file that stores flags, strings, coin and spin
 * balances, and a per-day ad count. initPreferences must run before any other method, because all
 * of them use the preferences and editor it sets and fail with NullPointerException until then.
 * Every write goes through one shared editor followed by commit, which writes to disk
 * synchronously on the calling thread. Balances are read-modify-write ints with no lower bound,
 * and each coin change is also sent to CoinChangeObservable.
 */
package com.mivatia.bts.shimeji.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivatia.bts.shimeji.observable.CoinChangeObservable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SharedPreferenceUtil() {
    }
    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }
    public void initPreferences(Context context) {
        preferences = context.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }
    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
    public int getIntOrDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
    public int getCoins() {
        return preferences.getInt("coins", 0);
    }
    public int getSpins() {
        return preferences.getInt("spins", 0);
    }
    public void subtractSpins(int amount) {
        int currentSpins = getSpins();
        // No floor is applied, so 2 spins minus 5 stores -3.
        editor.putInt("spins", currentSpins - amount);
        editor.commit();
    }
    public void addSpins(int amount) {
        int currentSpins = getSpins();
        editor.putInt("spins", currentSpins + amount);
        editor.commit();
    }
    public boolean hasDailyQuotaLeft() {
        // The key is today's date as year-month-day in the default time zone, so the count starts
        // again at zero on each new day.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int totalAdsViewed = preferences.getInt(sdf.format(new Date()), 0);
        if (totalAdsViewed == 0) {
            return true;
        }
        // A count of 0, 1 or 2 leaves quota; a count of 3 or more does not.
        return totalAdsViewed < 3;
    }

    public void incrementDailyCount(int amount) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int totalAdsViewed = preferences.getInt(sdf.format(new Date()), 0);
        // Adds to today's count; for example, 2 plus 1 stores 3, after which hasDailyQuotaLeft
        // returns false.
        editor.putInt(sdf.format(new Date()), totalAdsViewed + amount);
        editor.commit();
    }
    public void addCoins(int amount) {
        int currentCoins = getCoins();
        int updatedCoins = currentCoins + amount;
        editor.putInt("coins", updatedCoins);
        editor.commit();
        // Observers get the new total only after it has been committed.
        CoinChangeObservable.getInstance().notifyCoinChange(updatedCoins);
    }
    public void subtractCoins(int amount) {
        int currentCoins = getCoins();
        // As with spins, coins can go negative: 3 minus 10 stores -7.
        int updatedCoins = currentCoins - amount;
        editor.putInt("coins", updatedCoins);
        editor.commit();
        CoinChangeObservable.getInstance().notifyCoinChange(updatedCoins);
    }
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
