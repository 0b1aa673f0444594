// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for bold text.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ARE_ToolItem_Bold extends ARE_ToolItem_Character {

    public ARE_ToolItem_Bold() {
        super("B");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
    }

    @Override
    protected Object newSpan(Object like) {
        return new StyleSpan(Typeface.BOLD);
    }
}
