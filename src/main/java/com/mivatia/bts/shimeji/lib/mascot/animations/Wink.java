/*
 * Directional animation that drops collision reports, marks itself terminal and returns to a walk
 * in its own direction. It shows image 14, then image 16 briefly, then image 14 again.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

class Wink extends Animation {

    private Direction direction;

    Wink(Direction direction, MascotConfig config) {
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

        sprites.add(new Sprite(14, 0, 0, 30));
        // The middle frame lasts 5 against 30 on either side, a short change between two long
        // holds of the same image, 65 in total.
        sprites.add(new Sprite(16, 0, 0, 5));
        sprites.add(new Sprite(14, 0, 0, 30));

        return sprites;
    }
}
