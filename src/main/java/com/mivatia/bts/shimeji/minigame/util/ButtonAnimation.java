/*
 * Gives a view press-and-release feedback by running one of two caller-supplied animations from
 * its touch events. The animations always run on the view given to the constructor; the view
 * passed to onTouch is ignored.
 */
package com.mivatia.bts.shimeji.minigame.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * Plays the press animation on ACTION_DOWN and the release animation on ACTION_UP. Other actions
 * start nothing.
 */
public class ButtonAnimation implements View.OnTouchListener {
    View button;
    Animation pressAnimation;
    Animation releaseAnimation;

    ButtonAnimation(View button, Animation pressAnimation, Animation releaseAnimation) {
        this.button = button;
        this.pressAnimation = pressAnimation;
        this.releaseAnimation = releaseAnimation;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.startAnimation(this.pressAnimation);
            // Every branch returns false and leaves the event unconsumed, so the view's own click
            // handling still runs.
            return false;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        } else {
            this.button.startAnimation(this.releaseAnimation);
            return false;
        }
    }
}
