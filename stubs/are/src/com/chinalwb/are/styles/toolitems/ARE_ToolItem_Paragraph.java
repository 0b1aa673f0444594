// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: an item that
// puts a paragraph style (alignment, bullet, quote) on the lines of the selection, or takes it off.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ParagraphStyle;

import com.chinalwb.are.AREditText;

public abstract class ARE_ToolItem_Paragraph extends ARE_ToolItem_Abstract {

    protected ARE_ToolItem_Paragraph(String label) {
        super(label);
    }

    protected abstract boolean isSame(Object span);

    protected abstract Object newSpan();

    /** Styles that this one replaces (by default only its own kind). */
    protected boolean isKind(Object span) {
        return isSame(span);
    }

    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int[] sel = selection(editText);
        int[] lines = paragraph(text, sel[0], sel[1]);
        // A paragraph style spans whole lines, line break included (android.text.Html wants that).
        if (lines[1] < text.length()) {
            lines[1]++;
        }
        boolean on = false;
        for (ParagraphStyle span : text.getSpans(lines[0], lines[1], ParagraphStyle.class)) {
            if (isKind(span)) {
                on |= isSame(span);
                text.removeSpan(span);
            }
        }
        if (!on) {
            text.setSpan(newSpan(), lines[0], lines[1], Spanned.SPAN_PARAGRAPH);
        }
    }
}
