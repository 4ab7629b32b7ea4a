/*
 * Base for wall descents. The eight-sprite loop repeats until a floor collision, and since no
 * duration is set there is no timeout, so reaching the floor is the only exit.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class Descend extends Animation {

    Descend(MascotConfig config) {
        super(config);
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        this.collided = floorCollision;
    }

    public boolean isTerminal() {
        return false;
    }

    /**
     * Uses the same images and last argument as Climb's list. The third argument is positive here
     * wherever Climb's is negative.
     */
    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(13, 0, 0, 16));
        sprites.add(new Sprite(13, 0, 2, 4));
        sprites.add(new Sprite(11, 0, 2, 4));
        sprites.add(new Sprite(12, 0, 2, 4));
        sprites.add(new Sprite(12, 0, 0, 16));
        sprites.add(new Sprite(12, 0, 1, 4));
        sprites.add(new Sprite(11, 0, 1, 4));
        sprites.add(new Sprite(13, 0, 1, 4));
        return sprites;
    }

}
