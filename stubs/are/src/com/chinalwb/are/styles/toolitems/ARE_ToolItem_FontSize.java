// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// sets the text size of the selection (or of what is typed next), picked from a list.
package com.chinalwb.are.styles.toolitems;

import android.content.DialogInterface;
import android.text.style.AbsoluteSizeSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_FontSize extends ARE_ToolItem_Character {

    private static final String[] SIZES = {"12", "14", "16", "18", "20", "24", "28", "32"};

    public ARE_ToolItem_FontSize() {
        super("Size");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        choose(editText.getContext(), "Text size", SIZES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                set(editText, sel[0], sel[1], new AbsoluteSizeSpan(Integer.parseInt(SIZES[which]), true));
            }
        });
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof AbsoluteSizeSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        AbsoluteSizeSpan span = (AbsoluteSizeSpan) like;
        return new AbsoluteSizeSpan(span.getSize(), span.getDip());
    }
}
