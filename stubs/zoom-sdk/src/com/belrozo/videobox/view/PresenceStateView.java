/* Stand-in for the meeting SDK's presence dot (no presence is known here). */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PresenceStateView extends AppCompatImageView {
    public PresenceStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
