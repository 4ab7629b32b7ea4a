/*
 * Starts ShimejiService with two active mascots and follows its window list through a repeated
 * start, a removal and destroy. Each active mascot must get one MascotView window, and a second
 * start must add none. The com.remove.shimeji action with an active_id must remove only that
 * mascot's window, and destroy must detach the rest. The service must also run in the foreground
 * with a notification on channel shimeji_overlay in group shimeji. views is also used by
 * MascotViewTest.
 */
package com.mivatia.bts.shimeji.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.mascot.MascotView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ShimejiServiceTest extends RobolectricCase {

    /** The views in the windows of the service's WindowManager. */
    public static List<View> views(ServiceController<ShimejiService> service) {
        // The service's own WindowManager, whose shadow records the views added and removed.
        WindowManager wm = service.get().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void startShowsEachActiveMascotInTheForegroundRemoveAndStopTakeThemAway() {
        storeMascot(1, "A", 0, true);
        storeMascot(2, "B", 0, true);
        ActiveShimeji first = new ActiveShimeji(1);
        ActiveShimeji second = new ActiveShimeji(2);
        DBProxy.getInstance().addActiveShimeji(first);
        DBProxy.getInstance().addActiveShimeji(second);

        // startCommand takes flags 0 and start id 1. Later commands raise the start id.
        ServiceController<ShimejiService> service = Robolectric.buildService(ShimejiService.class, new Intent("com.start.shimeji"))
                .create().startCommand(0, 1);
        // One window per active mascot, in the order they were added.
        assertEquals(2, views(service).size());
        assertTrue(views(service).get(0) instanceof MascotView);
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        NotificationManager manager = service.get().getSystemService(NotificationManager.class);
        assertEquals("shimeji", manager.getNotificationChannel("shimeji_overlay").getGroup());
        assertEquals(1, manager.getNotificationChannelGroups().size());
        assertEquals("shimeji", manager.getNotificationChannelGroups().get(0).getId());
        assertEquals("shimeji_overlay", shadowOf(service.get()).getLastForegroundNotification().getChannelId());

        // Repeating the start action must not add windows for mascots that are already shown.
        service.withIntent(new Intent("com.start.shimeji")).startCommand(0, 2);
        assertEquals(2, views(service).size());

        // Kept so the check after removal can prove that the same view object remains, not a new
        // one.
        View secondView = views(service).get(1);
        // The removal is keyed by the active entry's id, not by the catalogue id.
        service.withIntent(new Intent("com.remove.shimeji").putExtra("active_id", first.getId())).startCommand(0, 3);
        assertEquals(List.of(secondView), views(service));

        service.destroy();
        assertTrue(views(service).isEmpty());
        // The view must be detached from its window, not only dropped from the shadow's list.
        assertFalse(secondView.isAttachedToWindow());
    }
}
