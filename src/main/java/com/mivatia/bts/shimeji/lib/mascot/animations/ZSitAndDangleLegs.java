/*
 * Z-series idle that keeps its given direction, ignores collisions, is terminal and returns to the
 * Z-series walk facing the same way, after alternating between two images.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class ZSitAndDangleLegs extends Animation {

    private Direction direction;

    ZSitAndDangleLegs(Direction direction, MascotConfig config) {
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
        // Only LEFT gives ZWalkLeft; any other value, null included, gives ZWalkRight.
        return (direction == Direction.LEFT) ? new ZWalkLeft(config) : new ZWalkRight(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // Five identical pairs, image 30 for 5 then image 31 for 15, so each pair lasts 20 and the
        // whole run 100. Image 30 is also the only frame of ZSitWithLegsDown.
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));

        return sprites;
    }
}
