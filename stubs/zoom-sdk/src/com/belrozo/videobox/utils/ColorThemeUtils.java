/* Stand-in for the meeting SDK's colour-theme helper: no colour theme is set, so colours stay as given. */
package com.belrozo.videobox.utils;

public class ColorThemeUtils {
    public static boolean isEnabled() {
        return false;
    }

    public static int adaptColor(int color) {
        return color;
    }
}
