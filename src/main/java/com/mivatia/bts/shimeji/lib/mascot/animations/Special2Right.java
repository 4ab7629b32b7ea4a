/*
 * Right-facing form of Special2: it reports RIGHT, hands off to a new WalkRight when it ends, and
 * supplies nine frames that climb from image 41 to 45 and step back down again.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class Special2Right extends Special2 {

    Special2Right(MascotConfig config) {
        super(config);
    }

    @Override
    public Animation.Direction getDirection() {
        return Animation.Direction.RIGHT;
    }

    @Override
    public Animation nextAnimation() {
        return new WalkRight(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // These frames match Special2Left entry for entry, with no x offsets, so only the
        // direction and the follow-up walk tell the two apart.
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
