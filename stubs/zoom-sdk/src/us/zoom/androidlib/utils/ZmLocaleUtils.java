/* Stand-in for the meeting SDK's locale utilities. */
package us.zoom.androidlib.utils;

import java.util.Locale;

public class ZmLocaleUtils {
    public static Locale getLocalDefault() {
        return Locale.getDefault();
    }
}
