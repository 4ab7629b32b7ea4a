/*
 * Climb along the right wall. Reaching the ceiling leads to ClimbCeilingLeft, and the timeout
 * either jumps left or falls.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public class ClimbRight extends Climb {

    ClimbRight(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        super.setCollisions(ceilingCollision, floorCollision, leftWallCollision, rightWallCollision);
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.RIGHT;
    }

    public Animation nextAnimation() {
        return new ClimbCeilingLeft(this.config);
    }

    public Animation getTimeoutAnimation() {
        // nextInt(100) < 70 holds for 70 of its 100 values, so a jump is chosen about 70% of the
        // time. A fall keeps facing right.
        return this.random.nextInt(100) < 70 ? new JumpLeft(this.config) : new Falling(this.getDirection(), this.config);
    }

}
