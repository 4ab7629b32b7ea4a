package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Second special animation, facing RIGHT
 * 
 * @see ZWalkRight
 */
public final class ZSpecial2Right extends Special2 {
	/**
	 * Creates a new <code>ZSpecial2Right</code>.
	 * 
	 * @param config
	 *            the configuration that is used to generate behaviour
	 */
	ZSpecial2Right(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This list has the same frames and values as ZSpecial2LeftPreview, so keep the two in
		// step. The mirrored order 41 to 45 to 41 starts and ends on frame 41, and the fourth
		// arguments sum to 76.
		ArrayList sprites = new ArrayList();
		sprites.add(new Sprite(41, 0, 0, 10));
		sprites.add(new Sprite(42, 0, 0, 4));
		sprites.add(new Sprite(43, 0, 0, 4));
		sprites.add(new Sprite(44, 0, 0, 10));
		sprites.add(new Sprite(45, 0, 0, 20));
		sprites.add(new Sprite(44, 0, 0, 10));
		sprites.add(new Sprite(43, 0, 0, 4));
		sprites.add(new Sprite(42, 0, 0, 4));
		sprites.add(new Sprite(41, 0, 0, 10));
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
		// After one pass the mascot goes back to walking right, which matches getDirection.
		return new ZWalkRight(this.config);
	}
}
