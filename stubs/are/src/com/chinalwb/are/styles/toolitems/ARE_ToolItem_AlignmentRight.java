// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// aligns the lines of the selection to the right, or takes the alignment off again.
package com.chinalwb.are.styles.toolitems;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class ARE_ToolItem_AlignmentRight extends ARE_ToolItem_Paragraph {

    public ARE_ToolItem_AlignmentRight() {
        super("Right");
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof AlignmentSpan && ((AlignmentSpan) span).getAlignment() == Layout.Alignment.ALIGN_OPPOSITE;
    }

    @Override
    protected Object newSpan() {
        return new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
    }

    @Override
    protected boolean isKind(Object span) {
        return span instanceof AlignmentSpan;
    }
}
