/*
 * Base for crawls whose sprite list loops until a collision ends them.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

abstract class Creep extends Animation {

    Creep(MascotConfig config) {
        super(config);
    }

    public boolean isTerminal() {
        return false;
    }
}
