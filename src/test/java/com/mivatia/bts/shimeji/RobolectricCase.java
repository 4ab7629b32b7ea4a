/*
 * Gives every test two @Before steps, plus helpers that run the main looper alongside real
 * background threads. resetSingletons clears the static instance field of four classes by
 * reflection. forgetPurchases empties BillingClient's static owned list. idle and waitUntil
 * advance both clocks in 50 ms steps. storeMascot writes a catalogue row, and optionally its
 * frames, through DBProxy.
 */
package com.mivatia.bts.shimeji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.observable.CoinChangeObservable;
import com.mivatia.bts.shimeji.purchase.MyBillingManager;
import com.mivatia.bts.shimeji.util.MenuActionUtil;
import com.otaku.ad.waterfall.AdsManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: each test starts with a fresh application (preferences, ShieldLib,
 * database) and with the process-wide singletons that keep state dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

    @Before
    public void resetSingletons() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and every test fails in setup.
        for (Class<?> c : new Class<?>[]{MenuActionUtil.class, MyBillingManager.class, AdsManager.class, CoinChangeObservable.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The receiver is null because the field is static.
            f.set(null, null);
        }
        // Robolectric's MediaPlayer plays a sound only when told how long it lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The billing stand-in remembers paid purchases for the whole process, as a store does. */
    @Before
    public void forgetPurchases() throws Exception {
        // The list is read through the static field and cleared in place rather than replaced.
        Field owned = BillingClient.class.getDeclaredField("owned");
        owned.setAccessible(true);
        ((List<?>) owned.get(null)).clear();
    }

    /** Real time for background threads, the same virtual time for the main looper. */
    public static void idle(long millis) throws InterruptedException {
        // Works in 50 ms steps, so millis is rounded up to a multiple of 50. For example,
        // idle(120) runs three steps and advances 150 ms.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Tries at most 300 rounds of 50 ms, which is 15 s, and stops as soon as the condition
        // holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        // Checked once more, so a condition that became true during the last round still passes.
        assertTrue("waited 15 s", done.getAsBoolean());
    }

    /** A catalogue mascot, with its 46 frames (128 px squares, frame i filled with grey i * 5) when asked. */
    public static Shimeji storeMascot(int id, String name, int locked, boolean withFrames) {
        // The locked value is stored as given. Both special locks are always set to 1.
        Shimeji mascot = new Shimeji().setId(id).setName(name).setCategory("test").setThumb("")
                .setUrl("").setLocked(locked).setSpecialLock(1).setSpecial2Lock(1).setCreated("2026-12-15");
        DBProxy.getInstance().insertMascot(mascot);
        if (withFrames) {
            ArrayList<Bitmap> frames = new ArrayList<>();
            for (int i = 0; i < 46; i++) {
                Bitmap frame = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                // Frame i gets grey i * 5 in each channel. For example, frame 10 is 0xFF323232,
                // which is 50 per channel, and the last frame, 45, reaches 225.
                frame.eraseColor(0xFF000000 | (i * 5) * 0x010101);
                frames.add(frame);
            }
            // All 46 frames are written in one call for the given id.
            DBProxy.getInstance().insertMascotBitmaps(id, frames);
        }
        return mascot;
    }
}
