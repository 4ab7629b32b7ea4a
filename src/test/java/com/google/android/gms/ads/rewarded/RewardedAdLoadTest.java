/*
 * Runs two load tasks twice, first with an empty ad unit and then with real units, and checks
 * where each outcome is reported. zzb is set up through its fields and zzc through its
 * constructor. With the empty unit, each task logs its method name with an IllegalStateException
 * under tag zzbsw and the callback hears nothing. With a unit, each task reaches onAdFailedToLoad
 * and no further log appears.
 */
package com.google.android.gms.ads.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.mivatia.bts.shimeji.RobolectricCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class RewardedAdLoadTest extends RobolectricCase {

    @Test
    public void loadWithoutAdUnitIsReportedUnderItsTagElseTheCallbackHearsTheFailure() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(String reason) {
                failures.add(reason);
            }
        };
        // zzb is filled field by field: l is the context, m the ad unit, n the request and o the
        // callback.
        zzb managerLoad = new zzb();
        managerLoad.l = context;
        managerLoad.m = "";
        managerLoad.n = new AdManagerAdRequest();
        managerLoad.o = callback;
        managerLoad.run();
        new zzc(context, "", new AdRequest(), callback).run();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("zzbsw");
        // There is one log entry per task, in the order the tasks ran.
        assertEquals(2, logs.size());
        assertEquals("RewardedAd.loadAdManager", logs.get(0).msg);
        assertEquals("RewardedAd.load", logs.get(1).msg);
        assertTrue(logs.get(0).throwable instanceof IllegalStateException);
        assertTrue(logs.get(1).throwable instanceof IllegalStateException);
        // Runs with an empty unit must not reach the callback.
        assertTrue(failures.isEmpty());

        managerLoad.m = "unit-1";
        managerLoad.run();
        new zzc(context, "unit-2", new AdRequest(), callback).run();
        // Each run with a unit reports exactly one failure to the callback.
        assertEquals(2, failures.size());
        // The tag still holds only the two earlier entries, so these failures are not logged
        // there.
        assertEquals(2, ShadowLog.getLogsForTag("zzbsw").size());
    }
}
