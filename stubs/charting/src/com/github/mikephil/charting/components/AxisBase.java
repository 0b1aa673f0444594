// Stand-in for MPAndroidChart, which no registry serves: what the x and y axes share, the label
// typeface and whether the axis line and the grid lines are drawn.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {

    private Typeface typeface;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
