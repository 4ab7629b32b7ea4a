/*
 * Checks how remote configuration and the mascot catalogue reach local storage from StubServer.
 * The first test launches SplashActivity and waits for the catalogue and shopping config. It then
 * runs DataLoadTask again to show that a lock cleared locally survives a fresh fetch. The second
 * test feeds JSON lists to PreConfigFetcher's save methods under a fixed SIM country to show which
 * entry is kept.
 */
package com.mivatia.bts.shimeji.server.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.server.config.moreapp.AppNativeAds;
import com.mivatia.bts.shimeji.server.data.DataLoadTask;
import com.mivatia.bts.shimeji.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

public class ConfigFetchTest extends RobolectricCase {

    @Test
    public void launchFillsCatalogueAndConfigAndASecondFetchKeepsALocalUnlock() throws Exception {
        StubServer.start();
        DBProxy db = DBProxy.getInstance();
        ConfigManager config = ConfigManager.getInstance();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Loading finishes asynchronously, so the test polls until five mascots and the
            // shopping entry are stored.
            waitUntil(() -> db.getShimejis().size() == 5 && config.getShopping() != null);
        }
        // Each pair reads id:locked, so mascots 3 and 5 arrive locked and the rest open.
        assertEquals("1:0 2:0 3:1 4:0 5:1 ", locks(db.getShimejis()));
        assertEquals("https://example.com/fanpage", config.getFanpage().getLink());
        assertEquals("https://example.com/youtube", config.getYoutube().getLink());
        ArrayList<AppNativeAds> moreApps = config.getMoreApps();
        assertEquals(2, moreApps.size());
        assertEquals("Stub Puzzle", moreApps.get(0).getTitle());

        // The server sends mascot 3 locked, yet after this local unlock a second fetch must leave
        // it at 0.
        db.updateShimeji(db.getShimeji(3).setLocked(0));
        new DataLoadTask(RuntimeEnvironment.getApplication(), new DataLoadTask.Listener() {
        }).execute().get(15, TimeUnit.SECONDS);
        assertEquals("1:0 2:0 3:0 4:0 5:1 ", locks(db.getShimejis()));
    }

    @Test
    public void countryEntryWinsOverDefAndEndsTheLoopElseDefIsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the SIM country set to JP, entries targeting jp match the device.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("JP");
        PreConfigFetcher fetcher = new PreConfigFetcher(app, "");
        ConfigManager config = ConfigManager.getInstance();

        // With no jp entry, us is skipped and the def entry is kept for all three kinds.
        String noMatch = "[{'link':'us','target':'us','enable':true},{'link':'def','target':'def','enable':true}]";
        fetcher.saveFanpageConfig(new JSONObject("{'fanpage':" + noMatch + "}"));
        fetcher.saveShoppingConfig(new JSONObject("{'shopping':" + noMatch + "}"));
        fetcher.saveYoutubeConfig(new JSONObject("{'youtube':" + noMatch + "}"));
        assertEquals("def def def", config.getFanpage().getLink() + " " + config.getShopping().getLink()
                + " " + config.getYoutube().getLink());

        // The jp entry wins even after a def entry and ends the loop, so the later def2 is never
        // taken.
        String match = "[{'link':'def','target':'def','enable':true},{'link':'jp','target':'jp','enable':true},"
                + "{'link':'def2','target':'def','enable':true}]";
        fetcher.saveFanpageConfig(new JSONObject("{'fanpage':" + match + "}"));
        fetcher.saveShoppingConfig(new JSONObject("{'shopping':" + match + "}"));
        fetcher.saveYoutubeConfig(new JSONObject("{'youtube':" + match + "}"));
        assertEquals("jp jp jp", config.getFanpage().getLink() + " " + config.getShopping().getLink()
                + " " + config.getYoutube().getLink());
    }

    private static String locks(ArrayList<Shimeji> mascots) {
        StringBuilder s = new StringBuilder();
        for (Shimeji m : mascots) {
            // Mascots print in getShimejis order, each followed by a space, which is why the
            // expected strings end in one.
            s.append(m.getId()).append(':').append(m.getLocked()).append(' ');
        }
        return s.toString();
    }
}
