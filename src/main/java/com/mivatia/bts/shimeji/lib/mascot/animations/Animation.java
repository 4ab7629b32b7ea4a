/*
 * Base state machine for one mascot behaviour. Each instance builds its sprite list and duration
 * once, at construction. After that, tick() is called repeatedly and returns either this instance
 * or the animation to switch to. Subclasses decide which collisions set collided, whether running
 * off the end of the sprites ends the animation, and what comes next.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.List;
import java.util.Random;

public abstract class Animation {

    public enum Direction {
        LEFT,
        RIGHT
    }

    private int duration;
    private int tickCount = 0;
    private int spriteStartTick = 0;
    private int spriteIndex = 0;
    boolean collided;
    Random random = new Random();
    /**
     * This is a field initializer, so createSprites runs inside the base constructor, before any
     * subclass constructor body has run. Overrides must not read subclass fields, and the list
     * must not be empty, since index 0 is read right away.
     */
    private List sprites = this.createSprites();
    MascotConfig config;

    Animation(MascotConfig config) {
        this.config = config;
        // A duration of zero, the base value, disables the timeout branch in tick.
        this.duration = this.getDuration();
    }

    public abstract void setCollisions(boolean ceilingCollision, boolean floorCollision, boolean leftWallCollision, boolean rightWallCollision);

    public abstract Direction getDirection();

    public abstract boolean isTerminal();

    public abstract Animation nextAnimation();

    public abstract List createSprites();

    public Animation getTimeoutAnimation() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    private boolean advanceSprite() {
        this.spriteStartTick = this.tickCount;
        // Past the last sprite the index wraps to 0. Only terminal animations return true here,
        // which lets tick switch away.
        if (this.spriteIndex + 1 >= this.sprites.size()) {
            boolean terminal = this.isTerminal();
            this.spriteIndex = 0;
            return terminal;
        } else {
            ++this.spriteIndex;
            return false;
        }
    }

    public Animation tick() {
        ++this.tickCount;
        if (this.collided) {
            return this.nextAnimation();
        } else if (this.duration > 0 && this.tickCount >= this.duration && this.getTimeoutAnimation() != null) {
            return this.getTimeoutAnimation();
        } else if (this.tickCount > this.spriteStartTick + ((Sprite)this.sprites.get(this.spriteIndex)).duration && this.advanceSprite()) {
            return this.nextAnimation();
        } else {
            return this;
        }
    }

    public int getSpriteImageIndex() {
        return ((Sprite)this.sprites.get(this.spriteIndex)).imageIndex;
    }

    public int getSpriteDx() {
        return ((Sprite)this.sprites.get(this.spriteIndex)).offsetX;
    }

    public int getSpriteDy() {
        return ((Sprite)this.sprites.get(this.spriteIndex)).offsetY;
    }

    public int getSpriteDuration() {
        return ((Sprite)this.sprites.get(this.spriteIndex)).duration;
    }

    public boolean isFacingLeft() {
        return this.getDirection() == Direction.LEFT;
    }

}
