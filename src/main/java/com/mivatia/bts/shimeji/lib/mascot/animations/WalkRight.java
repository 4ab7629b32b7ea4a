/*
 * Rightward walk: only a right collision is recorded, and when it ends a coin flip chooses between
 * climbing with ClimbRight and turning around to WalkLeft. Its four frames cycle images 0, 1, 0,
 * 2, each with x offset 2 for 6.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class WalkRight extends Walk {

    WalkRight(MascotConfig config) {
        super(config);
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        // Top, bottom and left hits are ignored, so only the wall ahead counts.
        collided = right;
    }

    @Override
    public Direction getDirection() {
        return Direction.RIGHT;
    }

    @Override
    public Animation nextAnimation() {
        // True climbs and false turns, each with even odds.
        return random.nextBoolean() ? new ClimbRight(config) : new WalkLeft(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        sprites.add(new Sprite(0, 2, 0, 6));
        sprites.add(new Sprite(1, 2, 0, 6));
        sprites.add(new Sprite(0, 2, 0, 6));
        sprites.add(new Sprite(2, 2, 0, 6));

        return sprites;
    }
}
