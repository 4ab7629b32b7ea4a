/*
 * Built once per MascotView and handed to each animation it creates; ShimejiService picks mode 3
 * for ground-only mascots and 0 otherwise, and MascotView starts with ZFalling only for 3.
 */
package com.mivatia.bts.shimeji.lib.mascot;

/**
 * What the animations read: mode 0 is normal, 1 and 2 preview the two specials, 3 keeps the mascot
 * on the ground (the Z animations). special and special2 are the mascot's special locks; 0 means
 * unlocked, so a walk may turn into that special.
 */
public class MascotConfig {

    public int mode;
    public int special;
    public int special2;

    public MascotConfig(int mode, int special, int special2) {
        this.mode = mode;
        this.special = special;
        this.special2 = special2;
    }
}
