package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving RIGHT
 * @see ZWalkLeft
 */
public final class ZWalkRight extends Walk {
	/**
	 * Creates a new <code>ZWalkRight</code>.
	 * @param config the configuration that is used to generate behaviour
	 */
	ZWalkRight(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This mirrors ZWalkLeft: four steps of +2 give 8 to the right per pass, with the same
		// frames and a fourth-argument total of 24.
		List sprites = new ArrayList();
		sprites.add(new Sprite(0, 2, 0, 6));
		sprites.add(new Sprite(1, 2, 0, 6));
		sprites.add(new Sprite(0, 2, 0, 6));
		sprites.add(new Sprite(2, 2, 0, 6));
		return sprites;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#getDirection()
	 */
	@Override
	public Direction getDirection() {
		return Direction.RIGHT;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#nextAnimation()
	 */
	@Override
	public Animation nextAnimation() {
		// This hands back to ZWalkLeft, so the two walks alternate indefinitely.
		return new ZWalkLeft(this.config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#setCollisions(boolean, boolean, boolean, boolean)
	 */
	@Override
	public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
		// Only the right wall sets collided; top, bottom and left are ignored for this direction.
		this.collided = right;
	}
}
