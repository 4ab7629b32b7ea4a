/*
 * Runs once per process before any activity or service starts, so DBProxy.getInstance, which is
 * null until init runs, is already set when a screen or ShimejiService asks for it.
 */
package com.mivatia.bts.shimeji;

import android.app.Application;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.shield.ShieldLib;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

/**
 * Sets up, before any screen, what the singletons need: the preferences, ShieldLib's values and
 * the database.
 */
public class ShimejiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.getInstance().initPreferences(this);
        ShieldLib.init();
        DBProxy.init(this);
    }
}
