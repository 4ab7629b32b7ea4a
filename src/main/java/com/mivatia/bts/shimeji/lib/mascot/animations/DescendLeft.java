/*
 * Leftward descent. On landing it picks, by coin flip, either to climb the left wall again or to
 * walk right.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public class DescendLeft extends Descend {

    DescendLeft(MascotConfig config) {
        super(config);
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    public Animation nextAnimation() {
        return this.random.nextBoolean() ? new ClimbLeft(this.config) : new WalkRight(this.config);
    }

}
