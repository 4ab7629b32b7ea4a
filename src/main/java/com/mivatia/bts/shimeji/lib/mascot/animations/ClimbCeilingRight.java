/*
 * Rightward ceiling crawl that runs until it meets the right wall. At that point it either turns
 * into a rightward descent or reverses into ClimbCeilingLeft, each with equal chance.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public class ClimbCeilingRight extends ClimbCeiling {

    ClimbCeilingRight(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        // Only the right wall ends the crawl here, since the ceiling and floor flags are ignored.
        // The timeout inherited from ClimbCeiling still applies.
        this.collided = rightWallCollision;
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.RIGHT;
    }

    public Animation nextAnimation() {
        return this.random.nextBoolean() ? new DescendRight(this.config) : new ClimbCeilingLeft(this.config);
    }

    /**
     * Same list as ClimbCeilingLeft, with the second argument positive in every entry.
     */
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(24, 0, 0, 16));
        sprites.add(new Sprite(24, 1, 0, 4));
        sprites.add(new Sprite(22, 1, 0, 4));
        sprites.add(new Sprite(23, 1, 0, 4));
        sprites.add(new Sprite(23, 0, 0, 16));
        sprites.add(new Sprite(23, 2, 0, 4));
        sprites.add(new Sprite(22, 2, 0, 4));
        sprites.add(new Sprite(24, 2, 0, 4));
        return sprites;
    }

}
