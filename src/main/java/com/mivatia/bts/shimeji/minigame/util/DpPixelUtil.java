/*
 * Converts dp to pixels by scaling with densityDpi/160; for example, 60 dp at 480 dpi gives 180
 * px.
 */
package com.mivatia.bts.shimeji.minigame.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DpPixelUtil {
    public static float dpToPx(float dp, Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
