/* Stand-in for the meeting SDK's language utilities. Called members only. */
package us.zoom.androidlib.utils;

import java.util.Locale;

public class ZmLanguageUtils {
    public static boolean isChineseLanguage() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
