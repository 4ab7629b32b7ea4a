/*
 * Rightward descent. On landing it picks, by coin flip, either to climb the right wall again or to
 * walk left.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public class DescendRight extends Descend {

    DescendRight(MascotConfig config) {
        super(config);
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.RIGHT;
    }

    public Animation nextAnimation() {
        return this.random.nextBoolean() ? new ClimbRight(this.config) : new WalkLeft(this.config);
    }

}
