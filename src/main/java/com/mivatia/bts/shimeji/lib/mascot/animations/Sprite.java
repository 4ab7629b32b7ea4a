/*
 * Plain holder for one frame, with an image index, x and y offsets and a duration, all
 * package-visible and set by the constructor.
 */
package com.mivatia.bts.shimeji.lib.mascot.animations;

public class Sprite {

    int imageIndex = 0;

    int offsetX = 0;

    int offsetY = 0;

    int duration = 0;

    Sprite(int imageIndex, int offsetX, int offsetY, int duration) {
        this.imageIndex = imageIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.duration = duration;
    }

}
