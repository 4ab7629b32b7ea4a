/*
 * Short terminal landing animation. It ignores collisions, plays its two sprites once, and then
 * hands off to a walk.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class Bounce extends Animation {

    private Animation.Direction direction;

    Bounce(Animation.Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    public boolean isTerminal() {
        return true;
    }

    public Animation nextAnimation() {
        // The walk direction is a coin flip and does not depend on the direction given to the
        // constructor.
        return this.random.nextBoolean() ? new WalkLeft(this.config) : new WalkRight(this.config);
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(17, 0, 0, 8));
        sprites.add(new Sprite(18, 0, 0, 8));
        return sprites;
    }

}
