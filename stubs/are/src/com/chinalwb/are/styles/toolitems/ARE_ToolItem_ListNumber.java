// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// numbers the lines of the selection ("1. ", "2. ", ...), or takes the numbers off again.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;

import com.chinalwb.are.AREditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {

    private static final Pattern NUMBER = Pattern.compile("\\d+\\. ");

    public ARE_ToolItem_ListNumber() {
        super("1.");
    }

    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int[] sel = selection(editText);
        int[] block = paragraph(text, sel[0], sel[1]);
        String[] lines = text.subSequence(block[0], block[1]).toString().split("\n", -1);
        boolean numbered = NUMBER.matcher(lines[0]).lookingAt();
        // From the last line up, so that the earlier lines keep their offsets.
        int lineEnd = block[1];
        for (int i = lines.length - 1; i >= 0; i--) {
            int lineStart = lineEnd - lines[i].length();
            Matcher number = NUMBER.matcher(lines[i]);
            if (!numbered) {
                text.insert(lineStart, (i + 1) + ". ");
            } else if (number.lookingAt()) {
                text.delete(lineStart, lineStart + number.end());
            }
            lineEnd = lineStart - 1;
        }
    }
}
