/*
 * Z-series single-frame idle that keeps its given direction, ignores collisions, is terminal and
 * returns to the Z-series walk facing the same way.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class ZSitWithLegsDown extends Animation {

    private Direction direction;

    ZSitWithLegsDown(Direction direction, MascotConfig config) {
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

        // Image 30 held for 250, the same image that ZSitAndDangleLegs alternates with image 31.
        sprites.add(new Sprite(30, 0, 0, 250));

        return sprites;
    }
}
