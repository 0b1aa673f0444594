/*
 * Opens a web address in an external browser when one is installed; otherwise it shows the page
 * inside the app in WebViewFragment, over either a fragment or an activity. Both versions follow
 * the same steps. They check for a browser app, start a VIEW intent in the BROWSABLE category, and
 * fall back to the in-app web view if there is no browser or starting the intent throws.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.WebViewFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;

public final class UrlOpener {
    public static void openUrlInFragment(Fragment fragment, String url, String title) {
        // A null fragment does nothing. A null context skips the browser and goes straight to the
        // web view.
        if (fragment != null) {
            Context context = fragment.getContext();
            if (context != null && ZmMimeTypeUtils.hasBrowserApp(context)) {
                Uri uri = Uri.parse(url);
                // When parsing yields null, the method returns without opening anything, not even
                // the web view.
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // NEW_TASK lets the intent start from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    try {
                        ActivityLauncher.startActivity(context, intent);
                        return;
                    } catch (Exception e) {
                        showUrlInWebViewFragment(fragment, url, title);
                        return;
                    }
                } else {
                    return;
                }
            }
            showUrlInWebViewFragment(fragment, url, title);
        }
    }

    public static void openUrlInActivity(ZMActivity activity, String url, String title) {
        if (ZmMimeTypeUtils.hasBrowserApp(activity)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory("android.intent.category.BROWSABLE");
                try {
                    ActivityLauncher.startActivity(activity, intent);
                    return;
                } catch (Exception e) {
                    showUrlInWebViewActivity(activity, url, title);
                    return;
                }
            } else {
                return;
            }
        }
        showUrlInWebViewActivity(activity, url, title);
    }

    private static void showUrlInWebViewFragment(Fragment fragment, String url, String title) {
        Bundle bundle = new Bundle();
        // The page address and heading reach WebViewFragment as the "url" and "title" string
        // arguments.
        bundle.putString("url", url);
        bundle.putString("title", title);
        WebViewFragment.showForFragment(fragment, bundle);
    }

    private static void showUrlInWebViewActivity(ZMActivity activity, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        WebViewFragment.showForActivity(activity, bundle);
    }
}
