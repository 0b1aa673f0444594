/* Stand-in for the meeting SDK's preference store, kept in named shared preferences. */
package us.zoom.androidlib.app.preference;

import android.content.Context;

public class ZMPreferencesStoreUtils {
    public static int getInt(Context context, String name, String key, int defaultValue, boolean multiProcess) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value, boolean multiProcess) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
