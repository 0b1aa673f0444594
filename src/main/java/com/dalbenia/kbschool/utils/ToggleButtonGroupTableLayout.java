/*
 * As each TableRow is added, every RadioButton directly inside it gets this layout as its click
 * listener. onClick then unchecks every such button in every row and checks the one that was
 * tapped.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A TableLayout whose RadioButtons, spread over several TableRows, act as one group: checking one
 * by a tap unchecks all the others.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up in this one, so rows added by inflation or
        // from code both pass through here.
        super.addView(child, index, params);
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            // Only buttons already in the row at the moment the row is added get wired. Their own
            // click listener is replaced by this layout.
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof RadioButton) {
                    row.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    View button = row.getChildAt(j);
                    // The tapped button is skipped here so it is not unchecked just before it is
                    // checked.
                    if (button instanceof RadioButton && button != v) {
                        ((RadioButton) button).setChecked(false);
                    }
                }
            }
        }
        ((RadioButton) v).setChecked(true);
    }
}
