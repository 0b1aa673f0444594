/* Stand-in for the meeting SDK, which no registry serves: its logger, written to android.util.Log.
 * Called members only. */
package us.zoom.androidlib.util;

import android.util.Log;

public class ZMLog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void w(String tag, Throwable e, String msg, Object... args) {
        Log.w(tag, args.length == 0 ? msg : String.format(msg, args), e);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(String tag, Throwable e, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args), e);
    }
}
