/*
 * Holds a standing pose for one frame in a direction fixed at construction, then continues as a
 * walk the same way. Collisions are ignored, so the pose plays out even against a wall, and
 * isTerminal reports true unconditionally.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * custom stand animation
 */
final class ZStand extends Animation {
    private Direction direction;

    /**
     * The direction passed in is stored as is and decides both the reported facing and the
     * follow-up walk.
     */
    ZStand(Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
     */
    @Override
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        // One sprite only, so no frame change occurs; its last argument is 150, shorter than the
        // sprawl's 250.
        sprites.add(new Sprite(0, 0, 0, 150));
        return sprites;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#getDirection()
     */
    @Override
    public Direction getDirection() {
        return this.direction;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#isTerminal()
     */
    @Override
    public boolean isTerminal() {
        return true;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#nextAnimation()
     */
    @Override
    public Animation nextAnimation() {
        // Anything other than LEFT, null included, yields ZWalkRight.
        if (this.direction == Direction.LEFT)
            return new ZWalkLeft(this.config);
        else
            return new ZWalkRight(this.config);
    }

    /**
     * @see
     * com.mivatia.bts.shimeji.lib.mascot.animations.Animation#setCollisions(boolean, boolean, boolean,
     * boolean)
     */
    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        //no collisions to handle
    }
}
