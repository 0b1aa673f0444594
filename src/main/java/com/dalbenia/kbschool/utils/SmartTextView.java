/*
 * Keeps the raw text in smartText and rebuilds the shown Spannable from it on each setter call.
 * Linkify adds clickable URL spans first, then mention and hashtag matches get colour spans only.
 * Those colour spans carry no click handling, so a tap on a mention or hashtag does nothing.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows its text with web addresses, emails and phone numbers as links, and
 * @mentions and #hashtags in the link colour while their detection is on (the default). Each
 * setter redraws the text, so the order of the calls does not matter.
 */
public class SmartTextView extends AppCompatTextView {

    private static final Pattern MENTION = Pattern.compile("@\\w+");
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");

    private String smartText = "";
    private boolean detectMentions = true;
    private boolean detectHashTags = true;

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmartText(String text) {
        // A null text is stored as empty text, so the SpannableString and the matchers never get
        // null.
        smartText = text == null ? "" : text;
        showSmartText();
    }

    public void setDetectMentions(boolean detectMentions) {
        this.detectMentions = detectMentions;
        showSmartText();
    }

    public void setDetectHashTags(boolean detectHashTags) {
        this.detectHashTags = detectHashTags;
        showSmartText();
    }

    private void showSmartText() {
        // A new SpannableString is built on each call, so spans from an earlier flag setting, such
        // as mentions that have since been turned off, do not linger.
        SpannableString spannable = new SpannableString(smartText);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        if (detectMentions) {
            colourMatches(spannable, MENTION);
        }
        if (detectHashTags) {
            colourMatches(spannable, HASHTAG);
        }
        setText(spannable);
        // LinkMovementMethod is what makes the URL spans react to taps; without it the links would
        // look like links but do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void colourMatches(SpannableString spannable, Pattern pattern) {
        // The pattern runs over smartText instead of the spannable, which holds the same
        // characters, so the offsets line up. Because of \w+, "Hi @ana_1!" colours "@ana_1", while
        // a lone "@" or "#" is not coloured.
        Matcher matcher = pattern.matcher(smartText);
        while (matcher.find()) {
            // The link colour is read when the span is made, so a later change of link colours
            // shows only after another setter call.
            spannable.setSpan(new ForegroundColorSpan(getLinkTextColors().getDefaultColor()),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
