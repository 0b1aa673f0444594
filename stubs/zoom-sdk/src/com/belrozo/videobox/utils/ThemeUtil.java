/* Stand-in for the meeting SDK's theme helper: dark mode is the app's night mode. */
package com.belrozo.videobox.utils;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeUtil {
    public static boolean isDarkMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static boolean shouldHideShadow() {
        return false;
    }
}
