package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving LEFT
 * @see ZWalkRight
 */
public final class ZWalkLeft extends Walk {
	/**
	 * Creates a new <code>ZWalkLeft</code>.
	 * @param config the configuration that is used to generate behaviour
	 */
	ZWalkLeft(MascotConfig config) {
		super(config);
	}
	
	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// Each of the four frames shifts x by −2, so one pass moves 8 to the left over fourth
		// arguments totalling 24. Frames 1 and 2 alternate around frame 0.
		List sprites = new ArrayList();
		sprites.add(new Sprite(0, -2, 0, 6));
		sprites.add(new Sprite(1, -2, 0, 6));
		sprites.add(new Sprite(0, -2, 0, 6));
		sprites.add(new Sprite(2, -2, 0, 6));
		return sprites;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#getDirection()
	 */
	@Override
	public Direction getDirection() {
		return Direction.LEFT;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#nextAnimation()
	 */
	@Override
	public Animation nextAnimation() {
		// The walk turns around after every pass; since ZWalkRight moves +8, a left-then-right
		// pair nets zero displacement.
		return new ZWalkRight(this.config);
	}
	
	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#setCollisions(boolean, boolean, boolean, boolean)
	 */
	@Override
	public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
		// walking left only reacts to the third collision flag, the left wall
		this.collided = left;	
	}
}
