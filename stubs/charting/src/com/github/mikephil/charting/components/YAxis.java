// Stand-in for MPAndroidChart, which no registry serves: a value axis of a bar chart. Its range is
// the one set, else taken from the data (from 0 or below, up to the highest value rounded up).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private Float axisMinValue;
    private Float axisMaxValue;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /**
     * The axis's lowest value, highest value and label step, about five steps over the range. A
     * maximum that was not set is rounded up to a whole step, e.g. data up to 45 gives 0 to 50 in
     * steps of 10.
     */
    public float[] getRange(float dataMin, float dataMax) {
        float min = axisMinValue != null ? axisMinValue : Math.min(0f, dataMin);
        float max = axisMaxValue != null ? axisMaxValue : dataMax;
        if (max <= min) {
            max = min + 1;
        }
        double raw = (max - min) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        float step = (float) ((normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude);
        if (axisMaxValue == null) {
            max = min + (float) Math.ceil((max - min) / step - 0.001) * step;
        }
        return new float[]{min, max, step};
    }
}
