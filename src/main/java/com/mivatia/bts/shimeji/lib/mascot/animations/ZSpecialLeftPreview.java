package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the special animation, facing LEFT; it repeats itself.
 */
public final class ZSpecialLeftPreview extends Special {
	/**
	 * Creates a new <code>ZSpecialLeftPreview</code>.
	 * 
	 * @param config
	 *            the configuration that is used to generate behaviour
	 */
	public ZSpecialLeftPreview(MascotConfig config) {
		super(config);
	}

	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// This must stay identical to ZSpecialLeft so the preview matches what the mascot plays.
		// The fourth arguments sum to 96 per pass.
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
		// This chains to a new copy of itself, so the preview loops without end; ZSpecialLeft goes
		// on to ZWalkLeft instead.
		return new ZSpecialLeftPreview(this.config);
	}
}
