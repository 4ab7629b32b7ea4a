/*
 * Exercises in-app purchases from the earn-coins screen. BillingClient.payNextPurchase lets the
 * next purchase succeed, and without it a purchase ends unpaid. Each test first initializes
 * MyBillingManager and idles the main looper before any screen opens. One test shows a coin pack
 * grants coins only when paid and never sets VIP. The other follows a subscription through the vip
 * flag, banner ads and the settings row, then restarts with vip cleared to see it found again from
 * the store.
 */
package com.mivatia.bts.shimeji.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.ui.activity.EarnCoinActivity;
import com.mivatia.bts.shimeji.ui.activity.SettingActivity;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends RobolectricCase {

    @Before
    public void connectStore() {
        MyBillingManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Idling lets callbacks posted during initialization run before a screen asks for prices
        // or purchases.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coinPackIsUnpaidUnlessPaidThenAddsItsCoinsOnly() {
        try (ActivityController<EarnCoinActivity> earn = Robolectric.buildActivity(EarnCoinActivity.class).setup()) {
            EarnCoinActivity activity = earn.get();
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("$0.99", text(activity, R.id.L0));

            // An unpaid purchase shows string R as a toast and adds no coins.
            click(activity, R.id.e);
            assertEquals(activity.getString(R.string.R), ShadowToast.getTextOfLatestToast());
            assertEquals(0, SharedPreferenceUtil.getInstance().getCoins());

            BillingClient.payNextPurchase();
            click(activity, R.id.e);
            // A paid pack adds exactly 10 coins, leaves vip false and keeps the screen open.
            assertEquals(10, SharedPreferenceUtil.getInstance().getCoins());
            // A coin pack is not a subscription.
            assertFalse(SharedPreferenceUtil.getInstance().getBoolean("vip"));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void subscriptionMakesVipTurnsAdsOffAndHidesPremiumRow() throws Exception {
        // An enabled shopping config makes row g0 visible in settings, the state the subscription
        // must later undo.
        ConfigManager.getInstance().saveShopping("{\"link\":\"https://example.com\",\"target\":\"def\",\"enable\":true}");
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            assertEquals(View.VISIBLE, settings.get().findViewById(R.id.g0).getVisibility());
        }
        try (ActivityController<EarnCoinActivity> earn = Robolectric.buildActivity(EarnCoinActivity.class).setup()) {
            EarnCoinActivity activity = earn.get();
            assertEquals("$14.99", text(activity, R.id.S0));
            // With the Coins tab open beside it, its fragment hears the purchase too.
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();

            BillingClient.payNextPurchase();
            click(activity, R.id.v);
            assertTrue(SharedPreferenceUtil.getInstance().getBoolean("vip"));
            // The Coins fragment also hears this purchase but must not show string H formatted
            // with 0.
            assertFalse(ShadowToast.showedToast(activity.getString(R.string.H, 0)));
            // The subscription closes the earn-coins screen, and with vip set showBanner hides the
            // banner container.
            assertTrue(activity.isFinishing());
            FrameLayout banner = new FrameLayout(activity);
            AdsManager.getInstance().showBanner(activity, banner);
            assertEquals(View.GONE, banner.getVisibility());

            // The next start: a fresh manager and client find the subscription again.
            resetSingletons();
            SharedPreferenceUtil.getInstance().putBoolean("vip", false);
            connectStore();
            assertTrue(SharedPreferenceUtil.getInstance().getBoolean("vip"));
            banner.setVisibility(View.VISIBLE);
            AdsManager.getInstance().showBanner(activity, banner);
            assertEquals(View.GONE, banner.getVisibility());
        }
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            // Once vip is true the settings row shown earlier is hidden.
            assertEquals(View.GONE, settings.get().findViewById(R.id.g0).getVisibility());
        }
    }
}
