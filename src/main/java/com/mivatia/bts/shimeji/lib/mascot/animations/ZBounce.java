/*
 * Z-series two-frame animation that stores a direction, ignores collisions and is terminal. Unlike
 * the other idles it picks its successor by coin flip, ZWalkLeft or ZWalkRight, whatever its own
 * direction is.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class ZBounce extends Animation {
    /**
     * The LEFT default is always replaced by the constructor argument.
     */
    private Direction direction = Direction.LEFT;

    ZBounce(Direction direction, MascotConfig config) {
        super(config);

        this.direction = direction;
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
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
        // The stored direction plays no part here: each side has even odds.
        return random.nextBoolean() ? new ZWalkLeft(config) : new ZWalkRight(config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // Images 17 and 18 for 8 each, 16 in total.
        sprites.add(new Sprite(17, 0, 0, 8));
        sprites.add(new Sprite(18, 0, 0, 8));

        return sprites;
    }
}
