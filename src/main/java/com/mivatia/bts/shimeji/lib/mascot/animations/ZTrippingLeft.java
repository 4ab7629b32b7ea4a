package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * left variant of Tripping
 * @see Tripping
 */
final class ZTrippingLeft extends Tripping{
	/**
	 * Creates a new <code>ZTrippingLeft</code>.
	 * @param config the configuration that is used to generate behaviour
	 */
	ZTrippingLeft(MascotConfig config) {
		super(config);
	}
	
	/**
	 * @see com.mivatia.bts.shimeji.lib.mascot.animations.Animation#createSprites()
	 */
	@Override
	public List createSprites() {
		// The horizontal offsets −8, −4, −2, 0, −4 move the mascot 18 to the left per pass, and
		// the fourth arguments total 30. ZTrippingRight mirrors the signs and must stay in step.
		List sprites = new ArrayList();
		//Sprite(Sprite图片index, x位移, y位移, 动画时常)
		sprites.add(new Sprite(18, -8, 0, 8));
		sprites.add(new Sprite(17, -4, 0, 4));
		sprites.add(new Sprite(19, -2, 0, 4));
		sprites.add(new Sprite(19, 0, 0, 10));
		sprites.add(new Sprite(18, -4, 0, 4));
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
		// The stumble recovers into a walk in the same direction.
		return new ZWalkLeft(this.config);
	}
}
