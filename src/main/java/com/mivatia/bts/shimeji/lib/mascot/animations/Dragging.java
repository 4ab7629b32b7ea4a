/*
 * Animation shown while the mascot is held. It ignores collisions, loops its six sprites forever
 * and never times out, so tick keeps returning this instance. Leaving it requires a call to
 * onRelease, which starts a fall in the direction chosen at random when this instance was created.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class Dragging extends Animation {

    private Animation.Direction direction;

    public Dragging(MascotConfig config) {
        super(config);
        // The direction is fixed here, so the fall started by onRelease faces the same way as the
        // sprites shown while dragging.
        this.direction = this.random.nextBoolean() ? Animation.Direction.LEFT : Animation.Direction.RIGHT;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    public boolean isTerminal() {
        return false;
    }

    public Animation nextAnimation() {
        return new Falling(this.direction, this.config);
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(6, 0, 0, 8));
        sprites.add(new Sprite(4, 0, 0, 8));
        sprites.add(new Sprite(5, 0, 0, 8));
        sprites.add(new Sprite(7, 0, 0, 8));
        sprites.add(new Sprite(5, 0, 0, 8));
        sprites.add(new Sprite(4, 0, 0, 8));
        return sprites;
    }

    /**
     * Returns a new Falling instead of changing this instance, so the caller has to switch to the
     * result.
     */
    public Animation onRelease() {
        return this.nextAnimation();
    }

}
