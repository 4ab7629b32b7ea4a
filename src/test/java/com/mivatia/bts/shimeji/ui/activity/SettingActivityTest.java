/*
 * Checks which rows SettingActivity shows and what each row starts, given the link and more-apps
 * config that ConfigManager holds before the screen is built. Helpers build the JSON for one app
 * or one link, click a row and take the next started intent, and check a VIEW intent's data. The
 * tests cover all links enabled, nothing stored, and links disabled with "vip" set. The no-config
 * case also calls MenuActionUtil's link actions directly.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.util.MenuActionUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends RobolectricCase {

    /**
     * Builds one more-apps entry in single-quoted JSON, which the config parser is expected to
     * accept. Only the title varies between entries.
     */
    private static String app(String title) {
        return "{'title': '" + title + "', 'text': '', 'iconUrl': '', 'mainImageUrl': '', 'actionUrl': 'com.example', 'stars': 4.5, 'numberOfUser': 12}";
    }

    /**
     * Builds a link config. Its enable flag decides whether the matching row is shown, as the
     * first and third tests show.
     */
    private static String link(String url, boolean enable) {
        return "{\"link\": \"" + url + "\", \"target\": \"def\", \"enable\": " + enable + "}";
    }

    /**
     * Returns null when the click started no activity.
     */
    private static Intent click(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void eachRowStartsItsScreenDialogOrIntent() {
        ConfigManager.getInstance().saveFanpage(link("https://example.com/fanpage", true));
        ConfigManager.getInstance().saveYoutube(link("https://example.com/youtube", true));
        ConfigManager.getInstance().saveShopping(link("https://example.com/shop", true));
        ConfigManager.getInstance().saveMoreApps("{'moreapp': [" + app("Stub Puzzle") + ", " + app("Stub Runner") + "]}");
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            // With every link enabled and two apps stored, rows m0, l0, o0, n0 and g0 must all be
            // visible.
            for (int row : new int[]{R.id.m0, R.id.l0, R.id.o0, R.id.n0, R.id.g0}) {
                assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
            }
            // k0 opens a dialog, not an activity, so its text is read from the newest dialog's
            // android.R.id.message.
            activity.findViewById(R.id.k0).performClick();
            TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(R.string.help_text), help.getText().toString());

            // Row i0 opens a fixed address that does not come from the stored config.
            assertView(click(activity, R.id.i0), "https://privacy-policy.example/");
            assertView(click(activity, R.id.l0), "https://example.com/fanpage");
            assertView(click(activity, R.id.o0), "https://example.com/youtube");
            assertView(click(activity, R.id.n0), "https://example.com/shop");
            // Row h0 wraps a mailto intent in a chooser, so the inner intent is read from
            // EXTRA_INTENT.
            Intent chooser = click(activity, R.id.h0);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(mail.getDataString().startsWith("mailto:"));
            // The shared text must end with "id=" plus this app's package name.
            Intent share = click(activity, R.id.f0);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
            assertEquals(EarnCoinActivity.class.getName(), click(activity, R.id.j0).getComponent().getClassName());
            assertEquals(EarnCoinActivity.class.getName(), click(activity, R.id.g0).getComponent().getClassName());

            // The MoreAppsActivity intent is replayed into a real controller. Its list must hold
            // both stored apps in the stored order.
            Intent moreApps = click(activity, R.id.m0);
            assertEquals(MoreAppsActivity.class.getName(), moreApps.getComponent().getClassName());
            try (ActivityController<MoreAppsActivity> more = Robolectric.buildActivity(MoreAppsActivity.class, moreApps).setup()) {
                RecyclerView list = more.get().findViewById(R.id.c0);
                assertEquals(2, list.getAdapter().getItemCount());
                // getChildAt(1) counts laid-out children, so this relies on both rows being on
                // screen.
                assertEquals("Stub Runner", ((TextView) list.getChildAt(1).findViewById(R.id.Y0)).getText().toString());
            }
        }
    }

    @Test
    public void withNothingStoredTheScreenOpensWithItsLinkRowsHidden() {
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            // With no config stored, the four link rows must be GONE. Row g0 is not checked here.
            for (int row : new int[]{R.id.m0, R.id.l0, R.id.o0, R.id.n0}) {
                assertEquals(View.GONE, controller.get().findViewById(row).getVisibility());
            }
            // With no link to view, the link actions start nothing (no app takes a null Uri).
            shadowOf(controller.get().getApplication()).checkActivities(true);
            MenuActionUtil menu = MenuActionUtil.getInstance(controller.get());
            menu.openFanpage();
            menu.openYoutube();
            menu.openShop();
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    @Test
    public void rowsHideAsConfigAndVipSay() {
        // Fan page and shop are disabled, YouTube is never stored, and the app list is empty, so
        // those rows hide. Row g0 was visible in the first test without "vip", so here only the
        // "vip" flag can hide it.
        ConfigManager.getInstance().saveFanpage(link("https://example.com/fanpage", false));
        ConfigManager.getInstance().saveShopping(link("https://example.com/shop", false));
        ConfigManager.getInstance().saveMoreApps("{'moreapp': []}");
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            for (int row : new int[]{R.id.m0, R.id.l0, R.id.o0, R.id.n0, R.id.g0}) {
                assertEquals(View.GONE, activity.findViewById(row).getVisibility());
            }
        }
    }
}
