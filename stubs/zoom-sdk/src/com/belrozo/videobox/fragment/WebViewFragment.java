/* Stand-in for the meeting SDK's web view screen: shows the bundle's url in a WebView. */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import us.zoom.androidlib.app.ZMActivity;

public class WebViewFragment extends Fragment {
    public static void showForFragment(Fragment fragment, Bundle args) {
        show(fragment.getParentFragmentManager(), args);
    }

    public static void showForActivity(ZMActivity activity, Bundle args) {
        show(activity.getSupportFragmentManager(), args);
    }

    private static void show(FragmentManager manager, Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        manager.beginTransaction().add(android.R.id.content, fragment, WebViewFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.loadUrl(requireArguments().getString("url", ""));
        return webView;
    }
}
