/* Stand-in for the meeting SDK's display rotation utilities. */
package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.view.WindowManager;

public class DisplayRotationUtils {
    public static int getDisplayRotation(Context context, boolean natural) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager == null ? 0 : manager.getDefaultDisplay().getRotation();
    }
}
