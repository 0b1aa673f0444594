// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: the toolbar item that
// asks for an address and links the selection to it (with nothing selected, inserts the address as a link).
package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Link extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Link() {
        super("Link");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        final EditText address = new EditText(editText.getContext());
        address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        address.setHint("https://");
        new AlertDialog.Builder(editText.getContext())
                .setTitle("Link")
                .setView(address)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = address.getText().toString().trim();
                        if (url.length() == 0) {
                            return;
                        }
                        Editable text = editText.getEditableText();
                        int end = sel[1];
                        if (sel[0] == end) {
                            text.insert(end, url);
                            end += url.length();
                        }
                        text.setSpan(new URLSpan(url), sel[0], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
