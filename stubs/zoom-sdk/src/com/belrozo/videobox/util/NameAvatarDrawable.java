/* Stand-in for the meeting SDK's generated avatar: a solid grey disc with the text (or the name's first letter) in white. */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class NameAvatarDrawable extends Drawable {
    private final String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NameAvatarDrawable(String name, String text) {
        if (!TextUtils.isEmpty(text)) {
            label = text;
        } else {
            label = TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(Color.GRAY);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bounds.height() / 2f);
        canvas.drawText(label, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
