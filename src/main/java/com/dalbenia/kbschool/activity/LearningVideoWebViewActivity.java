/*
 * Plays a video page (e.g. an embedded player link) from the URL extra in a WebView, titled with
 * the Title extra. For learning videos, onDestroy records a video-view log, or a file-view log when
 * IsFile says the video is an uploaded file.
 */
package com.dalbenia.kbschool.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Utility;

public class LearningVideoWebViewActivity extends AppCompatActivity {

    private WebView webView;
    private boolean isLearning;
    private boolean isFile;
    private String subjectGUID = "";
    private int chapterId;
    private int topicId;
    private int resourceId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle bundle = getIntent().getExtras();
        isLearning = bundle.getBoolean("IsLearning", false);
        isFile = bundle.getBoolean("IsFile", false);
        if (isLearning) {
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterId = bundle.getInt("ChapterId", 0);
            topicId = bundle.getInt("TopicId", 0);
            resourceId = bundle.getInt("ResourceId", 0);
        }

        getSupportActionBar().setTitle(bundle.getString("Title", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(bundle.getString("URL", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (isLearning) {
            if (isFile) {
                Utility.saveFileViewLog(getApplicationContext(), subjectGUID, chapterId, topicId, resourceId, 1);
            } else {
                Utility.saveVideoViewLog(getApplicationContext(), subjectGUID, chapterId, topicId, resourceId, 1);
            }
        }
        super.onDestroy();
    }
}
