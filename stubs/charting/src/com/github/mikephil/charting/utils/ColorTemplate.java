// Stand-in for MPAndroidChart, which no registry serves: ready-made colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 60, 70), Color.rgb(240, 160, 40), Color.rgb(230, 210, 60),
            Color.rgb(80, 170, 90), Color.rgb(60, 120, 200)
    };

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 140),
            Color.rgb(150, 210, 240), Color.rgb(250, 160, 170)
    };
}
