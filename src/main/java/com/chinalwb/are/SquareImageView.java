package com.chinalwb.are;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose measured height is forced to its measured width, so grid cells come out square
 * whatever the image's aspect ratio.
 */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* (non-Javadoc)
     * @see android.widget.ImageView#onMeasure(int, int)
     * To adjust the width and the height to have same size
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first, because the square size is taken from the width it
        // produces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Height set to be equal to the Width
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
