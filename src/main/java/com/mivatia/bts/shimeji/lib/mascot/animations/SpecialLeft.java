/*
 * Left-facing form of Special: it reports LEFT, is followed by a new WalkLeft, and builds five
 * frames, image 0 for 16 and then images 37 to 40 for 20 each.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class SpecialLeft extends Special {

    SpecialLeft(MascotConfig config) {
        super(config);
    }

    @Override
    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    @Override
    public Animation nextAnimation() {
        return new WalkLeft(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // Image 0 is also the first walk frame, so the sequence starts from the walk pose; all
        // durations add up to 16+80=96.
        sprites.add(new Sprite(0, 0, 0, 16));
        sprites.add(new Sprite(37, 0, 0, 20));
        sprites.add(new Sprite(38, 0, 0, 20));
        sprites.add(new Sprite(39, 0, 0, 20));
        sprites.add(new Sprite(40, 0, 0, 20));


        return sprites;
    }
}
