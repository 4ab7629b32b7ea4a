/*
 * Single-frame idle animation that keeps the direction it was built with, drops every collision
 * report, marks itself terminal and then returns to a walk in that same direction.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class Stand extends Animation {

    private Direction direction;

    Stand(Direction direction, MascotConfig config) {
        super(config);

        this.direction = direction;
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        // nothing
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public Animation nextAnimation() {
        // Only LEFT gives WalkLeft; any other value, null included, gives WalkRight.
        return (direction == Direction.LEFT) ? new WalkLeft(config) : new WalkRight(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // Image 0, the walk's base pose, held for 150.
        sprites.add(new Sprite(0, 0, 0, 150));

        return sprites;
    }
}
