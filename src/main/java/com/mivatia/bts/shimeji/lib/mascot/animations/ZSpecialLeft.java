package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Special animation, facing LEFT
 * 
 * @see ZWalkLeft
 */
public final class ZSpecialLeft extends Special {
	/**
	 * Creates a new <code>ZSpecialLeft</code>.
	 * 
	 * @param config
	 *            the configuration that is used to generate behaviour
	 */
	ZSpecialLeft(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This list is identical to ZSpecialRight and ZSpecialLeftPreview; only getDirection and
		// nextAnimation differ. It opens on frame 0, then plays 37 to 40. The fourth arguments sum
		// to 16 + 4 × 20 = 96.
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
		return Direction.LEFT;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#nextAnimation()
	 */
	@Override
	public Animation nextAnimation() {
		// This plays once, then walks on in the same direction.
		return new ZWalkLeft(this.config);
	}
}
