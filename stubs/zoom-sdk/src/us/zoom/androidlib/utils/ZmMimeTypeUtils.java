/* Stand-in for the meeting SDK's MIME and app checks. */
package us.zoom.androidlib.utils;

import android.content.Context;

public class ZmMimeTypeUtils {
    public static boolean hasGooglePlayStoreApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasBrowserApp(Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
