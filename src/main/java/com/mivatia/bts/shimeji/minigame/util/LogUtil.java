package com.mivatia.bts.shimeji.minigame.util;

/**
 * Declares no members. The views log through com.mivatia.bts.shimeji.util.LogUtil.
 */
public class LogUtil {
}
