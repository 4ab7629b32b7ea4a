/*
 * Five colors as #RRGGBB hex strings, the form that Color.parseColor accepts.
 */
package com.mivatia.bts.shimeji.util;

public class Constants {
    public static final String[] colorPalette = {
            "#FAEA97",
            "#DAEEFF",
            "#FAE2DF",
            "#EBE6DC",
            "#ACF1FB",
    };
}
