/*
 * Checks the splash screen's first launch. Right after setup, preferences hold 20 coins and 3
 * spins. The splash image then gets a drawable, and two seconds later the splash has started
 * MainActivity and is finishing. A second splash in the same test leaves the counts at 20 and 3,
 * so the grant is not repeated.
 */
package com.mivatia.bts.shimeji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.mivatia.bts.shimeji.ui.activity.MainActivity;
import com.mivatia.bts.shimeji.ui.activity.SplashActivity;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends RobolectricCase {

    @Test
    public void firstLaunchGrantsCoinsAndSpinsOnceThenHandsOverToMain() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The counts are read right after setup(), so the grant must happen during create,
            // start or resume.
            assertEquals(20, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(3, SharedPreferenceUtil.getInstance().getSpins());
            // Waits for the image to load before the hand-over delay is measured.
            waitUntil(() -> ((ImageView) splash.get().findViewById(R.id.a0)).getDrawable() != null);
            // Gives the splash's timer 2 s of both virtual and real time.
            idle(2000);
            // The hand-over is read from this activity's shadow, which records the intents it
            // started.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
        }
        // Same application and preferences as the first splash, because the @Before steps run only
        // once per test.
        try (ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup()) {
            assertEquals(20, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(3, SharedPreferenceUtil.getInstance().getSpins());
        }
    }
}
