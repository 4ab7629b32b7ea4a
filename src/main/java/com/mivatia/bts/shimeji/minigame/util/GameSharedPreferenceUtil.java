package com.mivatia.bts.shimeji.minigame.util;

/**
 * Declares no members. The views use com.mivatia.bts.shimeji.util.SharedPreferenceUtil.
 */
public class GameSharedPreferenceUtil {
}
