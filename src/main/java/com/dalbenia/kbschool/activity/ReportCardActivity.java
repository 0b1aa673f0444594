/*
 * onCreate builds the WebView, hides the layout's download and email icons and loads payonline_url
 * followed by page(). title and page are protected, so a subclass can point this screen at another
 * page. The progress dialog opens before the load and closes on onPageFinished or onStop.
 * Downloads never reach the system: the download listener injects a script, the script reads the
 * blob and calls the "app" bridge, and the bridge writes the PDF.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows one term's report card page in a WebView, for the academic year and term that
 * RepotCardFragment passes and the stored enrolment id.
 */
public class ReportCardActivity extends AppCompatActivity {
    private WebView mReportCardView;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_receipt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        getSupportActionBar().setTitle(title(bundle));

        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Without a stored enrolment, the page is requested for id "0".
        String studentEnrollmentId = pref.getString("studentEnrollmentIdKey", "0");

        ImageView download = findViewById(R.id.img_download);
        ImageView email = findViewById(R.id.img_email);
        download.setVisibility(View.GONE);
        email.setVisibility(View.GONE);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mProgressbar.show();
        mReportCardView = findViewById(R.id.webview);
        WebSettings settings = mReportCardView.getSettings();
        // Script is needed both by the page and by the blob-reading script that the download
        // listener injects.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Page script sees this object as app, and only its @JavascriptInterface methods are
        // callable.
        mReportCardView.addJavascriptInterface(new JavaScriptInterface(), "app");
        mReportCardView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The check keeps a later page finish from dismissing a dialog that is already
                // closed.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });
        // A blob URL can be read only inside the page that made it, so the fetch runs as a
        // javascript: URL in this WebView rather than as a download.
        mReportCardView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                mReportCardView.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url)));
        // For example, enrolment "123", academicyearId "5" and TermId 2 load payonline_url +
        // "/Signin/ReportCard_App?StudentEnrollmentID=123&AcademicYearID=5&TermID=2".
        mReportCardView.loadUrl(getString(R.string.payonline_url) + page(bundle, studentEnrollmentId));
    }

    /** The screen's title, from the extras that its caller passes. */
    protected String title(Bundle bundle) {
        return bundle.getString("TermName", "Report Card");
    }

    /** The report card page under payonline_url for the student and the extras' year and term. */
    protected String page(Bundle bundle, String studentEnrollmentId) {
        // academicyearId is read as a String and TermId as an int; an extra stored under the other
        // type reads as the default.
        return "/Signin/ReportCard_App?StudentEnrollmentID=" + studentEnrollmentId
                + "&AcademicYearID=" + bundle.getString("academicyearId", "0") + "&TermID=" + bundle.getInt("TermId", 0);
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The page's "app" bridge: a report card offered as a blob URL is read by script and handed
     * back here as base64, then saved as a PDF in Downloads.
     */
    public static class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        /** Script that reads the blob at blobUrl and passes its data URL to getBase64FromBlobData. */
        public static String getBase64StringFromBlobUrl(String blobUrl) {
            return "javascript: var xhr = new XMLHttpRequest();"
                    + "xhr.open('GET', '" + blobUrl + "', true);"
                    + "xhr.responseType = 'blob';"
                    + "xhr.onload = function(e) { var reader = new FileReader();"
                    + " reader.onloadend = function() { app.getBase64FromBlobData(reader.result); };"
                    + " reader.readAsDataURL(this.response); };"
                    + "xhr.send();";
        }

        /**
         * Script calls this on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public void getBase64FromBlobData(String dataUrl) throws Exception {
            // Drops everything up to the first comma, which is the "data:...;base64," prefix, and
            // decodes the rest. With no comma, indexOf gives -1 and the whole string is decoded.
            byte[] pdf = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "ReportCard_" + System.currentTimeMillis() + ".pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pdf);
            }
        }
    }
}
