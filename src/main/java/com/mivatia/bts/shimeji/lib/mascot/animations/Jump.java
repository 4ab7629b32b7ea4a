/*
 * Base for wall-to-wall leaps that end only on a collision chosen by the subclass.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;

public abstract class Jump extends Animation {

    Jump(MascotConfig config) {
        super(config);
    }

    public boolean isTerminal() {
        return false;
    }
}
