/* Stand-in for the meeting SDK's service starter. */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.Intent;

public class ZmServiceUtils {
    public static void startService(Context context, Intent intent, boolean foreground, boolean multiProcess) {
        if (foreground && ZmOsUtils.isAtLeastO()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
