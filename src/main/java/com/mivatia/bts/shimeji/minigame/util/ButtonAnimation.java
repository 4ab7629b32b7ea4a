package com.mivatia.bts.shimeji.minigame.util;

/**
 * Declares no members; the touch handling lives in ButtonAnimation$1.
 */
public class ButtonAnimation {
}
