/*
 * Shows the school's feedback form page for the stored student enrollment in a WebView. onCreate
 * gets the analytics instance, and onActivityCreated stores the host activity in the static field,
 * shows a progress dialog and calls setUpIds. setUpIds reads preferences, configures the WebView,
 * builds the page address from the payonline_url string resource and the enrollment id, and loads
 * it. The first finished page load dismisses the dialog, onDestroyView removes it if it is still
 * up, and the back key steps through page history before leaving. onResume logs a page event and
 * depends on setUpIds having set mSharedPref.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;

public class FeedbackFormsFragment extends Fragment {

    private static final String TAG = "com.dalbenia.kbschool.fragment.FeedbackFormsFragment";
    /**
     * Static; set to the attaching activity in onActivityCreated and cleared in onDestroy.
     */
    public static Activity myActivity;
    /**
     * Application context, used for preferences; dialogs use the activity.
     */
    Context context;
    public int studentEnrollmentId;
    private ConnectivityManager conMgr;
    /**
     * Static and set in setUpIds; onResume reads it, which works because onActivityCreated runs
     * before onResume.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    WebView mView;
    private ProgressDialog mProgress;
    FirebaseAnalytics mFirebaseAnalytics;

    public FeedbackFormsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_feedback_forms, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        myActivity = getActivity();

        context = myActivity.getApplicationContext();

        // Create a progress dialog to display while the page loads
        mProgress = ProgressDialog.show(myActivity, "",
                "Please wait for a moment...");

        setUpIds();
    }

    private void setUpIds() {

        mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Stored as a string and parsed here; a missing key gives 0.
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));

        mView = (WebView) getView().findViewById(R.id.webview);
        WebSettings webSettings = mView.getSettings();
        // Script, DOM storage, file access and pop-up windows are enabled for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Together these lay the page out at its own width and zoom out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // With a client set, links followed in the page load inside this WebView instead of going
        // out to a browser.
        mView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished load finds the dialog showing; later loads skip this.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });

        mView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Consumes only the key press of back, and only when there is page history;
                // otherwise returning false lets the activity handle back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && mView.canGoBack()) {
                    mView.goBack();
                    return true;
                }
                return false;
            }
        });

        mView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Defers to the default alert handling.
                return super.onJsAlert(view, url, message, result);
            }
        });

        String newsLetterURL = mSharedPref.getString("schoolNameURLkey", "");
        String payonline_url = getString(R.string.payonline_url);

        StringBuilder sb = new StringBuilder();
        sb.append(payonline_url);
        // With a base value B and enrollment id 42, the page loaded is
        // B/Receipt/FeedBackForm_App?StudentEnrollmentID=42.
        sb.append("/Receipt/FeedBackForm_App?StudentEnrollmentID=");
        sb.append(String.valueOf(studentEnrollmentId));

        payonline_url = sb.toString();

        mView.loadUrl(payonline_url);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem add = menu.findItem(R.id.action_search);
        // Hides the search item in the shared host menu, because this screen has nothing to
        // search.
        add.setVisible(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        String username = mSharedPref.getString("usernamekey","");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        mFirebaseAnalytics.logEvent("PAGE_FEEDBACK_FORMS", bundle);
    }

    @Override
    public void onDestroy() {
        // Clears the static field only if it still points at this fragment's activity, so an
        // instance attached later keeps its value.
        if (myActivity == getActivity()) {
            myActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view it was shown over.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
        super.onDestroyView();
    }

}
