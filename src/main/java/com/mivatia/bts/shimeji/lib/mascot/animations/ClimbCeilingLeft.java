/*
 * Leftward ceiling crawl that runs until it meets the left wall. At that point it either turns
 * into a leftward descent or reverses into ClimbCeilingRight, each with equal chance.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public class ClimbCeilingLeft extends ClimbCeiling {

    ClimbCeilingLeft(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        // Only the left wall ends the crawl here, since the ceiling and floor flags are ignored.
        // The timeout inherited from ClimbCeiling still applies.
        this.collided = leftWallCollision;
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    public Animation nextAnimation() {
        return this.random.nextBoolean() ? new DescendLeft(this.config) : new ClimbCeilingRight(this.config);
    }

    /**
     * Same list as ClimbCeilingRight, with the second argument negated in every entry.
     */
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(24, 0, 0, 16));
        sprites.add(new Sprite(24, -1, 0, 4));
        sprites.add(new Sprite(22, -1, 0, 4));
        sprites.add(new Sprite(23, -1, 0, 4));
        sprites.add(new Sprite(23, 0, 0, 16));
        sprites.add(new Sprite(23, -2, 0, 4));
        sprites.add(new Sprite(22, -2, 0, 4));
        sprites.add(new Sprite(24, -2, 0, 4));
        return sprites;
    }

}
