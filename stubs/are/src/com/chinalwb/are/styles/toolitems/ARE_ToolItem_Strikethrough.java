// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for struck-through text.
package com.chinalwb.are.styles.toolitems;

import android.text.style.StrikethroughSpan;

public class ARE_ToolItem_Strikethrough extends ARE_ToolItem_Character {

    public ARE_ToolItem_Strikethrough() {
        super("S");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof StrikethroughSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        return new StrikethroughSpan();
    }
}
