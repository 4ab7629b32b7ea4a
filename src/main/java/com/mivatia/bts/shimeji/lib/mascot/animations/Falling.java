/*
 * Free fall that loops its single sprite until a floor collision, then bounces facing the same
 * way.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

public final class Falling extends Animation {

    private Animation.Direction direction;

    /**
     * Picks a random facing. The package-private constructor below lets other animations pass on
     * their own facing instead.
     */
    public Falling(MascotConfig config) {
        super(config);
        this.direction = this.random.nextBoolean() ? Animation.Direction.LEFT : Animation.Direction.RIGHT;
    }

    public void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision) {
        this.collided = floorCollision;
    }

    public Animation.Direction getDirection() {
        return this.direction;
    }

    /**
     * Non-terminal, so the single sprite restarts rather than ending the fall.
     */
    public boolean isTerminal() {
        return false;
    }

    public Animation nextAnimation() {
        return new Bounce(this.direction, this.config);
    }

    public List createSprites() {
        ArrayList sprites = new ArrayList();
        sprites.add(new Sprite(3, 0, 15, 250));
        return sprites;
    }

    Falling(Animation.Direction direction, MascotConfig config) {
        super(config);
        this.direction = direction;
    }
}
