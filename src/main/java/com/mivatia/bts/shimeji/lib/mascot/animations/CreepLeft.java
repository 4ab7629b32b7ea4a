/*
 * Leftward crawl that repeats its five sprites until the left wall is hit, then starts climbing
 * that wall.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class CreepLeft extends Creep {

    CreepLeft(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        // No duration is set, so this collision is the only way the crawl ends.
        this.collided = leftWallCollision;
    }

    public Animation.Direction getDirection() {
        return Animation.Direction.LEFT;
    }

    public Animation nextAnimation() {
        return new ClimbLeft(this.config);
    }

    /**
     * Same list as CreepRight, with the second argument negated.
     */
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(19, 0, 0, 28));
        sprites.add(new Sprite(19, -2, 0, 4));
        sprites.add(new Sprite(20, -2, 0, 4));
        sprites.add(new Sprite(20, -1, 0, 4));
        sprites.add(new Sprite(20, 0, 0, 24));
        return sprites;
    }
}
