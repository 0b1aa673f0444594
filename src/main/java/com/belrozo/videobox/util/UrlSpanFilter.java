/*
 * Strips link spans from a TextView's text when the link text begins with, or is directly preceded
 * by, one of a list of keywords, compared without regard to case. The public entry uses the
 * class's static keyword list. The text is changed in place, and only when it is a
 * SpannableString.
 */
package com.belrozo.videobox.util;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

public final class UrlSpanFilter {
    /**
     * The list starts empty, and while it has no entries the entry check returns before touching
     * any text.
     */
    private static String[] keywords = new String[0];

    public static void removeMatchingUrlSpans(TextView textView) {
        removeUrlSpansWithKeywords(textView, keywords);
    }

    private static void removeUrlSpansWithKeywords(TextView textView, String[] words) {
        if (textView != null && words != null && !TextUtils.isEmpty(textView.getText()) && words.length > 0) {
            CharSequence text = textView.getText();
            // Other CharSequence types, including SpannedString and SpannableStringBuilder, are
            // left as they are.
            if (text instanceof SpannableString) {
                removeUrlSpansForKeywords((SpannableString) text, words);
            }
        }
    }

    private static void removeUrlSpansForKeywords(SpannableString spannableString, String[] words) {
        if (!TextUtils.isEmpty(spannableString) && words != null && words.length > 0) {
            // getSpans returns a new array, so removing spans inside the loop does not disturb the
            // iteration.
            URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (URLSpan span : spans) {
                    if (matchesAnyKeyword(spannableString, span, words)) {
                        spannableString.removeSpan(span);
                    }
                }
            }
        }
    }

    private static boolean matchesAnyKeyword(SpannableString spannableString, URLSpan span, String[] words) {
        if (!TextUtils.isEmpty(spannableString) && span != null && words != null && words.length > 0) {
            int spanStart = spannableString.getSpanStart(span);
            int spanEnd = spannableString.getSpanEnd(span);
            if (spanEnd > spanStart && spanStart - spanEnd <= spannableString.length()) {
                for (String word : words) {
                    if (!TextUtils.isEmpty(word)) {
                        String spanText = spannableString.subSequence(spanStart, spanEnd).toString();
                        if (!TextUtils.isEmpty(spanText) && spanText.length() >= word.length() && word.equalsIgnoreCase(spanText.substring(0, word.length()))) {
                            return true;
                        }
                        // This checks the text just before the span. With keyword "tel:" and text
                        // "tel:123" whose span starts at 4, characters 0 to 4 read "tel:", so the
                        // span matches. Empty keywords are skipped.
                        if (spanStart >= word.length()) {
                            String precedingText = spannableString.subSequence(spanStart - word.length(), spanStart).toString();
                            if (!TextUtils.isEmpty(precedingText) && word.equalsIgnoreCase(precedingText)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
