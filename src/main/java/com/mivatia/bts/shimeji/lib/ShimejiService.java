/*
 * Keeps a map from active-mascot id to the window showing it; every path that adds or removes a
 * window also changes the map, so the two stay in step. A start request clears all windows and
 * builds them again from the database, which is how edits and unlocks made elsewhere reach the
 * screen.
 */
package com.mivatia.bts.shimeji.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;
import com.mivatia.bts.shimeji.lib.mascot.MascotView;

import java.util.HashMap;
import java.util.Map;

import app.notification.NotificationChannelGroupFactory;

/**
 * Shows every active mascot in its own overlay window, in the foreground. "com.start.shimeji"
 * (re)loads them all, "com.remove.shimeji" with "active_id" takes one away, and stopping the
 * service takes them all away.
 */
public class ShimejiService extends Service {

    /**
     * Keys are ActiveShimeji ids from the database, the same value a remove request sends as
     * active_id.
     */
    private final Map<Integer, MascotView> views = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.start.shimeji".equals(action)) {
            // Goes to the foreground before adding windows; because notification id 1 is always
            // used, repeated starts keep a single notification.
            startForeground(1, buildNotification());
            // Clearing first keeps a repeated start from leaving two windows for one mascot.
            removeAll();
            for (ActiveShimeji active : DBProxy.getInstance().getActiveShimejis()) {
                show(active);
            }
        } else if ("com.remove.shimeji".equals(action)) {
            // A missing extra gives -1; when no window has the key, nothing is removed.
            MascotView view = views.remove(intent.getIntExtra("active_id", -1));
            if (view != null) {
                windowManager().removeView(view);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeAll();
        super.onDestroy();
    }

    private void show(ActiveShimeji active) {
        Shimeji shimeji = DBProxy.getInstance().getShimeji(active.getShimejiId());
        // Ground-only becomes mode 3, and the special locks are read from the catalogue row now,
        // so a later unlock needs another start to reach this window.
        MascotConfig config = new MascotConfig(active.isGroundOnly() ? 3 : 0, shimeji.getSpecialLock(), shimeji.getSpecial2Lock());
        MascotView view = new MascotView(this, active, config, () -> {
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(view.width, view.height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // x is random in [0, screen width − view width), and Math.max(1, …) keeps the range above
        // zero, so a mascot as wide as the screen sits at 0. With 1080 pixels and a 200-pixel
        // view, x falls between 0 and 879.
        params.x = (int) (Math.random() * Math.max(1, getResources().getDisplayMetrics().widthPixels - view.width));
        windowManager().addView(view, params);
        views.put(active.getId(), view);
    }

    private void removeAll() {
        for (MascotView view : views.values()) {
            windowManager().removeView(view);
        }
        views.clear();
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    private Notification buildNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        NotificationChannelGroup group = NotificationChannelGroupFactory.createNotificationChannelGroup("shimeji", getString(R.string.app_name));
        manager.createNotificationChannelGroup(group);
        // Creating a channel or group that already exists leaves it unchanged, so repeating this
        // on every start adds nothing.
        NotificationChannel channel = new NotificationChannel("shimeji_overlay", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        channel.setGroup(group.getId());
        manager.createNotificationChannel(channel);
        return new Notification.Builder(this, channel.getId())
                .setSmallIcon(R.drawable.G)
                .setContentTitle(getString(R.string.app_name))
                .build();
    }
}
