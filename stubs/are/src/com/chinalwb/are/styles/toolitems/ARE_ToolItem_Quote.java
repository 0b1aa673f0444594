// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// makes a quote of the lines of the selection, or takes it off again.
package com.chinalwb.are.styles.toolitems;

import android.text.style.QuoteSpan;

public class ARE_ToolItem_Quote extends ARE_ToolItem_Paragraph {

    public ARE_ToolItem_Quote() {
        super("Quote");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof QuoteSpan;
    }

    @Override
    protected Object newSpan() {
        return new QuoteSpan();
    }
}
