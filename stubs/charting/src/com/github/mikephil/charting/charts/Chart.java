// Stand-in for MPAndroidChart, which no registry serves: what the pie and bar charts share, the
// data, the description, the legend under the chart and the area left for the data. No touch
// gestures and no animation engine: a chart draws its current data whenever it is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends ViewGroup {

    protected D mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private String mDescription = "";
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    /** Removes the data, so that nothing is drawn until new data is set. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Text written small at the bottom right of the chart; "" writes none. */
    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Room kept free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** There is no animation engine: the data is simply drawn again at its full height. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The charts hold no child views.
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The chart's own legend entries, used when the legend has no custom ones. */
    protected abstract void addLegendEntries(List<Integer> colors, List<String> labels);

    /** Draws the data inside the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(11));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setColor(Color.DKGRAY);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, content.right, content.bottom - mTextPaint.descent(), mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            content.bottom -= mTextPaint.descent() - mTextPaint.ascent();
        }
        if (mLegend.isEnabled()) {
            List<Integer> colors = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            if (mLegend.getCustomColors() != null && mLegend.getCustomLabels() != null) {
                for (int i = 0; i < mLegend.getCustomColors().length && i < mLegend.getCustomLabels().length; i++) {
                    colors.add(mLegend.getCustomColors()[i]);
                    labels.add(mLegend.getCustomLabels()[i]);
                }
            } else if (mData != null) {
                addLegendEntries(colors, labels);
            }
            if (!labels.isEmpty()) {
                float height = drawLegend(null, colors, labels, content.left, 0, content.width());
                content.bottom -= height + dp(4);
                drawLegend(canvas, colors, labels, content.left, content.bottom + dp(4), content.width());
            }
        }
        if (mData != null && content.width() > 0 && content.height() > 0) {
            drawData(canvas, content);
        }
    }

    /**
     * Lays the legend entries out in lines from (left, top) within width, each a colour form and
     * its label, and draws them when canvas is not null. Returns the height used.
     */
    private float drawLegend(Canvas canvas, List<Integer> colors, List<String> labels, float left, float top, float width) {
        mTextPaint.setColor(Color.DKGRAY);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        float formSize = dp(8);
        float x = left;
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) != null ? labels.get(i) : "";
            float entryWidth = formSize + dp(4) + mTextPaint.measureText(label);
            if (x > left && x + entryWidth > left + width) {
                if (!mLegend.isWordWrapEnabled()) {
                    break;
                }
                x = left;
                y += lineHeight + dp(mLegend.getYEntrySpace());
            }
            if (canvas != null) {
                float centerY = y + lineHeight / 2;
                mFillPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2, centerY, formSize / 2, mFillPaint);
                } else {
                    canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, mFillPaint);
                }
                canvas.drawText(label, x + formSize + dp(4), y - mTextPaint.ascent(), mTextPaint);
            }
            x += entryWidth + dp(mLegend.getXEntrySpace());
        }
        return y - top + lineHeight;
    }
}
