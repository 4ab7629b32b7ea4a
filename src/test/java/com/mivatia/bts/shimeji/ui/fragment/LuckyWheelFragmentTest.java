/*
 * Exercises the lucky wheel in EarnCoinActivity. It covers spending a spin, finding the winning
 * segment from the wheel's final angle, and checking coins and labels. A MainActivity is kept open
 * alongside so its coins label can be checked too. LuckyWheelView's private items and angle fields
 * are read by reflection, because the test needs the segment count and the final rotation. A
 * second test covers spins earned from ads, up to a cap of three.
 */
package com.mivatia.bts.shimeji.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.ui.activity.EarnCoinActivity;
import com.mivatia.bts.shimeji.ui.activity.MainActivity;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rubikstudio.library.LuckyWheelView;

public class LuckyWheelFragmentTest extends RobolectricCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void spinSpendsASpinAndAddsTheWheelsResult() throws Exception {
        // One spin is stored before the screens are built, so the first G click can spend it.
        SharedPreferenceUtil.getInstance().addSpins(1);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
             ActivityController<EarnCoinActivity> earn = Robolectric.buildActivity(EarnCoinActivity.class).setup()) {
            EarnCoinActivity activity = earn.get();
            // Back from the Coins tab, the rebuilt wheel still has its nine segments.
            ViewPager pager = activity.findViewById(R.id.view_pager);
            // Switching to tab 2 and back to 0 makes the wheel fragment rebuild. The segment count
            // is then read from the private items list.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(0, false);
            shadowOf(Looper.getMainLooper()).idle();
            Field items = LuckyWheelView.class.getDeclaredField("items");
            items.setAccessible(true);
            assertEquals(9, ((List<?>) items.get(activity.findViewById(R.id.b0))).size());

            // G spends the spin, taking spins from 1 to 0, and the c1 label must be R.string.F
            // formatted with 0.
            activity.findViewById(R.id.G).performClick();
            assertEquals(0, SharedPreferenceUtil.getInstance().getSpins());
            assertEquals(activity.getString(R.string.F, 0), text(activity, R.id.c1));

            // The clock is advanced four seconds so the spin finishes before the angle is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The wheel stops with the chosen segment (9 segments of 40 degrees) under the pointer.
            Field angle = LuckyWheelView.class.getDeclaredField("angle");
            angle.setAccessible(true);
            float turn = (float) angle.get(activity.findViewById(R.id.b0)) % 360;
            // Example: a final turn of 100 degrees gives (360 - 100) / 40 - 0.5 = 6.0, so segment
            // 6. Coins started at 0, so the award must equal the segment index for the check below
            // to hold.
            int index = Math.round((360 - turn) / 40 - 0.5f);
            assertEquals(index, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals("" + index, text(activity, R.id.J0));
            // The MainActivity label must show the new total too, even though only
            // EarnCoinActivity was clicked.
            assertEquals("" + index, text(main.get(), R.id.coins_text));

            // With no spins left, G must show toast R.string.v and leave spins at 0.
            activity.findViewById(R.id.G).performClick();
            assertEquals(activity.getString(R.string.v), ShadowToast.getTextOfLatestToast());
            assertEquals(0, SharedPreferenceUtil.getInstance().getSpins());
        }
    }

    @Test
    public void adSpinAddsASpinPerAdUpToThreeADay() {
        try (ActivityController<EarnCoinActivity> earn = Robolectric.buildActivity(EarnCoinActivity.class).setup()) {
            EarnCoinActivity activity = earn.get();
            // Each L click must add one spin and update the c1 label. A fourth click shows toast
            // R.string.g and leaves spins at 3.
            for (int i = 1; i <= 3; i++) {
                activity.findViewById(R.id.L).performClick();
                assertEquals(i, SharedPreferenceUtil.getInstance().getSpins());
                assertEquals(activity.getString(R.string.F, i), text(activity, R.id.c1));
            }
            activity.findViewById(R.id.L).performClick();
            assertEquals(activity.getString(R.string.g), ShadowToast.getTextOfLatestToast());
            assertEquals(3, SharedPreferenceUtil.getInstance().getSpins());
        }
    }
}
