/*
 * Converts dp to px by scaling with densityDpi divided by 160; for example, at 480 dpi, 8 dp gives
 * 24 px.
 */
package com.mivatia.bts.shimeji.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DpPxConverter {
    public static float dpToPx(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
