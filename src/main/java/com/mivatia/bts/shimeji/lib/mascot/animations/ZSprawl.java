/*
 * Shows a single sprawl frame facing the direction chosen at construction, ignores every collision
 * flag, and then hands control to a walk in that same direction. The stored direction is the only
 * state this class adds, and both getDirection and nextAnimation read it.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * custom sprawl animation
 */
final class ZSprawl extends Animation {
    /**
     * The caller picks the facing; nothing here checks it, so a null direction is kept as given.
     */
    protected ZSprawl(Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
     */
    @Override
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        // With only one sprite the frame never changes; its last argument, 250, is far larger than
        // the 6 used by each walk frame.
        sprites.add(new Sprite(20, 0, 0, 250));
        return sprites;
    }

    private Direction direction;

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
        // Only LEFT leads to ZWalkLeft; RIGHT, or a null direction, falls through to ZWalkRight.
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
