/*
 * Drives MainActivity against stored mascots and active instances. It covers the grid's edit,
 * remove and add cells, the enable switch's overlay-permission flow, service start and stop, both
 * menus and the coins label. Results are read from Robolectric shadows (the next started activity,
 * the next service and the next result request) and from DBProxy and SharedPreferenceUtil. Because
 * each shadow read consumes the intent it returns, the order of clicks and reads within a test
 * matters.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.ShimejiService;
import com.mivatia.bts.shimeji.lib.ShimejiServiceTest;
import com.mivatia.bts.shimeji.lib.mascot.MascotView;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public class MainActivityTest extends RobolectricCase {

    /**
     * Package-private so that ShimejiDetailActivityTest can count the main grid's cells with the
     * same lookup.
     */
    static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * throws unless the cell at that position is currently bound.
     */
    private static View cell(MainActivity activity, int position, int id) {
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk through the
     * started activities in order. If nothing was started, the chained calls throw.
     */
    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens a menu, treats the newest dialog as an AlertDialog list and clicks its first row. It
     * then idles the main looper so work posted by the click runs before the caller asserts. The
     * list is returned so other entries can be inspected.
     */
    private static ListView pickFirst(MainActivity activity, int menuButton) {
        activity.findViewById(menuButton).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    @Test
    public void editOpensTheEditorAndRemoveTakesTheMascotAwayAndTellsTheService() {
        storeMascot(1, "Red Bean", 0, false);
        ActiveShimeji first = new ActiveShimeji(1);
        ActiveShimeji second = new ActiveShimeji(1);
        DBProxy.getInstance().addActiveShimeji(first);
        DBProxy.getInstance().addActiveShimeji(second);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Two active records give three cells, one more than the active entries. In the test
            // that stores none, position 0 holds the add button.
            assertEquals(3, grid(activity).getAdapter().getItemCount());
            cell(activity, 1, R.id.edit_button).performClick();
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditShimejiActivity.class.getName(), edit.getComponent().getClassName());
            // The cell at position 1 edits `second`, so cells follow the order in which records
            // were added.
            assertEquals(second.getId(), edit.getIntExtra("active_id", -1));

            // Removing position 0 must delete `first` from the database and leave `second` as the
            // only record. It must also send ShimejiService an intent with action
            // "com.remove.shimeji" and the removed id.
            cell(activity, 0, R.id.remove_button).performClick();
            assertEquals(2, grid(activity).getAdapter().getItemCount());
            assertEquals(second.getId(), DBProxy.getInstance().getActiveShimejis().get(0).getId());
            assertEquals(1, DBProxy.getInstance().getActiveShimejis().size());
            Intent service = shadowOf(activity).getNextStartedService();
            assertEquals(ShimejiService.class.getName(), service.getComponent().getClassName());
            assertEquals("com.remove.shimeji", service.getAction());
            assertEquals(first.getId(), service.getIntExtra("active_id", -1));
        }
    }

    @Test
    public void enableSwitchAsksForOverlayPermissionFirst() {
        storeMascot(1, "Red Bean", 0, true);
        DBProxy.getInstance().addActiveShimeji(new ActiveShimeji(1));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            ((Switch) activity.findViewById(R.id.enable_switch)).setChecked(true);
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            assertEquals(3, asked.requestCode);
            assertNull(shadowOf(activity).getNextStartedService());

            // Both results carry code 0, but only the second enables the overlay. The activity
            // therefore decides from canDrawOverlays and not from the result code.
            shadowOf(activity).receiveResult(asked.intent, 0, null);
            assertFalse(SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji"));
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(activity).receiveResult(asked.intent, 0, null);
            assertTrue(SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji"));
            Intent start = shadowOf(activity).getNextStartedService();
            assertEquals("com.start.shimeji", start.getAction());
            // The start intent is fed to a real ShimejiService, which must show the one stored
            // active mascot as exactly one MascotView. The service is destroyed afterwards so its
            // views are released.
            ServiceController<ShimejiService> service = Robolectric.buildService(ShimejiService.class, start).create().startCommand(0, 1);
            assertEquals(1, ShimejiServiceTest.views(service).stream().filter(v -> v instanceof MascotView).count());
            service.destroy();
        }
    }

    @Test
    public void withPermissionTheSwitchStartsAndStopsTheOverlayAndAddOpensTheCatalogue() {
        // Permission is granted up front, so the switch starts and stops the service directly,
        // with no result round trip.
        ShadowSettings.setCanDrawOverlays(true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            Switch enable = activity.findViewById(R.id.enable_switch);
            enable.setChecked(true);
            assertEquals("com.start.shimeji", shadowOf(activity).getNextStartedService().getAction());
            enable.setChecked(false);
            assertEquals(ShimejiService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
            assertFalse(SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji"));

            // With no active records, position 0 is the extra cell, and its add button starts the
            // catalogue.
            cell(activity, 0, R.id.add_button).performClick();
            assertEquals(ShimejiListActivity.class.getName(), started(activity));
        }
    }

    @Test
    public void menusRunTheirActionsAndCoinsLabelFollowsChanges() {
        // An enabled shopping config makes the primary menu list a second entry, "Shop".
        ConfigManager.getInstance().saveShopping("{\"link\": \"https://example.com/shop\", \"target\": \"def\", \"enable\": true}");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Settings' Help, then back: the menus must use the main screen, not the closed one.
            try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
                settings.get().findViewById(R.id.k0).performClick();
            }
            // The primary menu's first entry must start EarnCoinActivity, and the list must hold
            // exactly two entries.
            ListView items = pickFirst(activity, R.id.menu_primary_button);
            assertEquals(EarnCoinActivity.class.getName(), started(activity));
            assertEquals(2, items.getCount());
            assertEquals("Shop", items.getItemAtPosition(1));
            // The secondary menu's first entry must show the "about_us" fragment, whose a1 text is
            // R.string.V followed by " 1.0".
            pickFirst(activity, R.id.menu_secondary_button);
            DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about_us");
            assertEquals(activity.getString(R.string.V) + " 1.0", ((TextView) about.requireView().findViewById(R.id.a1)).getText().toString());

            // Coins go from 10 to 17 through SharedPreferenceUtil alone, with no lifecycle call on
            // the activity. The label must still show 17, so it follows preference changes while
            // the activity is on screen.
            SharedPreferenceUtil.getInstance().putInt("coins", 10);
            SharedPreferenceUtil.getInstance().addCoins(7);
            assertEquals("17", ((TextView) activity.findViewById(R.id.coins_text)).getText().toString());
        }
    }
}
