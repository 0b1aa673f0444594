/*
 * Plays a video page (e.g. an embedded player link) from the URL extra in WebViewActivity's web
 * view, titled with the Title extra. For learning videos, onDestroy records a video-view log, or a
 * file-view log when IsFile says the video is an uploaded file.
 */
package com.dalbenia.kbschool.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Utility;

public class LearningVideoWebViewActivity extends WebViewActivity {

    private boolean isLearning;
    private boolean isFile;
    private String subjectGUID = "";
    private int chapterId;
    private int topicId;
    private int resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.webview)).setWebChromeClient(new WebChromeClient());

        Bundle bundle = getIntent().getExtras();
        isLearning = bundle.getBoolean("IsLearning", false);
        isFile = bundle.getBoolean("IsFile", false);
        if (isLearning) {
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterId = bundle.getInt("ChapterId", 0);
            topicId = bundle.getInt("TopicId", 0);
            resourceId = bundle.getInt("ResourceId", 0);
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
