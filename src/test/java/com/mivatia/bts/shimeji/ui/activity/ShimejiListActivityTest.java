/*
 * Drives ShimejiListActivity's d0 list of stored mascots. It covers filtering by name through the
 * toolbar search, the "unlock" dialog paid with coins or an ad, and opening the detail screen once
 * a mascot's sheet has been fetched. Helpers idle the main looper before reading the first row and
 * after clicks, so adapter updates and fragment transactions have landed. The inherited waitUntil
 * is used where the list or database changes asynchronously.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShimejiListActivityTest extends RobolectricCase {

    /**
     * The idle lets pending adapter updates lay out first. If no row is bound at position 0, the
     * chained call throws.
     */
    private static View row(ShimejiListActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.d0)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static void clickRow(ShimejiListActivity activity) {
        row(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(ShimejiListActivity activity, int button) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unlock")).requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersTheListByName() throws Exception {
        storeMascot(1, "Red Bean", 0, true);
        storeMascot(2, "Blue Drop", 0, true);
        storeMascot(3, "Red Leaf", 0, true);
        try (ActivityController<ShimejiListActivity> controller = Robolectric.buildActivity(ShimejiListActivity.class).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.d0);
            assertEquals(3, list.getAdapter().getItemCount());
            SearchView search = (SearchView) controller.get().toolbar.getMenu().findItem(R.id.a).getActionView();
            // "red" matches "Red Bean" and "Red Leaf", so matching ignores case. "BLUE" is set
            // without submitting and still narrows the list, so filtering follows the typed text,
            // not only a submit.
            search.setQuery("red", true);
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            search.setQuery("BLUE", false);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            // Back from another screen, the list still matches the query.
            controller.pause().stop().restart().start().resume();
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("Blue Drop", ((TextView) row(controller.get()).findViewById(R.id.shimeji_name)).getText().toString());
        }
    }

    @Test
    public void lockedMascotUnlocksForThirtyCoins() {
        storeMascot(3, "Green Leaf", 1, true);
        // The mascot is stored with lock 1 and 29 coins, one below the 30 the unlock costs.
        SharedPreferenceUtil.getInstance().putInt("coins", 29);
        try (ActivityController<ShimejiListActivity> controller = Robolectric.buildActivity(ShimejiListActivity.class).setup()) {
            // An unlock dialog open when the screen is recreated closes, as its listener is gone.
            clickRow(controller.get());
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("unlock"));
            ShimejiListActivity activity = controller.get();
            clickRow(activity);
            // With 29 coins, J must show toast R.string.s and leave the coins and the lock
            // unchanged. The dialog stays open, so k can then be clicked in it.
            clickInDialog(activity, R.id.J);
            assertEquals(activity.getString(R.string.s), ShadowToast.getTextOfLatestToast());
            assertEquals(29, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(1, DBProxy.getInstance().getShimeji(3).getLocked());
            clickInDialog(activity, R.id.k);
            assertEquals(EarnCoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // 35 less 30 leaves 5. The lock clears, the row's lock icon hides and the dialog is
            // dismissed.
            SharedPreferenceUtil.getInstance().putInt("coins", 35);
            clickRow(activity);
            clickInDialog(activity, R.id.J);
            assertEquals(5, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(0, DBProxy.getInstance().getShimeji(3).getLocked());
            assertEquals(View.GONE, row(activity).findViewById(R.id.shimeji_lock).getVisibility());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));

            // Locked again, a watched ad unlocks it without taking coins.
            DBProxy.getInstance().updateShimeji(DBProxy.getInstance().getShimeji(3).setLocked(1));
            // The pause and resume let the screen pick up the relocked record before the row is
            // clicked again.
            controller.pause().resume();
            clickRow(activity);
            clickInDialog(activity, R.id.d);
            // The coin count stays at 5 after the d button unlocks the mascot.
            assertEquals(5, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(0, DBProxy.getInstance().getShimeji(3).getLocked());
            assertEquals(View.GONE, row(activity).findViewById(R.id.shimeji_lock).getVisibility());
        }
    }

    @Test
    public void unlockedMascotOpensItsDetailOnceItsSheetIsFetchedAndSplit() throws Exception {
        // The stub server must be running before the list's first fetch. Mascot 4 is stored
        // unlocked, with its thumb and sheet URLs under the stub's files path.
        stub.server.StubServer.start();
        String files = "https://shimeji-stub.com/mivatia-bts-shimeji/files/";
        DBProxy.getInstance().insertMascot(new Shimeji().setId(4).setName("Orange Sun").setCategory("nature")
                .setThumb(files + "thumb_4.png").setUrl(files + "sheet_4.png").setLocked(0)
                .setSpecialLock(0).setSpecial2Lock(1).setCreated("2024-04-15 10:00:00"));
        try (ActivityController<ShimejiListActivity> controller = Robolectric.buildActivity(ShimejiListActivity.class).setup()) {
            ShimejiListActivity activity = controller.get();
            clickRow(activity);
            // Before the sheet is ready, a click shows toast R.string.r and starts nothing.
            assertEquals(activity.getString(R.string.r), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Once mascot 4 is available, its sheet must have been split into 46 sprites, and the
            // next click opens the detail screen with that Shimeji in "extra_shimeji".
            waitUntil(() -> DBProxy.getInstance().isAvailable(4));
            assertEquals(46, DBProxy.getInstance().getSprites(4).size());
            clickRow(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShimejiDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(4, ((Shimeji) next.getSerializableExtra("extra_shimeji")).getId());
        }
    }
}
