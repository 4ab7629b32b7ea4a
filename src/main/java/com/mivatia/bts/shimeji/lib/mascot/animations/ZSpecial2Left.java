/*
 * Z-series left special: it extends Special2, reports LEFT and is followed by ZWalkLeft rather
 * than WalkLeft, with the same nine frames as Special2Left.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class ZSpecial2Left extends Special2 {

    ZSpecial2Left(MascotConfig config) {
        super(config);
    }

    @Override
    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    @Override
    public Animation nextAnimation() {
        return new ZWalkLeft(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // Images rise from 41 to 45 and fall back to 41, and the durations 10+4+4+10+20+10+4+4+10
        // add up to 76.
        sprites.add(new Sprite(41, 0, 0, 10));
        sprites.add(new Sprite(42, 0, 0, 4));
        sprites.add(new Sprite(43, 0, 0, 4));
        sprites.add(new Sprite(44, 0, 0, 10));
        sprites.add(new Sprite(45, 0, 0, 20));
        sprites.add(new Sprite(44, 0, 0, 10));
        sprites.add(new Sprite(43, 0, 0, 4));
        sprites.add(new Sprite(42, 0, 0, 4));
        sprites.add(new Sprite(41, 0, 0, 10));

        return sprites;
    }
}
