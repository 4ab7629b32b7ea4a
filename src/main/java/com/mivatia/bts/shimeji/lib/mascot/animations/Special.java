/*
 * Base for terminal animations that ignore collisions; subclasses supply direction, sprites and
 * the follow-up animation.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public abstract class Special extends Animation {

    Special(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
    }

    public boolean isTerminal() {
        return true;
    }
}
