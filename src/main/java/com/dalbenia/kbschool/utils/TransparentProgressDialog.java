/*
 * The constructor builds the whole layout in code. show starts an endless rotation on the image,
 * and dismiss stops it before closing, so the animation runs only while the dialog is shown.
 */
package com.dalbenia.kbschool.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A busy indicator: a dialog with no frame or background that shows the given drawable spinning
 * in the middle of the screen. It cannot be cancelled by the user; the caller dismisses it.
 */
public class TransparentProgressDialog extends Dialog {

    private final ImageView mSpinner;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        // requestWindowFeature has to come before setContentView, which is why the content is set
        // last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps do not close it, so every show needs a matching dismiss.
        setCancelable(false);

        LinearLayout layout = new LinearLayout(context);
        mSpinner = new ImageView(context);
        mSpinner.setImageResource(resourceIdOfImage);
        layout.addView(mSpinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Pivots of 0.5 relative to the view turn the image about its own centre. With the linear
        // interpolator it makes one turn every 1000 ms at an even speed, with no end.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1000);
        mSpinner.startAnimation(rotation);
    }

    @Override
    public void dismiss() {
        // The animation is cleared before the window closes, so it does not keep running on a
        // hidden view.
        mSpinner.clearAnimation();
        super.dismiss();
    }
}
