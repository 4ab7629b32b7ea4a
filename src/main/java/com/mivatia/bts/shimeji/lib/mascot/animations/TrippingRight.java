/*
 * Right trip: it reports RIGHT, is followed by a new WalkRight, and plays five frames over images
 * 17 to 19 whose x offsets are zero or positive.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class TrippingRight extends Tripping {

    TrippingRight(MascotConfig config) {
        super(config);
    }

    @Override
    public Direction getDirection() {
        return Direction.RIGHT;
    }

    @Override
    public Animation nextAnimation() {
        return new WalkRight(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // These offsets, 8, 4, 2, 0 and 4, mirror TrippingLeft's, and the durations match, adding
        // up to 30.
        sprites.add(new Sprite(18, 8, 0, 8));
        sprites.add(new Sprite(17, 4, 0, 4));
        sprites.add(new Sprite(19, 2, 0, 4));
        sprites.add(new Sprite(19, 0, 0, 10));
        sprites.add(new Sprite(18, 4, 0, 4));

        return sprites;
    }
}
