/*
 * Opens ShimejiDetailActivity on a stored mascot passed in "extra_shimeji". It checks adding the
 * mascot to the main screen and paying coins through the "preview" dialog fragment to unlock its
 * special set. One helper builds the activity. The other opens the preview and clicks a button in
 * it, idling the main looper after each step so the fragment is attached and posted work has run.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShimejiDetailActivityTest extends RobolectricCase {

    private static ActivityController<ShimejiDetailActivity> open() {
        // storeMascot's return value is passed straight in as the extra, so it must be a type an
        // Intent extra accepts.
        Intent intent = new Intent().putExtra("extra_shimeji", storeMascot(1, "Red Bean", 0, true));
        return Robolectric.buildActivity(ShimejiDetailActivity.class, intent).setup();
    }

    private static void previewAndClick(ShimejiDetailActivity activity, int button) {
        activity.findViewById(R.id.special_button).performClick();
        // Without this idle the fragment transaction has not committed and findFragmentByTag
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("preview")).requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addPutsTheMascotOnTheMainScreen() {
        try (ActivityController<ShimejiDetailActivity> controller = open()) {
            ShimejiDetailActivity activity = controller.get();
            activity.findViewById(R.id.add_button).performClick();
            // The first active record must point at mascot id 1, and the activity must start
            // MainActivity and finish.
            assertEquals(1, DBProxy.getInstance().getActiveShimejis().get(0).getShimejiId());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // A fresh MainActivity then shows two cells: the one new active record plus the extra
        // cell.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertEquals(2, MainActivityTest.grid(main.get()).getAdapter().getItemCount());
        }
    }

    @Test
    public void specialUnlocksForTwentyCoins() {
        // 19 coins is one short of the 20 the unlock costs.
        SharedPreferenceUtil.getInstance().putInt("coins", 19);
        try (ActivityController<ShimejiDetailActivity> controller = open()) {
            // A preview open when the screen is recreated closes, as its listener is gone.
            controller.get().findViewById(R.id.special_button).performClick();
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("preview"));
            ShimejiDetailActivity activity = controller.get();
            // With 19 coins, J must show toast R.string.s and leave both the coins and specialLock
            // at 1 unchanged.
            previewAndClick(activity, R.id.J);
            assertEquals(activity.getString(R.string.s), ShadowToast.getTextOfLatestToast());
            assertEquals(19, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(1, DBProxy.getInstance().getShimeji(1).getSpecialLock());
            // The preview is still open after the failed attempt, and its k button starts
            // EarnCoinActivity.
            activity.getSupportFragmentManager().findFragmentByTag("preview").requireView().findViewById(R.id.k).performClick();
            assertEquals(EarnCoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // 25 coins less the 20 cost leaves 5. Only specialLock clears, special2Lock stays 1,
            // and the special button is then disabled.
            SharedPreferenceUtil.getInstance().putInt("coins", 25);
            previewAndClick(activity, R.id.J);
            assertEquals(5, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(0, DBProxy.getInstance().getShimeji(1).getSpecialLock());
            assertEquals(1, DBProxy.getInstance().getShimeji(1).getSpecial2Lock());
            assertFalse(activity.findViewById(R.id.special_button).isEnabled());
        }
    }
}
