/*
 * Shows one web page, whose URL and title come from the intent extras, in an embedded WebView with
 * JavaScript, DOM storage and cookies turned on. A loading spinner covers the first load until
 * onPageFinished or onStop hides it. Links using http or https stay inside the view, and any other
 * scheme is passed on to WebViewActivity. When the extras mark the page as learning content, the
 * subject, chapter, topic and resource ids read in onCreate are kept and handed to
 * Utility.saveLinkViewLog in onDestroy.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

public class LearningLinkActivity extends AppCompatActivity {

    private WebView wv;
    private TransparentProgressDialog mProgressbar;
    /**
     * Set only from the extras. It decides both whether the ids below are read and whether
     * onDestroy writes a view log; when it is false the ids stay 0 and subjectGUID stays "".
     */
    private boolean isLearning;
    private String subjectGUID = "";
    private int chapterId, topicId, resourceId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_link);
        context = this;
        // getExtras returns null for an intent with no extras, and the next line would then throw,
        // so callers must always pass at least Path.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("Path", "");
        String title = bundle.getString("Title", "");
        isLearning = bundle.getBoolean("IsLearning", false);
        if (isLearning) {
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterId = bundle.getInt("ChapterId", 0);
            topicId = bundle.getInt("TopicId", 0);
            resourceId = bundle.getInt("ResourceId", 0);
        }
        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        wv = findViewById(R.id.webview);
        // CookieManager is a process-wide singleton, so this affects every WebView in the app.
        // Third-party cookies are a per-WebView setting that exists only from Lollipop, hence the
        // version check.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
        }

        WebSettings wSettings = wv.getSettings();
        wSettings.setJavaScriptEnabled(true);
        wSettings.getAllowContentAccess();
        wSettings.setDomStorageEnabled(true);
        // Overview mode together with a wide viewport zooms out, so pages laid out for a desktop
        // width fit the screen.
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setUseWideViewPort(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                AlertDialog.Builder builder = new AlertDialog.Builder(LearningLinkActivity.this);
                builder.setMessage("SSL Violation Error!,The page cannot be opened securely.");
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once for one load (redirects, frames), so the
                // dialog is dismissed only while it is still showing.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Non-http links are handed to WebViewActivity
                Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("URL",url);
                intent.putExtra("Title","Learning");
                startActivity(intent);
                return true;
            }
        });
        wv.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
        // Shown just before loadUrl so the spinner covers the first load.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        wv.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home) {
            // The up arrow behaves like the back button and finishes this screen.
            super.onBackPressed();
            return true;
        }else {
            return super.onOptionsItemSelected(item);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged on every resume, including the return from a forwarded WebViewActivity.
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_LINKS", bundle);
    }

    @Override
    protected void onDestroy() {
        if (isLearning) {
            // The view log is written when the screen is torn down, not when the page loads, so it
            // is recorded even if loading never finished.
            Utility.saveLinkViewLog(context, subjectGUID, chapterId, topicId, resourceId, 1);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Hides the spinner when the screen leaves view, for example after a link is forwarded to
        // WebViewActivity, so it does not stay up over another window.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
