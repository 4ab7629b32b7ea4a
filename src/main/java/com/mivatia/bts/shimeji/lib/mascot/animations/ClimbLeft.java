/*
 * Climb along the left wall. Reaching the ceiling leads to ClimbCeilingRight, and the timeout
 * either jumps right or falls.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public class ClimbLeft extends Climb {

    ClimbLeft(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        super.setCollisions(ceilingCollision, floorCollision, leftWallCollision, rightWallCollision);
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    public Animation nextAnimation() {
        return new ClimbCeilingRight(this.config);
    }

    public Animation getTimeoutAnimation() {
        // nextInt(100) < 70 holds for 70 of its 100 values, so a jump is chosen about 70% of the
        // time. A fall keeps facing left.
        return this.random.nextInt(100) < 70 ? new JumpRight(this.config) : new Falling(this.getDirection(), this.config);
    }

}
