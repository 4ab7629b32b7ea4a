/*
 * Drives the app in 100 ms steps. Each step is a real sleep for background threads followed by the
 * same span of virtual time on the main looper, so network and database work can finish while
 * timers advance. Each step checks for a newly started activity. When one appears, the current
 * screen is dumped, the new activity is built and resumed, and the old one is stopped, and
 * destroyed as well if it was finishing. When time runs out, the last screen is dumped, followed
 * by the catalogue and config that DBProxy and ConfigManager hold.
 */
package com.mivatia.bts.shimeji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.server.config.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/**
 * Not a test: starts the app under Robolectric, its host here. Start it with
 * mvn -q test -Dtest=LaunchApp [-Dapp.seconds=4]
 * It starts the stand-in server, launches the manifest's LAUNCHER activity, lets the main looper
 * run, follows each hand-over to the next screen, prints each screen's visible texts and writes
 * target/launch-N-Name.png; at the end it prints what the launch fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity as a home screen would, through the MAIN and LAUNCHER
        // filter, restricted to this package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // The resolved class name is set on the intent because start() loads the class named in
        // its component.
        intent.setClassName(app, launcher.activityInfo.name);

        int shot = 0;
        ActivityController<? extends Activity> current = start(intent);
        // Read from the app.seconds system property with a default of 4. Four seconds gives 40
        // steps.
        long seconds = Long.getLong("app.seconds", 4);
        for (int tick = 0; tick < seconds * 10; tick++) {
            Thread.sleep(100);
            // Virtual time moves exactly as far as the real sleep, keeping the two clocks in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call returns the next recorded start and consumes it, so every hand-over is
            // handled once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component are ignored, because start() needs a class name.
            if (next != null && next.getComponent() != null) {
                // The dump happens before the new activity starts, so the screenshot shows the
                // screen that made the hand-over.
                dump(current.get(), ++shot);
                // The printed time is counted in steps. For example, a hand-over found at tick 14
                // prints about 1500 ms.
                System.out.println("--- startActivity " + next.getComponent().getShortClassName() + " at ~" + (tick + 1) * 100 + " ms");
                ActivityController<? extends Activity> previous = current;
                current = start(next);
                // Only a finishing activity is destroyed. One left behind stays stopped, as it
                // would in a back stack.
                if (previous.get().isFinishing()) previous.pause().stop().destroy();
                else previous.pause().stop();
            }
        }
        // The final screen, dumped once the time has run out.
        dump(current.get(), ++shot);
        System.out.println("catalogue fetched from the stand-in server:");
        for (Shimeji s : DBProxy.getInstance().getShimejis()) {
            System.out.println("    " + s.getId() + " " + s.getName() + (s.getLocked() == 1 ? " (locked)" : ""));
        }
        System.out.println("config fetched: fanpage " + ConfigManager.getInstance().getFanpage().getLink()
                + ", more apps " + ConfigManager.getInstance().getMoreApps().size());
        StubServer.stop();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // Robolectric builds activities from a class, so the class is loaded by name from the
        // intent's component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate and resume, then makes it
        // visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void dump(Activity a, int n) throws Exception {
        // Drains pending main-looper work so layout is finished before the view is measured and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        System.out.println("=== " + a.getClass().getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        texts(root);
        File png = new File("target/launch-" + n + "-" + a.getClass().getSimpleName() + ".png");
        // The bitmap matches the decor view's size. A full-screen decor view under the class
        // qualifiers is 720 by 1280 pixels, since xhdpi doubles 360 by 640 dp.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("    screenshot: " + png);
    }

    private static void texts(View v) {
        // Stops at views that are not shown or have no visible area on screen, and skips their
        // whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out of the listing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("    " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first recursion, so texts print in view-tree order.
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
