/*
 * Shared wall-climb behaviour for ClimbLeft and ClimbRight. A ceiling collision ends the climb,
 * and the sprite list loops without ever ending on its own. A random duration arms the timeout,
 * whose result the subclasses define.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

abstract class Climb extends Animation {

    Climb(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        this.collided = ceilingCollision;
    }

    public boolean isTerminal() {
        return false;
    }

    public int getDuration() {
        // Yields 50 to 349 ticks, and the base constructor reads it only once.
        return this.random.nextInt(300) + 50;
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(13, 0, 0, 16));
        sprites.add(new Sprite(13, 0, -1, 4));
        sprites.add(new Sprite(11, 0, -1, 4));
        sprites.add(new Sprite(12, 0, -1, 4));
        sprites.add(new Sprite(12, 0, 0, 16));
        sprites.add(new Sprite(12, 0, -2, 4));
        sprites.add(new Sprite(11, 0, -2, 4));
        sprites.add(new Sprite(13, 0, -2, 4));
        return sprites;
    }

}
