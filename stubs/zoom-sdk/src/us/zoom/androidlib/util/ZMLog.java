/* Stand-in for the meeting SDK, which no registry serves: its logger, written to android.util.Log.
 * Called members only. */
package us.zoom.androidlib.util;

import android.util.Log;

public class ZMLog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
