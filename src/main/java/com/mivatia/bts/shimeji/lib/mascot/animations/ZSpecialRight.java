package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Special animation, facing RIGHT
 * 
 * @see ZWalkRight
 */
public final class ZSpecialRight extends Special {
	/**
	 * Creates a new <code>ZSpecialRight</code>.
	 * 
	 * @param config
	 *            the configuration that is used to generate behaviour
	 */
	ZSpecialRight(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This is the same list as ZSpecialLeft, and the facing comes only from getDirection, so
		// edit both together. It starts on frame 0, then plays 37 to 40, with 96 in total across
		// the fourth arguments.
		ArrayList sprites = new ArrayList();
		sprites.add(new Sprite(0, 0, 0, 16));
		sprites.add(new Sprite(37, 0, 0, 20));
		sprites.add(new Sprite(38, 0, 0, 20));
		sprites.add(new Sprite(39, 0, 0, 20));
		sprites.add(new Sprite(40, 0, 0, 20));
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
		// This plays for one pass only; afterwards the mascot walks right.
		return new ZWalkRight(this.config);
	}
}
