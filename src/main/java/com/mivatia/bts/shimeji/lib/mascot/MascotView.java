/*
 * Ticks on the main thread's Handler: attaching to a window starts the ticks and detaching stops
 * them. Each tick replaces animation with whatever its tick returns, then either moves the overlay
 * window or, without overlay layout params, only reports a floor. Touch handling takes over the
 * animation during a drag, and on release it hands over the velocity in pixels per tick, the unit
 * tick moves by.
 */
package com.mivatia.bts.shimeji.lib.mascot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.mascot.animations.Animation;
import com.mivatia.bts.shimeji.lib.mascot.animations.Dragging;
import com.mivatia.bts.shimeji.lib.mascot.animations.Falling;
import com.mivatia.bts.shimeji.lib.mascot.animations.Flinging;
import com.mivatia.bts.shimeji.lib.mascot.animations.ZFalling;
import com.mivatia.bts.shimeji.util.BitmapUtil;

/**
 * One mascot, driven by the animation classes: every tick the animation picks its next state, the
 * mascot moves by the sprite's offsets and meets the screen's edges, and the current frame is
 * drawn (mirrored when facing right). In an overlay window it moves its window and can be dragged
 * and flung (a ground-only one just drops back); anywhere else (a preview) it plays in place,
 * standing on the floor.
 */
public class MascotView extends android.view.View {

    public interface MascotClickListener {
        void onClick();
    }

    /**
     * Milliseconds per tick; sprite durations count ticks.
     */
    static final int TICK_MS = 40;

    /**
     * The size of frame 0 after scaling; it stays 0 when no frames are stored. Windows and
     * previews are sized from it, and tick subtracts it to find the edge limits.
     */
    public int width;
    public int height;

    private final Sprites sprites;
    private final MascotConfig config;
    private final MascotClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending tick.
     */
    private final Runnable ticker = this::tick;
    Animation animation;

    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float downRawX, downRawY;
    private int downX, downY;
    /**
     * Window velocity in pixels per tick, measured at release; tick keeps applying it while the
     * animation is Flinging.
     */
    private float flingVx, flingVy;

    public MascotView(Context context, ActiveShimeji activeShimeji, MascotConfig config, MascotClickListener listener) {
        super(context);
        this.config = config;
        this.listener = listener;
        sprites = BitmapUtil.scaleSprites(DBProxy.getInstance().getSprites(activeShimeji.getShimejiId()), activeShimeji.getScale());
        Bitmap first = sprites.get(0);
        if (first != null) {
            width = first.getWidth();
            height = first.getHeight();
        }
        animation = config.mode == 3 ? new ZFalling(config) : new Falling(config);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(ticker, TICK_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops the loop, so a window taken off the screen no longer
        // updates its layout.
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private WindowManager.LayoutParams overlayParams() {
        // Only a view added through WindowManager has WindowManager.LayoutParams; inside a layout,
        // as in a preview, this returns null.
        return getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) getLayoutParams() : null;
    }

    void tick() {
        animation = animation.tick();
        WindowManager.LayoutParams params = overlayParams();
        if (params == null) {
            // Reports the floor as touched on every tick, so the animation plays as if standing on
            // it and nothing moves.
            animation.setCollisions(false, true, false, false);
        } else if (!dragging) {
            if (animation instanceof Flinging) {
                params.x += (int) flingVx;
                params.y += (int) flingVy;
                // Adds one pixel per tick to the downward speed, so a fling arcs: a throw at −10
                // px/tick rises for ten ticks, then falls.
                flingVy += 1;
            } else {
                params.x += animation.getSpriteDx();
                params.y += animation.getSpriteDy();
            }
            DisplayMetrics screen = getResources().getDisplayMetrics();
            int right = screen.widthPixels - width;
            int bottom = screen.heightPixels - height;
            // Edges are judged before clamping, so overshooting counts as a hit: with a 1080-pixel
            // screen and a 200-pixel mascot, right is 880, and x at 900 reports the right edge and
            // is then set to 880.
            animation.setCollisions(params.y <= 0, params.y >= bottom, params.x <= 0, params.x >= right);
            params.x = Math.max(0, Math.min(params.x, right));
            params.y = Math.max(0, Math.min(params.y, bottom));
            windowManager().updateViewLayout(this, params);
        }
        invalidate();
        handler.postDelayed(ticker, TICK_MS);
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = sprites.get(animation.getSpriteImageIndex());
        if (frame == null) {
            return;
        }
        // Frames are drawn facing left; mirroring around the view's centre shows them facing right
        // without a second set of bitmaps.
        if (!animation.isFacingLeft()) {
            canvas.scale(-1, 1, width / 2f, height / 2f);
        }
        canvas.drawBitmap(frame, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = overlayParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                addRawMovement(event);
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (params != null) {
                    downX = params.x;
                    downY = params.y;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                addRawMovement(event);
                float moveX = event.getRawX() - downRawX;
                float moveY = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A drag begins only after the finger moves past the touch slop, so the small
                // wobble of a tap does not move the window; in a preview params is null and
                // nothing is ever dragged.
                if (params != null && (dragging || Math.hypot(moveX, moveY) > slop)) {
                    if (!dragging) {
                        dragging = true;
                        animation = new Dragging(config);
                    }
                    // The window's position is its start plus the finger's travel in screen
                    // coordinates, which stay steady while the window moves under the finger.
                    params.x = downX + (int) moveX;
                    params.y = downY + (int) moveY;
                    windowManager().updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag ends as a release does; only a real tap clicks.
                addRawMovement(event);
                if (dragging) {
                    dragging = false;
                    // A unit of TICK_MS milliseconds gives pixels per tick, the unit tick moves
                    // the window by.
                    velocityTracker.computeCurrentVelocity(TICK_MS);
                    flingVx = velocityTracker.getXVelocity();
                    flingVy = velocityTracker.getYVelocity();
                    int minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                    if (config.mode == 3) {
                        animation = new ZFalling(config);
                    } else if (Math.hypot(flingVx, flingVy) * 1000 / TICK_MS > minFling) {
                        animation = new Flinging((int) flingVx, config);
                    } else {
                        animation = ((Dragging) animation).onRelease();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onClick();
                }
                velocityTracker.recycle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The window follows the finger, so only screen coordinates show how fast it moves.
     */
    private void addRawMovement(MotionEvent event) {
        // The copy is moved, so the event given to onTouchEvent keeps its own coordinates.
        MotionEvent raw = MotionEvent.obtain(event);
        raw.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(raw);
        raw.recycle();
    }
}
