// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// puts a horizontal rule (a line of rule characters) on a line of its own at the cursor.
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Hr extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Hr() {
        super("HR");
    }

    @Override
    protected void onClick(AREditText editText) {
        int[] sel = selection(editText);
        editText.getEditableText().replace(sel[0], sel[1], "\n────────────────────\n");
    }
}
