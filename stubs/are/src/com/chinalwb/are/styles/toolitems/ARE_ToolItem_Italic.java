// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for italic text.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ARE_ToolItem_Italic extends ARE_ToolItem_Character {

    public ARE_ToolItem_Italic() {
        super("I");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
    }

    @Override
    protected Object newSpan(Object like) {
        return new StyleSpan(Typeface.ITALIC);
    }
}
