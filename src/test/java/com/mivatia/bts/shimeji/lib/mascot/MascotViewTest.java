/*
 * Drives MascotView step by step, both as the overlay that ShimejiService shows and as the preview
 * in ShimejiDetailActivity. tick advances the main looper by exactly MascotView.TICK_MS, so each
 * call runs one step of the current animation. touch gives events raw screen coordinates while the
 * in-view location stays fixed. The tests cover landing, bouncing, walking by sprite offsets,
 * ground-only mode, dragging, flinging, climbing, tapping and the preview's special animation.
 * Each service test destroys the service in finally, so its windows are removed even when an
 * assertion fails.
 */
package com.mivatia.bts.shimeji.lib.mascot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.lib.ShimejiService;
import com.mivatia.bts.shimeji.lib.ShimejiServiceTest;
import com.mivatia.bts.shimeji.lib.mascot.animations.Animation;
import com.mivatia.bts.shimeji.lib.mascot.animations.Bounce;
import com.mivatia.bts.shimeji.lib.mascot.animations.Dragging;
import com.mivatia.bts.shimeji.lib.mascot.animations.Falling;
import com.mivatia.bts.shimeji.lib.mascot.animations.Flinging;
import com.mivatia.bts.shimeji.lib.mascot.animations.Walk;
import com.mivatia.bts.shimeji.lib.mascot.animations.ZFalling;
import com.mivatia.bts.shimeji.lib.mascot.animations.ZSpecialLeftPreview;
import com.mivatia.bts.shimeji.ui.activity.ShimejiDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class MascotViewTest extends RobolectricCase {

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MascotView.TICK_MS));
    }

    /** Starts the overlay for one active mascot and returns its view. */
    private static MascotView startOverlay(ServiceController<ShimejiService> service, boolean groundOnly) {
        // Stores mascot 1 and one active entry for it on every call, so each test calls
        // startOverlay at most once.
        storeMascot(1, "A", 0, true);
        ActiveShimeji active = new ActiveShimeji(1);
        active.setGroundOnly(groundOnly);
        DBProxy.getInstance().addActiveShimeji(active);
        // With one active mascot, its view is the first and only window.
        service.create().startCommand(0, 1);
        return (MascotView) ShimejiServiceTest.views(service).get(0);
    }

    /** A touch at raw screen coordinates; inside the window the finger stays on the view's middle. */
    private static void touch(MascotView view, int action, long time, float rawX, float rawY) {
        // Down time and meta state are 0. At this point the local location still equals the raw
        // point.
        MotionEvent event = MotionEvent.obtain(0, time, action, rawX, rawY, 0);
        // setLocation shifts only the in-view coordinates, so getRawX and getRawY still return
        // rawX and rawY.
        event.setLocation(view.width / 2f, view.height / 2f);
        // Dispatched as a real touch would be, so the view's own touch handling runs.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fallEndsOnTheFloorInABounceThenWalksBySpriteOffsets() {
        ServiceController<ShimejiService> service = Robolectric.buildService(ShimejiService.class, new Intent("com.start.shimeji"));
        try {
            MascotView view = startOverlay(service, false);
            // The overlay's window params, whose x and y are the window's screen position.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
            // floor is the y at which the view's bottom edge reaches the display's bottom, and
            // right is the matching x for the right edge.
            int floor = view.getResources().getDisplayMetrics().heightPixels - view.height;
            int right = view.getResources().getDisplayMetrics().widthPixels - view.width;
            // Each falling step adds the sprite's dy and is clamped at floor. The loop ends on the
            // tick that lands.
            while (params.y < floor) {
                assertTrue(view.animation instanceof Falling);
                int y = params.y;
                tick();
                // For example, y 900 with dy 40 and floor 920 gives 920, not 940.
                assertEquals(Math.min(floor, y + view.animation.getSpriteDy()), params.y);
            }
            // One more tick after landing must turn the fall into Bounce.
            tick();
            assertTrue(view.animation instanceof Bounce);
            int x = params.x;
            // Bounce is allowed up to 30 ticks. x keeps the position from before the last tick, so
            // the walk's first step can be checked.
            for (int i = 0; i < 30 && view.animation instanceof Bounce; i++) {
                x = params.x;
                tick();
            }
            assertTrue(view.animation instanceof Walk);
            // A walk moves 2 px per tick in the direction the mascot faces.
            assertEquals(view.animation.isFacingLeft() ? -2 : 2, view.animation.getSpriteDx());
            // The step is clamped to the range 0 to right. For example, x 0 facing left stays at
            // 0.
            assertEquals(Math.max(0, Math.min(right, x + view.animation.getSpriteDx())), params.x);
            // Walking keeps the mascot on the floor.
            assertEquals(floor, params.y);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void groundOnlyNeverClimbsEvenAfterADrag() {
        ServiceController<ShimejiService> service = Robolectric.buildService(ShimejiService.class, new Intent("com.start.shimeji"));
        try {
            // In ground-only mode, every animation for 400 ticks must avoid climbing.
            MascotView view = startOverlay(service, true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            int right = view.getResources().getDisplayMetrics().widthPixels - view.width;
            int turns = 0;
            for (int i = 0; i < 400; i++) {
                // The drag happens once, at tick 100, after the mascot has settled.
                if (i == 100) {
                    // Lifts the mascot 40 px and releases it at the same point after 500 ms, which
                    // is a slow release. In this mode that starts ZFalling.
                    touch(view, MotionEvent.ACTION_DOWN, 0, 100, 100);
                    touch(view, MotionEvent.ACTION_MOVE, 500, 100, 60);
                    touch(view, MotionEvent.ACTION_UP, 1000, 100, 60);
                    assertTrue(view.animation instanceof ZFalling);
                }
                Animation before = view.animation;
                if (before instanceof Walk) {
                    // Keep it at the wall it walks to.
                    params.x = before.isFacingLeft() ? 0 : right;
                }
                tick();
                // The class name doubles as the failure message, so a failure names the animation
                // that was reached.
                assertFalse(view.animation.getClass().getSimpleName(), view.animation.getClass().getSimpleName().contains("Climb"));
                // A turn is counted when a walk faces the other way on the next tick.
                if (before instanceof Walk && view.animation instanceof Walk && before.isFacingLeft() != view.animation.isFacingLeft()) {
                    turns++;
                }
            }
            // Because the mascot is pinned to a wall on every walking tick, more than 50 turns
            // show that it kept turning back there without ever climbing.
            assertTrue("turns " + turns, turns > 50);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void dragMovesTheWindowSlowReleaseFallsFastReleaseFlingsToAWallTapClicks() {
        ServiceController<ShimejiService> service = Robolectric.buildService(ShimejiService.class, new Intent("com.start.shimeji"));
        try {
            MascotView view = startOverlay(service, false);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            int right = view.getResources().getDisplayMetrics().widthPixels - view.width;
            // The window starts the drag at (20, 100).
            params.x = 20;
            params.y = 100;
            touch(view, MotionEvent.ACTION_DOWN, 0, 200, 200);
            // A raw move of +30 and -50 moves the window by the same amount: 20 + 30 = 50 and 100
            // - 50 = 50.
            touch(view, MotionEvent.ACTION_MOVE, 500, 230, 150);
            assertTrue(view.animation instanceof Dragging);
            assertEquals(50, params.x);
            assertEquals(50, params.y);
            // A tick during the drag leaves the position unchanged.
            tick();
            assertEquals(50, params.x);
            assertEquals(50, params.y);
            // Releasing 500 ms after the last move, without moving, counts as slow, so the mascot
            // falls.
            touch(view, MotionEvent.ACTION_UP, 1000, 230, 150);
            assertTrue(view.animation instanceof Falling);

            touch(view, MotionEvent.ACTION_DOWN, 2000, 200, 200);
            // Moves of 15 px every 10 ms end in a fast rightward release, so the mascot flings
            // facing right.
            touch(view, MotionEvent.ACTION_MOVE, 2010, 215, 200);
            touch(view, MotionEvent.ACTION_MOVE, 2020, 230, 200);
            touch(view, MotionEvent.ACTION_UP, 2030, 245, 200);
            assertTrue(view.animation instanceof Flinging);
            assertFalse(view.animation.isFacingLeft());
            int x = params.x;
            // The first tick measures the fling step, which must be more than 20 px.
            tick();
            int step = params.x - x;
            assertTrue("step " + step, step > 20);
            while (params.x < right) {
                x = params.x;
                tick();
                // The step stays the same on every tick and is clamped at right.
                assertEquals(Math.min(right, x + step), params.x);
            }
            tick();
            // On the tick after reaching the right wall, the mascot climbs it.
            assertEquals("ClimbRight", view.animation.getClass().getSimpleName());

            touch(view, MotionEvent.ACTION_DOWN, 3000, 200, 200);
            touch(view, MotionEvent.ACTION_MOVE, 3500, 200, 250);
            // A cancelled drag also ends in Falling.
            touch(view, MotionEvent.ACTION_CANCEL, 4000, 200, 250);
            assertTrue(view.animation instanceof Falling);
        } finally {
            service.destroy();
        }

        int[] clicks = {0};
        // A view built directly, with no window, and a callback that counts clicks.
        MascotView view = new MascotView(RuntimeEnvironment.getApplication(), new ActiveShimeji(1),
                new MascotConfig(0, 1, 1), () -> clicks[0]++);
        touch(view, MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 100, 10, 10);
        // A down and up 100 ms apart without movement counts as one click. A down followed by a
        // cancel counts none.
        touch(view, MotionEvent.ACTION_DOWN, 200, 10, 10);
        touch(view, MotionEvent.ACTION_CANCEL, 300, 10, 10);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void previewStandsOnItsFloorAndReachesTheSpecialPreview() {
        // Stored with frames, so the preview has sprites to draw.
        Shimeji shimeji = storeMascot(1, "A", 0, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShimejiDetailActivity.class).putExtra("extra_shimeji", shimeji);
        try (ActivityController<ShimejiDetailActivity> detail = Robolectric.buildActivity(ShimejiDetailActivity.class, intent).setup()) {
            // The button opens the dialog fragment tagged preview. Idling lets the fragment
            // transaction and its layout run.
            detail.get().findViewById(R.id.special_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup page = ((androidx.fragment.app.DialogFragment) detail.get().getSupportFragmentManager()
                    .findFragmentByTag("preview")).getView().findViewById(R.id.e0);
            MascotView view = (MascotView) page.getChildAt(0);
            // In the preview the mascot is an ordinary child view, not an overlay window.
            assertFalse(view.getLayoutParams() instanceof WindowManager.LayoutParams);
            int left = view.getLeft();
            int top = view.getTop();
            boolean bounced = false;
            // Runs up to 200 ticks until ZSpecialLeftPreview starts, noting whether a Bounce came
            // first.
            for (int i = 0; i < 200 && !(view.animation instanceof ZSpecialLeftPreview); i++) {
                bounced |= view.animation instanceof Bounce;
                tick();
            }
            assertTrue(bounced);
            assertTrue(view.animation instanceof ZSpecialLeftPreview);
            // The view's own position never changes, so the preview animates inside the view
            // instead of moving it.
            assertEquals(left, view.getLeft());
            assertEquals(top, view.getTop());
        }
    }
}
