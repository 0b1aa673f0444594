/*
 * Shows a server-rendered dynamic form report for the current student inside an AdvancedWebView.
 * onCreate takes the form id from the intent extras and the enrolment and academic-year ids from
 * shared preferences, builds the report URL on the configured base address, loads it and shows a
 * spinner that only onPageFinished hides. The lifecycle and activity-result callbacks are passed
 * on to the web view so it can pause, resume, release itself and receive results of activities it
 * starts. Back presses go to the web view first.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

import im.delight.android.webview.AdvancedWebView;

public class DynamicFormWebviewActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    private Activity activity;
    private Context context;
    private static final String TAG = DynamicFormWebviewActivity.class.getSimpleName();
    private AdvancedWebView web;
    TransparentProgressDialog mProgressbar;
    int formId;
    String formName = "", disclaimer = "";
    String userId = "0", studentEnrolmentId = "0", orgId = "0", academicYearId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form_webview);
        activity = this;
        context = getApplicationContext();

        // The field initializers act as defaults when a key is absent, so formId stays 0 and the
        // strings stay empty.
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        formName = extras.getString("FormName", formName);
        disclaimer = extras.getString("Disclaimer", disclaimer);
        formId = extras.getInt("FormId", formId);

        getSupportActionBar().setTitle("Dynamic Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // Missing preference keys fall back to "0", so the URL carries 0 rather than null for each
        // id.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        // Example: FormId 5, enrolment 12 and academic year 3 give the base URL followed by
        // /signin/DynamicFormReport_Student_App?FormID=5&StudentEnrollmentID=12&AcademicYearID=3.
        String dynamicFormUrl = activity.getString(R.string.payonline_url) +
                "/signin/DynamicFormReport_Student_App?FormID=" + formId + "&StudentEnrollmentID=" + studentEnrolmentId + "&AcademicYearID=" + academicYearId;

        web = findViewById(R.id.webview);
        // This activity is passed both as the owning Activity and as the listener that receives
        // the page callbacks below.
        web.setListener(this, this);
        web.loadUrl(dynamicFormUrl);

        // The spinner is shown after loading starts, and onPageFinished is the only callback that
        // dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen, and the call still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
    }

    @Override
    protected void onPause() {
        web.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        web.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        web.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The web view returns false when it has stepped back in its own history and so consumed
        // the press; only a true result lets the activity handle back and close.
        if (!web.onBackPressed()) { return; }
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // Guarded so that a second finished page, for example after a redirect, does not dismiss a
        // dialog that is already hidden.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
