/*
 * Ceiling crawl base that never ends from its sprites; after a random 30 to 199 ticks it drops
 * into Falling, facing the same way.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

abstract class ClimbCeiling extends Animation {

    ClimbCeiling(MascotConfig config) {
        super(config);
    }

    public boolean isTerminal() {
        return false;
    }

    public int getDuration() {
        return this.random.nextInt(170) + 30;
    }

    public Animation getTimeoutAnimation() {
        return new Falling(this.getDirection(), this.config);
    }
}
