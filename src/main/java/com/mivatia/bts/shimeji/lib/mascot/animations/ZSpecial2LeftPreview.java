package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the second special animation, facing LEFT; it repeats itself.
 */
public final class ZSpecial2LeftPreview extends Special {
	/**
	 * Creates a new <code>ZSpecial2LeftPreview</code>.
	 * 
	 * @param config
	 *            the configuration that is used to generate behaviour
	 */
	public ZSpecial2LeftPreview(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// The frames run 41 up to 45 and back down to 41, so each loop starts and ends on the same
		// frame. The fourth arguments total 76 per pass.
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
		return Direction.LEFT;
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#nextAnimation()
	 */
	@Override
	public Animation nextAnimation() {
		// This returns a fresh instance of this class, so the preview repeats forever and never
		// hands off to a walk.
		return new ZSpecial2LeftPreview(this.config);
	}
}
