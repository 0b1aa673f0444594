// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item for subscript text.
package com.chinalwb.are.styles.toolitems;

import android.text.style.SubscriptSpan;

public class ARE_ToolItem_Subscript extends ARE_ToolItem_Character {

    public ARE_ToolItem_Subscript() {
        super("x₂");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof SubscriptSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        return new SubscriptSpan();
    }
}
