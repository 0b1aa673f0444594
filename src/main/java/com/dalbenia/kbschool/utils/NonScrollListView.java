package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that does not scroll by itself: it measures all of its rows (as ExpandedListViewCustom
 * does), so it can sit inside a ScrollView and show every item.
 */
public class NonScrollListView extends ExpandedListViewCustom {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
