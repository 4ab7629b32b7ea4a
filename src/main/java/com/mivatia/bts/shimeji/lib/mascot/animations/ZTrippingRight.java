package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * right variant of Tripping
 * @see Tripping
 */
final class ZTrippingRight extends Tripping{
	/**
	 * Creates a new <code>ZTrippingRight</code>.
	 * @param config the configuration that is used to generate behaviour
	 */
	ZTrippingRight(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This mirrors ZTrippingLeft with positive offsets 8, 4, 2, 0, 4, a net shift of 18 to the
		// right. The frame order and fourth arguments must match the left variant.
		List sprites = new ArrayList();
		sprites.add(new Sprite(18, 8, 0, 8));
		sprites.add(new Sprite(17, 4, 0, 4));
		sprites.add(new Sprite(19, 2, 0, 4));
		sprites.add(new Sprite(19, 0, 0, 10));
		sprites.add(new Sprite(18, 4, 0, 4));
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
		// Walking right picks up again after the stumble.
		return new ZWalkRight(this.config);
	}
}
