/* Stand-in for the meeting SDK's gif view: a plain ImageView. Called members only. */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class ZMGifView extends AppCompatImageView {
    public ZMGifView(Context context) {
        super(context);
    }

    public ZMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image file's first frame; a missing or undecodable file shows nothing. */
    public void setGifResourse(String path) {
        setImageBitmap(path == null ? null : android.graphics.BitmapFactory.decodeFile(path));
    }
}
