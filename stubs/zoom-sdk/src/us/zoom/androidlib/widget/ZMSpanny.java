/* Stand-in for the meeting SDK's spannable text: sets spans on the first occurrence of a part of the text. */
package us.zoom.androidlib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class ZMSpanny extends SpannableStringBuilder {
    public ZMSpanny(CharSequence text) {
        super(text);
    }

    public ZMSpanny setSpans(String part, Object... spans) {
        int start = toString().indexOf(part);
        if (start >= 0) {
            for (Object span : spans) {
                setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }
}
