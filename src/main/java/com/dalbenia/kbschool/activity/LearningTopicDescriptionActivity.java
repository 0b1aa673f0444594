/*
 * Shows a topic's HTML description, passed in by the launching intent, inside a WebView, and
 * records a view-log entry with the server each time the screen resumes. onCreate records the
 * start time and shows a blocking progress dialog. setUpIds then reads the intent extras and
 * preferences, configures the WebView and starts the load, and the WebViewClient dismisses the
 * dialog once the page finishes. onResume logs an analytics event and, when online, posts the
 * enrollment, chapter, topic and start time to the server. The notes menu item passes the topic
 * identifiers on to LearningTopicNoteActivity.
 */
package com.dalbenia.kbschool.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LearningTopicModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Learning topic description activity.
 */
public class LearningTopicDescriptionActivity extends AppCompatActivity {
    private static final String TAG = LearningTopicDescriptionActivity.class.getName();
    private WebView mWebView;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    private AppCompatActivity myActivity;
    private SharedPreferences mSharedPref;
    private String topicName = "";
    private String subjectGUID ="";
    private String subject="";
    private String subTopic= "";
    private int chapterId;
    private int topicId;
    private int pos;
    /**
     * Starts as "0" and is replaced in setUpIds by the stored enrollment id when one exists; it is
     * sent unchanged in the view log.
     */
    private String studentEnrollmentId = "0";
    private SimpleDateFormat sdf;
    /**
     * Set once in onCreate, so every view-log call from a later resume reports the time the screen
     * was created, not the time of the resume.
     */
    private String startDate = "";
    /**
     * Reset to empty in onResume just before each view-log call, so the server always receives an
     * empty end date from this screen.
     */
    private String endDate = "";
    private ArrayList<LearningTopicModelClass> topics = new ArrayList<>();
    private String topicsJson = "";
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_description);
        context = getApplicationContext();
        myActivity = this;
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Modal dialog shown before setUpIds starts the page load; it stays up until
        // onPageFinished dismisses it, so the user cannot interact until the first page has
        // rendered.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        // Use the Simple Date Format to store date
        sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        // The format uses a 12-hour clock with an AM/PM marker and the US locale, so the string is
        // the same whatever the device language is.
        startDate = sdf.format(new Date());
        setUpIds();
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Keeps the "0" default when the key has never been stored.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        Intent intent = getIntent();
        // The launching intent must carry extras; getExtras() returns null otherwise and the
        // getInt call below throws.
        Bundle extras = intent.getExtras();
        chapterId = extras.getInt("ChapterId", 0);
        subject = extras.getString("SubjectName", "");
        subjectGUID = extras.getString("SubjectGUID", "");
        subTopic = extras.getString("SubTopic", "");
        topicId = extras.getInt("TopicId", 0);
        // With no TopicName extra, the action bar title falls back to the app name.
        topicName = extras.getString("TopicName", getResources().getString(R.string.app_name));
        String description = extras.getString("Description", "");
        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setSubtitle(subTopic);
        mWebView = (WebView) findViewById(R.id.webview);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The check lets a repeated finish callback pass harmlessly once the dialog is
                // already gone.
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning false makes the WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The back key first walks the WebView's own history. Returning false when there is no
        // history lets the activity handle back and close the screen.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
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
        // A large base font works together with the wide viewport and overview mode above, which
        // scale the page out to fit the screen width.
        webSettings.setDefaultFontSize(50);
        webSettings.setDefaultTextEncodingName("utf-8");

        String encodedHtml = "";
        try {
            // The HTML is Base64-encoded so that characters such as '#' or '%' in the description
            // are not read as URL syntax by loadData. The UTF-8 bytes match the charset declared
            // in the MIME type.
            encodedHtml = Base64.encodeToString(description.getBytes("UTF-8"),
                    Base64.DEFAULT);
            mWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void displayContent(final LearningTopicModelClass ltmc) {
        topicId = ltmc.getTopicId();
        topicName = ltmc.getTopicName();
        getSupportActionBar().setTitle(topicName);
        String encodedHtml = "";
        try {
            encodedHtml = Base64.encodeToString(ltmc.getDescription().getBytes("UTF-8"),
                    Base64.DEFAULT);
            mWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.learning_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        // The Up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }else if (id == R.id.action_note) {
            Intent intent = new Intent(context, LearningTopicNoteActivity.class);
            intent.putExtra("TopicId", topicId);
            intent.putExtra("TopicName", topicName);
            intent.putExtra("SubjectGUID", subjectGUID);
            intent.putExtra("ChapterId", chapterId);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String loggedUser = mSharedPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", loggedUser);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPIC_CONTENT", bundle);

        endDate = "";
        // When offline only a toast is shown; the view log is not queued or retried later.
        if (Utility.hasNetworkConnection(context)) {
            saveSubjectTopicsViewLog();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the view log as a string map; the key names, including the lowercase "endDate", are
     * sent exactly as written. A successful body is ignored. A null body or a transport failure
     * shows the generic alert from Utility.
     */
    private void saveSubjectTopicsViewLog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("SubjectSyllabusID", String.valueOf(chapterId));
        map.put("TopicID", String.valueOf(topicId));
        map.put("StartDate", startDate);
        map.put("endDate", endDate);
        map.put("apikey", Utility.getSchoolApiKey(context));
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveSubjectTopicsViewLog(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any non-null body counts as success, and nothing further happens in that case.
                if (response != null && response.body() != null) {
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Utility.showAlertDialog(myActivity);
            }
        });
    }
}
