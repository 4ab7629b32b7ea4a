/*
 * Base for walking in one direction. It is never terminal and lasts a random time. When that time
 * runs out, it picks the next animation from config.mode and the config.special and
 * config.special2 flags. The direction comes from the subclass's getDirection, so each idle it
 * picks keeps the walker's facing.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class Walk extends Animation {
    /**
     * Holds the runtime subclass's simple name, for example "WalkLeft" for a WalkLeft instance.
     */
    private final String className = this.getClass().getSimpleName();

    Walk(MascotConfig config) {
        super(config);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public int getDuration() {
        // nextInt(60) returns 0 to 59, so the result runs from 10 to 69 inclusive.
        return random.nextInt(60) + 10;
    }

    @Override
    public Animation getTimeoutAnimation() {
        List animations = new ArrayList();

        // Modes 1 and 2 skip the random pick and return the left-facing preview whatever this
        // walk's direction is.
        if (config.mode == 1) {
            return new ZSpecialLeftPreview(config);
        } else if (config.mode == 2) {
            return new ZSpecial2LeftPreview(config);
        } else if (config.mode == 3) {
            // Mode 3 builds a pool from the Z-series animations, with seven fixed entries and no
            // creep, and adds one more for each special flag equal to 0, so the pool holds 7 to 9.
            animations.add(new ZSit(getDirection(), config));
            animations.add(new ZStand(getDirection(), config));
            animations.add(new ZWink(getDirection(), config));
            animations.add(new ZSitAndDangleLegs(getDirection(), config));
            animations.add(new ZSitWithLegsDown(getDirection(), config));
            animations.add(new ZSitAndLookUp(getDirection(), config));
            animations.add((getDirection() == Direction.LEFT) ? new ZTrippingLeft(config) : new ZTrippingRight(config));
            // A flag of exactly 0 adds the matching special, and any other value leaves it out.
            if (config.special == 0)
                animations.add((getDirection() == Direction.LEFT) ? new ZSpecialLeft(config) : new ZSpecialRight(config));
            if (config.special2 == 0)
                animations.add((getDirection() == Direction.LEFT) ? new ZSpecial2Left(config) : new ZSpecial2Right(config));
            // Every entry has an equal chance: with both flags at 0 the pool holds 9 and each is
            // picked with probability 1/9.
            return (Animation) animations.get(random.nextInt(animations.size()));
        }

        // Any other mode, 0 included, uses the plain pool of eight fixed entries, creep among
        // them, which grows to ten when both special flags are 0.
        animations.add(new Sit(getDirection(), config));
        animations.add(new Stand(getDirection(), config));
        animations.add(new Wink(getDirection(), config));
        animations.add(new SitAndDangleLegs(getDirection(), config));
        animations.add(new SitWithLegsDown(getDirection(), config));
        animations.add(new SitAndLookUp(getDirection(), config));
        animations.add((getDirection() == Direction.LEFT) ? new TrippingLeft(config) : new TrippingRight(config));
        animations.add((getDirection() == Direction.LEFT) ? new CreepLeft(config) : new CreepRight(config));
        if (config.special == 0)
            animations.add((getDirection() == Direction.LEFT) ? new SpecialLeft(config) : new SpecialRight(config));
        if (config.special2 == 0)
            animations.add((getDirection() == Direction.LEFT) ? new Special2Left(config) : new Special2Right(config));
        // With only the eight fixed entries, nextInt(8) gives each one a 1/8 chance.
        return (Animation) animations.get(random.nextInt(animations.size()));
    }

}
