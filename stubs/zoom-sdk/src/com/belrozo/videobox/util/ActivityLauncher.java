/* Stand-in for the meeting SDK's activity launcher. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
