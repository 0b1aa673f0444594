// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for superscript text.
package com.chinalwb.are.styles.toolitems;

import android.text.style.SuperscriptSpan;

public class ARE_ToolItem_Superscript extends ARE_ToolItem_Character {

    public ARE_ToolItem_Superscript() {
        super("x²");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof SuperscriptSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        return new SuperscriptSpan();
    }
}
