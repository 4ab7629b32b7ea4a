/*
 * Leap to the right that repeats its single sprite until the right wall is hit, then climbs that
 * wall. No timeout is set.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class JumpRight extends Jump {

    JumpRight(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        this.collided = rightWallCollision;
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.RIGHT;
    }

    public Animation nextAnimation() {
        return new ClimbRight(this.config);
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        // JumpLeft uses the same sprite, with the sign of the second argument flipped.
        sprites.add(new Sprite(21, 10, -1, 2));
        return sprites;
    }

}
