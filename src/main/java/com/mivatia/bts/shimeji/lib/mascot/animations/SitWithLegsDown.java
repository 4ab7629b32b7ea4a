/*
 * Terminal seated pose. It ignores collisions and shows its single sprite once, after which the
 * mascot walks off in the direction it was facing.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class SitWithLegsDown extends Animation {

    private Animation.Direction direction;

    SitWithLegsDown(Animation.Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    public boolean isTerminal() {
        // With only one sprite, the first advance past its duration already reaches the end of the
        // list and triggers nextAnimation.
        return true;
    }

    public Animation nextAnimation() {
        return this.direction == Animation.Direction.LEFT ? new WalkLeft(this.config) : new WalkRight(this.config);
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(30, 0, 0, 250));
        return sprites;
    }

}
