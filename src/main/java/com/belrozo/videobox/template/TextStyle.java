/*
 * Holds bold, italic and color settings read from a JSON object, writes them back as JSON, and
 * applies them to a TextView. fromJson reads only primitive values and leaves missing keys at
 * false or null. applyTo turns the two flags into a typeface style and parses the color string,
 * adapting it to the theme when that is enabled.
 */
package com.belrozo.videobox.template;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.utils.ColorThemeUtils;

import java.io.IOException;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class TextStyle {
    private boolean bold;
    private String color;
    private boolean italic;

    /**
     * A null object yields null; present keys whose values are not primitives are skipped like
     * missing ones.
     */
    public static TextStyle fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TextStyle textStyle = new TextStyle();
        if (jsonObject.has("bold")) {
            JsonElement boldE = jsonObject.get("bold");
            if (boldE.isJsonPrimitive()) {
                textStyle.setBold(boldE.getAsBoolean());
            }
        }

        if (jsonObject.has("color")) {
            JsonElement colorE = jsonObject.get("color");
            if (colorE.isJsonPrimitive()) {
                textStyle.setColor(colorE.getAsString());
            }
        }

        if (jsonObject.has("italic")) {
            JsonElement italicE = jsonObject.get("italic");
            if (italicE.isJsonPrimitive()) {
                textStyle.setItalic(italicE.getAsBoolean());
            }
        }
        return textStyle;
    }

    /**
     * Bold and italic are always written, even when false, but color only when non-null, so
     * parsing {"color":"#FF0000"} and writing it back adds "bold": false and "italic": false.
     */
    public final void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("bold").value(bold);
        if (color != null) {
            jsonWriter.name("color").value(color);
        }
        jsonWriter.name("italic").value(italic);
        jsonWriter.endObject();
    }

    public final void applyTo(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }
        // Every call sets the typeface, so a reused TextView loses any earlier style; neither flag
        // set means NORMAL.
        if (bold && italic) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (bold) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (italic) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // A null or empty color leaves the view's current text color unchanged.
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for values it cannot read; a parsed color is passed
                // through adaptColor only when the color theme is enabled.
                int textColor = Color.parseColor(color);
                textView.setTextColor(ColorThemeUtils.isEnabled() ? ColorThemeUtils.adaptColor(textColor) : textColor);
            } catch (Exception e) {
                // The resource color is used only when parsing fails and the value is "orange" in
                // any letter case; any other unreadable value leaves the text color unchanged, and
                // every failure is logged.
                if ("orange".equalsIgnoreCase(color)) {
                    textView.setTextColor(ContextCompat.getColor(VideoBoxApplication.getNonNullInstance(),
                            R.color.zm_v2_orange));
                }
                ZMLog.e(TextStyle.class.getName(), e.getMessage());
            }
        }
    }

    private boolean isBold() {
        return this.bold;
    }

    private void setBold(boolean bold) {
        this.bold = bold;
    }

    private String getColor() {
        return this.color;
    }

    private void setColor(String color) {
        this.color = color;
    }

    private boolean isItalic() {
        return this.italic;
    }

    private void setItalic(boolean italic) {
        this.italic = italic;
    }
}
