package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal scrolling row filled from an adapter: setAdapter puts one view per item side by
 * side, replacing what was shown before.
 */
public class SubjectsHorizontalScrollview extends HorizontalScrollView {

    public SubjectsHorizontalScrollview(Context context) {
        super(context);
    }

    public SubjectsHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectsHorizontalScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Context context, Adapter adapter) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
        removeAllViews();
        addView(row);
    }
}
