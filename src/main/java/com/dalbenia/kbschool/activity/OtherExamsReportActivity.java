/*
 * Shows an other-exams report card in a WebView. It reads the exam name, academic year and
 * examination ids from the intent extras and the student enrollment id from shared preferences,
 * then builds a query address on the payonline_url base and loads it. A progress dialog shown in
 * onCreate is dismissed when a page finishes or a download starts. Download addresses go through
 * ReportCardActivity.JavaScriptInterface.getBase64StringFromBlobUrl, and the WebView loads what it
 * returns; an instance of that interface is also exposed to page scripts as "app".
 */
package com.dalbenia.kbschool.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;

public class OtherExamsReportActivity extends AppCompatActivity {
    private static final String TAG = OtherExamsReportActivity.class.getCanonicalName();
    private ConnectivityManager conMgr;
    private ProgressDialog mProgressbar;

    private String examnationIds = "";
    private int acId, studentEnrollmentId;
    Context context;
    String titleStr;
    WebView mOtherExamsView;
    ImageView mDownload, mEmail;
    public static AppCompatActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the fee receipt one, so it must provide img_email, img_download and
        // webview; the email and download icons start hidden.
        setContentView(R.layout.activity_fee_transaction_receipt);

        context = getApplicationContext();
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Shown before setUpIds starts the load, so it covers the whole first page load.
        mProgressbar = ProgressDialog.show(myActivity, "", "Please wait for a moment...");

        setUpIds();
    }

    private void setUpIds() {
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to the title "Other Exams", year 0 and ids "0", but the bundle
        // itself must not be null.
        titleStr = bundle.getString("ExamName", "Other Exams");
        getSupportActionBar().setTitle(titleStr);

        acId = bundle.getInt("AcademicYearId", 0);
        examnationIds = bundle.getString("Examination_IDs", "0");

        // The enrollment id is stored as a string and parsed here; a value that is not a whole
        // number throws NumberFormatException.
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));

        mEmail = findViewById(R.id.img_email);
        mDownload = findViewById(R.id.img_download);
        mOtherExamsView = findViewById(R.id.webview);

        mEmail.setVisibility(View.GONE);
        mDownload.setVisibility(View.GONE);

        WebSettings mWebSettings = mOtherExamsView.getSettings();
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.getAllowContentAccess();

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // Page scripts reach this object under the name "app".
        mOtherExamsView.addJavascriptInterface(new ReportCardActivity.JavaScriptInterface(), "app");

        mOtherExamsView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mOtherExamsView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

            }
        });

        // The back key walks the page history first, and only falls through to normal back
        // handling when there is none.
        mOtherExamsView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && mOtherExamsView.canGoBack()) {
                    mOtherExamsView.goBack();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });

        mOtherExamsView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mOtherExamsView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The download icon becomes visible only once the page starts a download.
                mDownload.setVisibility(View.VISIBLE);
                url = ReportCardActivity.JavaScriptInterface.getBase64StringFromBlobUrl(url);
                mOtherExamsView.loadUrl(url);

                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });

        String otherExamsURL = getString(R.string.payonline_url) + "/Signin/OtherExamReportcard_AppByACID?";
        // The parenthesised part begins with int plus String, which concatenates, so the id is
        // appended as text. For example, ids "3,4", enrollment 12 and year 5 give
        // ExamNameIDs=3,4&StudentEnrollmentID=12&AcademicYearID=5.
        String finalurl = otherExamsURL + "ExamNameIDs=" + examnationIds +
                "&StudentEnrollmentID=" + (studentEnrollmentId +
                "&AcademicYearID=" + acId);
        mOtherExamsView.loadUrl(finalurl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id){
            case android.R.id.home:
                // Calls the base back handling, so the home arrow finishes the screen without any
                // confirmation.
                super.onBackPressed();
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still refers to this instance.
        if (myActivity == this) {
            myActivity = null;
        }
        super.onDestroy();
    }
}
