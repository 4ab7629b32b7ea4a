package com.mivatia.bts.shimeji.lib.mascot;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A mascot's frames by image index.
 */
public class Sprites extends HashMap<Integer, Bitmap> {
}
