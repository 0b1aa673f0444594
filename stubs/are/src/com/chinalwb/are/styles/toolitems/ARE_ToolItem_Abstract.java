// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: a toolbar
// item, shown as a tappable label, that acts on the bound editor's selection.
package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;

public abstract class ARE_ToolItem_Abstract {

    private final String mLabel;
    private AREditText mEditText;
    private View mView;

    protected ARE_ToolItem_Abstract(String label) {
        mLabel = label;
    }

    public View getView(Context context) {
        if (mView == null) {
            TextView view = new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setText(mLabel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditText != null) {
                        ARE_ToolItem_Abstract.this.onClick(mEditText);
                    }
                }
            });
            mView = view;
        }
        return mView;
    }

    public void setEditText(AREditText editText) {
        mEditText = editText;
    }

    protected abstract void onClick(AREditText editText);

    /** The selection as {start, end}, start first. */
    protected static int[] selection(AREditText editText) {
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(0, editText.getSelectionEnd());
        return new int[]{Math.min(start, end), Math.max(start, end)};
    }

    /** The whole lines that the range touches, as {start, end} (end before the line break). */
    protected static int[] paragraph(Editable text, int start, int end) {
        String s = text.toString();
        int lineEnd = s.indexOf('\n', end);
        return new int[]{s.lastIndexOf('\n', start - 1) + 1, lineEnd < 0 ? s.length() : lineEnd};
    }

    protected static void choose(Context context, String title, String[] labels, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, listener).show();
    }
}
