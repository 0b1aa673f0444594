// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: an EditText
// whose toolbar items style the selection; it gives and takes its content as HTML (android.text.Html).
package com.chinalwb.are;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public class AREditText extends AppCompatEditText {

    private ImageStrategy mImageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the toolbar, so that its items act on this editor. */
    public void setToolbar(IARE_Toolbar toolbar) {
        toolbar.setEditText(this);
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        mImageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return mImageStrategy;
    }

    /** The styled text as HTML, one paragraph per line (alignment, lists and quotes included). */
    public String getHtml() {
        // A style switched on at the cursor and not typed into yet is empty: Html would wrap its
        // neighbours in it.
        SpannableStringBuilder text = new SpannableStringBuilder(getEditableText());
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (text.getSpanStart(span) == text.getSpanEnd(span)) {
                text.removeSpan(span);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }
        return Html.toHtml(text);
    }

    /** Shows the given HTML as styled text; its images load in the background. */
    public void fromHtml(String html) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadImage(source);
            }
        };
        String source = html == null ? "" : html;
        SpannableStringBuilder text = new SpannableStringBuilder(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT, imageGetter, null)
                : Html.fromHtml(source, imageGetter, null));
        // Html.fromHtml ends the last block with a line break that the typed text did not have.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        setText(text);
    }

    /**
     * A grey box that Glide fills with the image at source (file path or address); the line is
     * laid out again once the image has come.
     */
    public Drawable loadImage(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, new ColorDrawable(0xFFDDDDDD));
        int side = (int) (120 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, side, side);
        Glide.with(this).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int available = getWidth() - getPaddingLeft() - getPaddingRight();
                int width = Math.min(resource.getWidth(), available > 0 ? available : getResources().getDisplayMetrics().widthPixels);
                drawable.addLevel(1, 1, new BitmapDrawable(getResources(), resource));
                drawable.setLevel(1);
                drawable.setBounds(0, 0, width, resource.getHeight() * width / resource.getWidth());
                Editable text = getEditableText();
                for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                    if (span.getDrawable() == drawable) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        int flags = text.getSpanFlags(span);
                        text.removeSpan(span);
                        text.setSpan(span, start, end, flags);
                    }
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return drawable;
    }
}
