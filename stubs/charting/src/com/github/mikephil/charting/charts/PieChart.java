// Stand-in for MPAndroidChart, which no registry serves: a pie with one slice per entry in the
// data set's colours, each slice carrying its label and value, an optional hole in the middle and
// the highlighted slice drawn pulled out. Touch settings are kept but there is no touch handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the slices, the hole and the slice labels again from the current data on each draw pass.
 * Unlike MPAndroidChart's PieChart, it ignores touch, so the user cannot spin the pie or tap a
 * slice.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private Highlight mHighlight;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** When on, each slice's value is written as its share of the whole, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Radius of the see-through ring round the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * This setting is only stored: this stub writes no text in the hole, unlike MPAndroidChart,
     * which draws its centre text while this is on.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * This setting is only stored: the pie turns only through setRotationAngle, unlike
     * MPAndroidChart, where this lets the user spin it by dragging.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /**
     * This setting is only stored: a slice is marked only through highlightValue, whereas
     * MPAndroidChart also highlights the slice the user taps.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * This setting is only stored, since nothing here keeps spinning after a drag; in
     * MPAndroidChart it sets how fast that spin slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** Marks the slice at the highlight's x index; null marks none. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** A pie does not zoom, so it holds no zoom listener to remove. */
    public void removeZoomListener(Object listener) {
    }

    @Override
    public void clear() {
        mHighlight = null;
        super.clear();
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet dataSet = mData.getDataSet();
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            colors.add(dataSet.getColor(i));
            labels.add(mData.getXVal(dataSet.getEntries().get(i).getXIndex()));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet dataSet = mData.getDataSet();
        if (dataSet == null) {
            return;
        }
        List<Entry> entries = dataSet.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += Math.abs(entry.getVal());
        }
        if (total <= 0) {
            return;
        }
        float shift = dp(8);
        float radius = Math.min(content.width(), content.height()) / 2 - shift;
        if (radius <= 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        boolean highlightOn = mHighlight != null && mHighlight.getDataSetIndex() == 0
                && mData.isHighlightEnabled() && dataSet.isHighlightEnabled();

        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / total;
            if (sweep > 0) {
                float offset = highlightOn && mHighlight.getXIndex() == entries.get(i).getXIndex() ? shift : 0;
                double mid = Math.toRadians(angle + sweep / 2);
                float dx = (float) Math.cos(mid) * offset;
                float dy = (float) Math.sin(mid) * offset;
                mOval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
                mFillPaint.setColor(dataSet.getColor(i));
                canvas.drawArc(mOval, angle, sweep, true, mFillPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mFillPaint.setColor(mTransparentCircleColor);
            mFillPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mFillPaint);
            mFillPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mFillPaint);
        }

        // Each slice's label and value sit at the middle of the slice, between hole and edge.
        ValueFormatter formatter = dataSet.getValueFormatter() != null ? dataSet.getValueFormatter() : mData.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("0.#");
        float textRadius = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setTypeface(mData.getValueTypeface());
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360f * Math.abs(entry.getVal()) / total;
            if (sweep > 0) {
                float value = mUsePercentValues ? Math.abs(entry.getVal()) / total * 100f : entry.getVal();
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler) : plain.format(value);
                String label = mData.getXVal(entry.getXIndex());
                double mid = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) Math.cos(mid) * textRadius;
                float y = cy + (float) Math.sin(mid) * textRadius;
                if (label.length() > 0) {
                    canvas.drawText(label, x, y - mTextPaint.descent(), mTextPaint);
                    canvas.drawText(text, x, y - mTextPaint.ascent(), mTextPaint);
                } else {
                    canvas.drawText(text, x, y + lineHeight / 2 - mTextPaint.descent(), mTextPaint);
                }
            }
            angle += sweep;
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
}
