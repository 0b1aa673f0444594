/* Stand-in for the meeting SDK's text view that shortens a text with an ellipsis, keeping a number of closing characters. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZMEllipsisTextView extends AppCompatTextView {
    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEllipsisText(String text, int keptEndLength) {
        setSingleLine(true);
        setText(text);
    }
}
