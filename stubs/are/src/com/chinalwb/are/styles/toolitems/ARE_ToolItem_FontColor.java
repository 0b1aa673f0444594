// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// sets the text colour of the selection (or of what is typed next), picked from a list.
package com.chinalwb.are.styles.toolitems;

import android.content.DialogInterface;
import android.text.style.ForegroundColorSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_FontColor extends ARE_ToolItem_Character {

    public ARE_ToolItem_FontColor() {
        super("Color");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        choose(editText.getContext(), "Text colour", COLOR_NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                set(editText, sel[0], sel[1], new ForegroundColorSpan(COLORS[which]));
            }
        });
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof ForegroundColorSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        return new ForegroundColorSpan(((ForegroundColorSpan) like).getForegroundColor());
    }
}
