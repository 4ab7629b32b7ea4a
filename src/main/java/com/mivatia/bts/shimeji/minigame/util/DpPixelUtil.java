package com.mivatia.bts.shimeji.minigame.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DpPixelUtil {
    /**
     * Scales by densityDpi / 160. Example: 10 dp at 480 dpi gives 30 px.
     */
    public static float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
}
