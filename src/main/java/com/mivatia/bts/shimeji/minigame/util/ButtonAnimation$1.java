package com.mivatia.bts.shimeji.minigame.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * Plays the press animation on ACTION_DOWN (0) and the release animation on ACTION_UP (1). Other
 * actions start nothing.
 */
class ButtonAnimation$1 implements View.OnTouchListener {
    View button;
    Animation pressAnimation;
    Animation releaseAnimation;

    ButtonAnimation$1(View view, Animation animation, Animation animation2) {
        this.button = view;
        this.pressAnimation = animation;
        this.releaseAnimation = animation2;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            this.button.startAnimation(this.pressAnimation);
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            this.button.startAnimation(this.releaseAnimation);
            return false;
        }
    }
}
