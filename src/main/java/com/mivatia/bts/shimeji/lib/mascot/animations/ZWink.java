/*
 * Plays a short three-frame wink in a direction fixed at construction, ignores collisions and then
 * resumes walking the same way. Unlike the sprawl and stand classes it is not final, so subclasses
 * may override these methods.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * custom wink animation
 */
class ZWink extends Animation {
    private Direction direction;

    /**
     * The stored direction is used as is by getDirection and nextAnimation; no check is made here.
     */
    ZWink(Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    /**
     * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
     */
    @Override
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        // Frames run 14, 16, 14, so the wink starts and ends on the same image; the middle frame's
        // last argument is 5 against 30 on either side.
        sprites.add(new Sprite(14, 0, 0, 30));
        sprites.add(new Sprite(16, 0, 0, 5));
        sprites.add(new Sprite(14, 0, 0, 30));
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
        // LEFT maps to ZWalkLeft; every other value, including null, maps to ZWalkRight.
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
