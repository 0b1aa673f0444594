// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for underlined text.
package com.chinalwb.are.styles.toolitems;

import android.text.style.UnderlineSpan;

public class ARE_ToolItem_Underline extends ARE_ToolItem_Character {

    public ARE_ToolItem_Underline() {
        super("U");
    }

    @Override
    protected boolean isSame(Object span) {
        return span.getClass() == UnderlineSpan.class;
    }

    @Override
    protected Object newSpan(Object like) {
        return new UnderlineSpan();
    }
}
