/*
 * Shared base for TrippingLeft and TrippingRight: it drops every collision report and marks the
 * animation terminal, leaving the direction, the successor and the frames to the subclasses.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

abstract class Tripping extends Animation {

    Tripping(MascotConfig config) {
        super(config);
    }

    @Override
    public void setCollisions(boolean top, boolean bottom, boolean left, boolean right) {
        // nothing
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}
