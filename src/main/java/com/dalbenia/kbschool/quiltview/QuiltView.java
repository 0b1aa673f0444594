/*
 * Stacks each model's ImageView vertically at full width and a fixed height of 200 dp, padding
 * every image by childPadding as it is added.
 */
package com.dalbenia.kbschool.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbenia.kbschool.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * Shows a post's tiles one below the other: the ImageView each FilePathModelClass carries
 * (getImage), spaced by the child padding.
 */
public class QuiltView extends LinearLayout {

    private int childPadding;

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
    }

    public void addPatchImages(ArrayList<FilePathModelClass> images) {
        // 200 dp in pixels, truncated: a density of 2.0 gives 400 and a density of 2.625 gives
        // 525.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        for (FilePathModelClass model : images) {
            ImageView image = model.getImage();
            // Read at add time, so setChildPadding must be called first.
            image.setPadding(childPadding, childPadding, childPadding, childPadding);
            // An ImageView that already has a parent makes addView throw IllegalStateException.
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }
}
