/*
 * Shows one note's HTML, passed in the "Description" extra, in a WebView and records when the note
 * is viewed. onCreate shows a progress dialog, and setUpIds reads the ids, sets up the WebView and
 * loads the HTML; the dialog is dismissed when the page finishes. Links load inside the WebView,
 * and the Back key steps through its history before leaving. Utility.saveNoteViewLog is called
 * with 0 on every resume and with 1 when the activity is destroyed.
 */
package com.dalbenia.kbschool.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Utility;

import java.io.UnsupportedEncodingException;

public class LearningTopicDataActivity extends AppCompatActivity {

    private static final String TAG = LearningTopicDataActivity.class.getName();

    private WebView mWebView;
    private ProgressDialog mProgress;

    private SharedPreferences mSharedPref;
    private Context context;
    private AppCompatActivity myActivity;

    private String studentEnrollmentId = "0";
    /**
     * Read from the extras and passed unchanged to each view-log call; any missing one is 0.
     */
    private int chapterId, topicId, id;
    private String subjectGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_description);

        context = getApplicationContext();
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Note");

        // Shown before loading so it covers the page load; onPageFinished dismisses it.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        setUpIds();
    }

    /* Helper Functions */
    private void setUpIds() {
        // Assigned here so that onResume, which runs after onCreate, can read the user name from
        // it.
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);

        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        Bundle bd2 = getIntent().getExtras();
        // getExtras is used without a null check, so this screen has to be started with extras.
        subjectGUID = bd2.getString("SubjectGUID", "");
        chapterId = bd2.getInt("ChapterId", 0);
        topicId = bd2.getInt("TopicId", 0);
        id = bd2.getInt("Id", 0);
        // Defaults to an empty string when absent, which loads a blank page.
        String description = bd2.getString("Description", "");

        mWebView = findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismissed on the first finished page only; later navigations find it already
                // gone.
                if (mProgress.isShowing())
                    mProgress.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load tapped links itself instead of handing
                // them to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes to the previous page in the WebView when there is one; otherwise
                // returning false lets the activity handle Back normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(40);
        webSettings.setDefaultTextEncodingName("utf-8");

        try {
            // Same base64 loading as the topic screen, so '#', '%' and non-ASCII characters
            // survive loadData.
            String encoded = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
            mWebView.loadData(encoded, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Overriding Functions */
    @Override
    protected void onResume() {
        super.onResume();
        String name = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_TOPIC_CONTENT", bundle);

        // Runs on every resume, so each return to this screen logs again with flag 0.
        Utility.saveNoteViewLog(context, subjectGUID, chapterId, topicId, id, 0);
    }

    @Override
    protected void onDestroy() {
        // Logged before super.onDestroy with flag 1, pairing with the 0 sent in onResume.
        Utility.saveNoteViewLog(context, subjectGUID, chapterId, topicId, id, 1);
        if (mProgress.isShowing())
            mProgress.dismiss();
        super.onDestroy();
    }
}
