/* Stand-in for the meeting SDK's accessibility utilities. */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

public class ZmAccessibilityUtils {
    public static boolean isSpokenFeedbackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    public static void announceForAccessibilityCompat(View view, CharSequence text) {
        if (view != null) {
            view.announceForAccessibility(text);
        }
    }

    public static void announceForAccessibilityCompat(View view, int textId) {
        if (view != null) {
            view.announceForAccessibility(view.getContext().getString(textId));
        }
    }}
