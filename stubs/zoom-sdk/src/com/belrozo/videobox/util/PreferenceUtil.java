/* Stand-in for the meeting SDK's preferences, kept in the app's shared preferences. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.belrozo.videobox.VideoBoxApplication;

public class PreferenceUtil {
    private static SharedPreferences preferences() {
        return VideoBoxApplication.getNonNullInstance().getSharedPreferences("videobox", Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int readIntValue(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static String readStringValue(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void removeValue(String key) {
        preferences().edit().remove(key).apply();
    }
}
