/*
 * Z-series fall whose direction is drawn at random on construction. It records only bottom
 * collisions, is not terminal, and hands off to a ZBounce built with the same direction.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class ZFalling extends Animation {

    private Direction direction = Direction.RIGHT;

    public ZFalling(MascotConfig config) {
        super(config);

        // True gives LEFT and false keeps the RIGHT default, so each side is equally likely.
        this.direction = random.nextBoolean() ? Direction.LEFT : direction;
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        collided = bottom;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public Animation nextAnimation() {
        // The direction passes to ZBounce, though ZBounce still picks its own next walk at random.
        return new ZBounce(direction, config);
    }

    @Override
    public List createSprites() {
        List sprites = new ArrayList();

        // One frame, image 3, with y offset 15, held for 250.
        sprites.add(new Sprite(3, 0, 15, 250));

        return sprites;
    }
}
