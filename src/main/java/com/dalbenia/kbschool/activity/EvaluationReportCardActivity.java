package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

/**
 * Shows the report card of one evaluation of a term in a WebView, for the year, term and
 * evaluation that EvaluationReportCardFragment passes and the stored enrolment id.
 */
public class EvaluationReportCardActivity extends AppCompatActivity {
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_receipt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        int termId = bundle.getInt("TermId", 0);
        int academicYearId = bundle.getInt("AcademicYearId", 0);
        String evaluationId = bundle.getString("EvaluationId", "");
        getSupportActionBar().setTitle(bundle.getString("TermName", "") + " - " + bundle.getString("Evaluation", ""));
        String studentEnrollmentId = getSharedPreferences("", Context.MODE_PRIVATE).getString("studentEnrollmentIdKey", "0");

        findViewById(R.id.img_download).setVisibility(View.GONE);
        findViewById(R.id.img_email).setVisibility(View.GONE);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mProgressbar.show();
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ReportCardActivity.JavaScriptInterface(), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                webView.loadUrl(ReportCardActivity.JavaScriptInterface.getBase64StringFromBlobUrl(url)));
        webView.loadUrl(getString(R.string.payonline_url) + "/Signin/EvaluationReportCard_App?StudentEnrollmentID="
                + studentEnrollmentId + "&AcademicYearID=" + academicYearId + "&TermID=" + termId
                + "&EvaluationID=" + evaluationId);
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
}
