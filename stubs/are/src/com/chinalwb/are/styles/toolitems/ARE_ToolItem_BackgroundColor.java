// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// sets the background colour of the selection (or of what is typed next), picked from a list.
package com.chinalwb.are.styles.toolitems;

import android.content.DialogInterface;
import android.text.style.BackgroundColorSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_BackgroundColor extends ARE_ToolItem_Character {

    public ARE_ToolItem_BackgroundColor() {
        super("Bg");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        choose(editText.getContext(), "Background colour", COLOR_NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                set(editText, sel[0], sel[1], new BackgroundColorSpan(COLORS[which]));
            }
        });
    }

    @Override
    protected boolean isSame(Object span) {
        return span instanceof BackgroundColorSpan;
    }

    @Override
    protected Object newSpan(Object like) {
        return new BackgroundColorSpan(((BackgroundColorSpan) like).getBackgroundColor());
    }
}
