// Stands in for the LuckyWheel library's LuckyWheelView: coloured labelled segments, a pointer at
// the top, and a spin of some rounds that stops with a chosen segment under the pointer.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        /** The wheel stopped with segment index under the pointer. */
        void a(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private LuckyRoundItemSelectedListener listener;
    private boolean touchEnabled;
    private int rounds = 3;
    /** The wheel's turn in degrees, clockwise; the pointer does not turn. */
    private float angle;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    /** Kept for callers; this wheel turns only through d(int). */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Spins the set number of rounds and stops with segment index under the pointer, then reports it. */
    public void d(int index) {
        float sweep = 360f / items.size();
        float start = angle % 360;
        float end = rounds * 360 + 360 - (index + 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) {
                    listener.a(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float tip = Math.min(cx, cy) / 10;
        float radius = Math.min(cx, cy) - tip;
        if (items.isEmpty() || radius <= 0) {
            return;
        }
        float sweep = 360f / items.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(radius / 30);

        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.d);
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);

            // The label stands upright when its segment is at the top; white with a dark outline,
            // readable on light and dark segments alike.
            float y = cy - radius * 0.7f + paint.getTextSize() / 3;
            canvas.save();
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(item.a, cx, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawText(item.a, cx, y, paint);
            canvas.restore();
        }
        canvas.restore();

        pointer.reset();
        pointer.moveTo(cx - tip, cy - radius - tip);
        pointer.lineTo(cx + tip, cy - radius - tip);
        pointer.lineTo(cx, cy - radius + tip);
        pointer.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
