/*
 * Z-series leftward creep built on Creep: only left collisions are recorded, and it returns to
 * ZWalkLeft. Its frames hold image 19, edge left by 2 twice and by 1 once, then settle on image
 * 20.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class ZCreepLeft extends Creep {

    protected ZCreepLeft(MascotConfig config) {
        super(config);
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        collided = left;
    }

    @Override
    public Direction getDirection() {
        return Direction.LEFT;
    }

    @Override
    public Animation nextAnimation() {
        return new ZWalkLeft(config);
    }

    @Override
    public java.util.List createSprites() {
        List sprites = new ArrayList();

        // Durations add up to 28+4+4+4+24=64, and the x offsets add up to -5.
        sprites.add(new Sprite(19, 0, 0, 28));
        sprites.add(new Sprite(19, -2, 0, 4));
        sprites.add(new Sprite(20, -2, 0, 4));
        sprites.add(new Sprite(20, -1, 0, 4));
        sprites.add(new Sprite(20, 0, 0, 24));

        return sprites;
    }
}
