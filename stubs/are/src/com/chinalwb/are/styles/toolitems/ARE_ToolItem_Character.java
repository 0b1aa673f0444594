// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: an item that
// puts a character style on the selection, or, with nothing selected, on what is typed next.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;

import com.chinalwb.are.AREditText;

public abstract class ARE_ToolItem_Character extends ARE_ToolItem_Abstract {

    static final String[] COLOR_NAMES = {"Black", "Red", "Orange", "Yellow", "Green", "Blue", "Purple"};
    static final int[] COLORS = {Color.BLACK, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    protected ARE_ToolItem_Character(String label) {
        super(label);
    }

    protected abstract boolean isSame(Object span);

    /** A new span of this item's kind with the values of like (the default values when null). */
    protected abstract Object newSpan(Object like);

    /** Turns the style off where it is on, on where it is off. */
    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int[] sel = selection(editText);
        if (isOn(text, sel[0], sel[1])) {
            clear(text, sel[0], sel[1]);
        } else {
            apply(text, newSpan(null), sel[0], sel[1]);
        }
    }

    /** Replaces this item's kind of style on the range with span. */
    protected void set(AREditText editText, int start, int end, Object span) {
        Editable text = editText.getEditableText();
        clear(text, start, end);
        apply(text, span, start, end);
    }

    private boolean isOn(Editable text, int start, int end) {
        if (start == end) {
            for (Object span : text.getSpans(start, end, Object.class)) {
                int flags = text.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
                boolean grows = flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE || flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                if (isSame(span) && (start < text.getSpanEnd(span) || grows)) {
                    return true;
                }
            }
            return false;
        }
        for (int i = start; i < end; i++) {
            boolean styled = false;
            for (Object span : text.getSpans(i, i + 1, Object.class)) {
                styled |= isSame(span) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i;
            }
            if (!styled) {
                return false;
            }
        }
        return true;
    }

    private void apply(Editable text, Object span, int start, int end) {
        text.setSpan(span, start, end, start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /** Takes this item's style off the range, keeping it on either side. */
    private void clear(Editable text, int start, int end) {
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isSame(span)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(span, spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }
}
