// Stand-in for MPAndroidChart, which no registry serves: bars per entry of each data set in the
// set's colours, grouped at their x index, with the x labels under them, the left and right value
// axes and the values written at the bars. Zoom settings are kept but there is no touch handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the bars, both value axes and the x labels again from the current data on each draw pass.
 * Unlike MPAndroidChart's BarChart, it handles no touch, so the user cannot drag, zoom or tap to
 * highlight, and every x index is always shown at once.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    private final DecimalFormat mAxisFormat = new DecimalFormat("0.##");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** The axis the bars are measured against. */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** When on, a grey column fills the full height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** When on, values are written above the bars, else just inside their tops. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Values are written only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /**
     * This setting is only stored: with no touch handling, pinch zooming never happens in this
     * stub. In MPAndroidChart, turning it on lets two fingers scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** When on, the area behind the bars is filled light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (IBarDataSet dataSet : mData.getDataSets()) {
            if (dataSet.getLabel() != null && dataSet.getLabel().length() > 0) {
                colors.add(dataSet.getColor(0));
                labels.add(dataSet.getLabel());
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        List<IBarDataSet> dataSets = mData.getDataSets();
        int xCount = mData.getXVals().size();
        int entryCount = 0;
        float dataMin = 0;
        float dataMax = 0;
        for (IBarDataSet dataSet : dataSets) {
            for (BarEntry entry : dataSet.getEntries()) {
                xCount = Math.max(xCount, entry.getXIndex() + 1);
                dataMin = Math.min(dataMin, entry.getVal());
                dataMax = Math.max(dataMax, entry.getVal());
                entryCount++;
            }
        }
        if (xCount == 0) {
            return;
        }
        float[] left = mAxisLeft.getRange(dataMin, dataMax);
        float[] right = mAxisRight.getRange(dataMin, dataMax);

        // Room for the axis labels at the sides and bottom, and for values above the bars.
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setTypeface(mAxisLeft.getTypeface());
        float leftWidth = labelsWidth(left) + dp(4);
        mTextPaint.setTypeface(mAxisRight.getTypeface());
        float rightWidth = labelsWidth(right) + dp(4);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        boolean drawValues = entryCount < mMaxVisibleValueCount;
        RectF area = new RectF(content.left + leftWidth, content.top + lineHeight / 2,
                content.right - rightWidth, content.bottom - lineHeight - dp(4));
        if (drawValues && mDrawValueAboveBar) {
            area.top = content.top + dp(mData.getValueTextSize()) + dp(4);
        }
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, mFillPaint);
        }
        mFillPaint.setStrokeWidth(dp(1));
        drawAxis(canvas, mAxisLeft, left, area, area.left - dp(2), Paint.Align.RIGHT);
        drawAxis(canvas, mAxisRight, right, area, area.right + dp(2), Paint.Align.LEFT);

        float groupWidth = area.width() / xCount;
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFillPaint.setColor(Color.LTGRAY);
        for (int i = 0; i < xCount; i++) {
            float center = area.left + groupWidth * (i + 0.5f);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(center, area.top, center, area.bottom, mFillPaint);
            }
            String label = mData.getXVal(i);
            int fits = mTextPaint.breakText(label, true, groupWidth, null);
            canvas.drawText(label.substring(0, fits), center, area.bottom + dp(2) - mTextPaint.ascent(), mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mFillPaint.setColor(Color.GRAY);
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mFillPaint);
        }

        // Bars of the same x index stand side by side, one slot per data set.
        float barWidth = groupWidth * 0.8f / dataSets.size();
        float zeroY = valueY(0, left, area);
        DecimalFormat plain = new DecimalFormat("0.#");
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setTypeface(mData.getValueTypeface());
        mTextPaint.setColor(mData.getValueTextColor());
        for (int d = 0; d < dataSets.size(); d++) {
            IBarDataSet dataSet = dataSets.get(d);
            ValueFormatter formatter = dataSet.getValueFormatter() != null ? dataSet.getValueFormatter() : mData.getValueFormatter();
            List<BarEntry> entries = dataSet.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float x = area.left + groupWidth * entry.getXIndex() + groupWidth * 0.1f + barWidth * d;
                if (mDrawBarShadow) {
                    mFillPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x, area.top, x + barWidth, area.bottom, mFillPaint);
                }
                float top = valueY(entry.getVal(), left, area);
                mFillPaint.setColor(dataSet.getColor(i));
                canvas.drawRect(x, Math.min(top, zeroY), x + barWidth, Math.max(top, zeroY), mFillPaint);
                if (drawValues) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(entry.getVal(), entry, d, mViewPortHandler)
                            : plain.format(entry.getVal());
                    float y = mDrawValueAboveBar ? top - dp(3) - mTextPaint.descent() : top + dp(3) - mTextPaint.ascent();
                    canvas.drawText(text, x + barWidth / 2, y, mTextPaint);
                }
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private float labelsWidth(float[] range) {
        float width = 0;
        for (float v = range[0]; v <= range[1] + range[2] / 1000; v += range[2]) {
            width = Math.max(width, mTextPaint.measureText(mAxisFormat.format(v)));
        }
        return width;
    }

    private float valueY(float value, float[] range, RectF area) {
        float clamped = Math.max(range[0], Math.min(range[1], value));
        return area.bottom - (clamped - range[0]) / (range[1] - range[0]) * area.height();
    }

    /** Writes an axis's labels at x, with its grid lines across the area and its line at x. */
    private void drawAxis(Canvas canvas, YAxis axis, float[] range, RectF area, float x, Paint.Align align) {
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(align);
        for (float v = range[0]; v <= range[1] + range[2] / 1000; v += range[2]) {
            float y = valueY(v, range, area);
            if (axis.isDrawGridLinesEnabled()) {
                mFillPaint.setColor(Color.LTGRAY);
                canvas.drawLine(area.left, y, area.right, y, mFillPaint);
            }
            canvas.drawText(mAxisFormat.format(v), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mFillPaint.setColor(Color.GRAY);
            float lineX = align == Paint.Align.RIGHT ? area.left : area.right;
            canvas.drawLine(lineX, area.top, lineX, area.bottom, mFillPaint);
        }
    }
}
