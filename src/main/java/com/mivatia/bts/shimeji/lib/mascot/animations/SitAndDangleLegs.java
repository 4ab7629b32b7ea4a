/*
 * Terminal seated pose that alternates two images across ten sprite entries. It plays them once
 * and then walks off in the facing direction, ignoring collisions throughout.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

final class SitAndDangleLegs extends Animation {

    private Animation.Direction direction;

    SitAndDangleLegs(Animation.Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    public boolean isTerminal() {
        // Because this is true, the sequence is not looped: advancing past the last entry makes
        // tick switch to a walk.
        return true;
    }

    public Animation nextAnimation() {
        return this.direction == Animation.Direction.LEFT ? new WalkLeft(this.config) : new WalkRight(this.config);
    }

    public List createSprites() {
        // Five pairs, each image 30 followed by image 31. Only the advance past the tenth entry
        // makes advanceSprite return true, so the full sequence plays exactly once.
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        sprites.add(new Sprite(30, 0, 0, 5));
        sprites.add(new Sprite(31, 0, 0, 15));
        return sprites;
    }

}
