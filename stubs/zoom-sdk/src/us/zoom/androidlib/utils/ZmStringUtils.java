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

    public static String digitJoin(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmptyOrSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Null is never the same as anything, not even null. */
    public static boolean isSameStringForNotAllowNull(String a, String b) {
        return a != null && a.equals(b);
    }
}
