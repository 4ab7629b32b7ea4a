/*
 * Declares five directions: four headings plus None.
 */
package com.mivatia.bts.shimeji.minigame.game;

public enum Direction {
    Left, Right, Up, Down, None
}
