/*
 * Thrown-mascot animation in which any collision ends the throw. The four recorded flags then
 * decide whether the mascot climbs a wall, crawls the ceiling, bounces or falls. onRelease makes
 * the same choice directly, so with no collision recorded it yields a fall.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class Flinging extends Animation {

    private boolean hitCeiling;
    private boolean hitFloor;
    private boolean hitLeftWall;
    private boolean hitRightWall;
    private Animation.Direction direction;

    public Flinging(int velocityX, MascotConfig config) {
        super(config);
        // A velocity of exactly 0 counts as rightward.
        this.direction = velocityX < 0 ? Animation.Direction.LEFT : Animation.Direction.RIGHT;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        this.hitCeiling = ceilingCollision;
        this.hitFloor = floorCollision;
        this.hitLeftWall = leftWallCollision;
        this.hitRightWall = rightWallCollision;
        // All four flags are overwritten on every call, so nextAnimation sees only the latest
        // collisions.
        this.collided = ceilingCollision || floorCollision || leftWallCollision || rightWallCollision;
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    public boolean isTerminal() {
        return false;
    }

    public Animation nextAnimation() {
        // Checks run in priority order: left wall, right wall, ceiling, floor. Example: hitting
        // the floor and the right wall together gives ClimbRight, not Bounce.
        if (this.hitLeftWall) {
            return new ClimbLeft(this.config);
        } else if (this.hitRightWall) {
            return new ClimbRight(this.config);
        } else if (this.hitCeiling) {
            return this.direction == Animation.Direction.LEFT ? new ClimbCeilingLeft(this.config) : new ClimbCeilingRight(this.config);
        } else if (this.hitFloor) {
            return new Bounce(this.direction, this.config);
        } else {
            return new Falling(this.direction, this.config);
        }
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(7, 0, 0, 250));
        return sprites;
    }

    public Animation onRelease() {
        return this.nextAnimation();
    }

}
