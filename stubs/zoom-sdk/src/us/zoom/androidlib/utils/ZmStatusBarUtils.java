/* Stand-in for the meeting SDK's status bar helper: paints the status bar and picks dark or light icons on it. */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ZmStatusBarUtils {
    public static void renderStatueBar(Activity activity, boolean darkIcons, int colorRes) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
