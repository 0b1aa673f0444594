/* Stand-in for the meeting SDK's string utilities. Called members only. */
package us.zoom.androidlib.utils;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static int hexStr2Integer(String hex) {
        return (int) Long.parseLong(hex.startsWith("#") ? hex.substring(1) : hex, 16);
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
