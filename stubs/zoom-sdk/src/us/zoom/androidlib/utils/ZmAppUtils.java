/* Stand-in for the meeting SDK's app utilities. Called members only. */
package us.zoom.androidlib.utils;

import android.os.Looper;

public class ZmAppUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
