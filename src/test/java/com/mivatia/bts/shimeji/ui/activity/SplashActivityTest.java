/*
 * Checks the startup prompts SplashActivity raises from stored config: an "update" dialog when a
 * higher versionCode is configured, and a "redirect" dialog. It also checks that after recreation
 * only prompts that are actually showing remain. The inherited idle with a duration lets delayed
 * main-thread work run, including the splash's hand-over to MainActivity. Config is stored before
 * each splash is built because the splash reads it at startup.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.ui.dialog.AppUpdateNotiDialog;
import com.mivatia.bts.shimeji.ui.dialog.RedirectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends RobolectricCase {

    /**
     * Single-quoted JSON, with %d filled in as the versionCode for each case.
     */
    private static final String UPDATE = "{'enable':true,'versionCode':%d,'versionName':'v','title':'T','message':'M'}";
    private static final String REDIRECT = "{'enable':true,'title':'Moved','message':'M','url':'https://example.com/new'}";

    /**
     * Recreated with its prompt open, the splash closes the restored prompt and shows any new one
     * (a config fetch may have turned it off meanwhile).
     */
    private static void recreateLeavesOnlyShowingPrompts(ActivityController<SplashActivity> splash) throws Exception {
        // Every fragment left after recreation is cast to DialogFragment and must be showing. A
        // restored prompt that stayed attached but closed would fail here.
        splash.recreate();
        idle(100);
        for (Fragment prompt : splash.get().getSupportFragmentManager().getFragments()) {
            assertTrue(((DialogFragment) prompt).getDialog().isShowing());
        }
    }

    @Test
    public void updatePromptShowsOnlyForANewerVersionAndTheHandOverStillHappens() throws Exception {
        // A versionCode of 2 prompts and 1 does not, so only a code above the app's own counts as
        // an update.
        ConfigManager.getInstance().saveUpdate(String.format(UPDATE, 2));
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            idle(100);
            Fragment update = splash.get().getSupportFragmentManager().findFragmentByTag("update");
            assertTrue(update instanceof AppUpdateNotiDialog);
            assertTrue(((AppUpdateNotiDialog) update).getDialog().isShowing());
            recreateLeavesOnlyShowingPrompts(splash);
            // Even after recreation with the update prompt open, the hand-over to MainActivity
            // still happens once the delay passes.
            idle(2000);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        }
        ConfigManager.getInstance().saveUpdate(String.format(UPDATE, 1));
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            idle(100);
            assertNull(splash.get().getSupportFragmentManager().findFragmentByTag("update"));
        }
    }

    @Test
    public void enabledRedirectStopsTheHandOverItsOkOpensTheAddressAndItsCancelFinishesTheSplash() throws Exception {
        // The same setup runs once for each button, so both outcomes start from a freshly stored
        // redirect.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Stored afresh each time: the last splash's config fetch may have replaced it.
            ConfigManager.getInstance().saveRedirect(REDIRECT);
            try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
                idle(2500);
                RedirectDialog redirect = (RedirectDialog) splash.get().getSupportFragmentManager().findFragmentByTag("redirect");
                // After 2.5 seconds nothing has started, so an enabled redirect holds back the
                // hand-over.
                assertNull(shadowOf(splash.get()).getNextStartedActivity());
                ((AlertDialog) redirect.getDialog()).getButton(button).performClick();
                idle(100);
                Intent started = shadowOf(splash.get()).getNextStartedActivity();
                // OK must open a VIEW intent for the configured address and keep the splash.
                // Cancel must start nothing and finish the splash.
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    assertEquals(Intent.ACTION_VIEW, started.getAction());
                    assertEquals("https://example.com/new", started.getDataString());
                    assertFalse(splash.get().isFinishing());
                } else {
                    assertNull(started);
                    assertTrue(splash.get().isFinishing());
                }
            }
        }
        // The last splash checks recreation while the redirect prompt is open.
        ConfigManager.getInstance().saveRedirect(REDIRECT);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            recreateLeavesOnlyShowingPrompts(splash);
        }
    }
}
