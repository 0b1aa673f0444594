/*
 * Shows a fee receipt page in a WebView, captures the PDF the page produces, and lets the user
 * save it or email it. onCreate checks the incoming URL against the host of payonline_url, sets up
 * the WebView and loads the page; links to other hosts open in an external browser. When the page
 * starts a download, an injected script reads the blob and sends it back through the "app"
 * JavaScript bridge, which stores it as base64 in the static base64String. The download and email
 * icons appear only at that point. Both actions read base64String: download decodes it to a file
 * and opens a viewer, and email posts it to the server.
 */
package com.dalbenia.kbschool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeTransactionReceiptActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This static application context is what the static showPdf relies on, so it must be set in
     * onCreate before any PDF is opened.
     */
    static Context mContext;
    public static Activity myActivity;
    WebView webView;
    String url = "";

    private SharedPreferences mSharedPref;


    /**
     * Static so the download listener can dismiss it; it is shown when the page starts loading.
     */
    public static ProgressDialog mProgress;
    ImageView mEmail, mDownload;
    private TransparentProgressDialog mProgressbar;


    /**
     * These "0" values are kept when preferences lack the keys.
     */
    String userId = "0", studentEnrolmentId = "0", orgId = "0";
    String transactionId = "";

    /**
     * Static so the static JavaScriptInterface can write it. It holds the last captured PDF as raw
     * base64 with the data-URL prefix removed, and is empty until the page triggers a download.
     */
    static String base64String = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fee_transaction_receipt);

        mContext = getApplicationContext();
        myActivity = FeeTransactionReceiptActivity.this;


        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);


        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);


        // The inherited permission request runs only on API 23 and later, where runtime
        // permissions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }

        Intent intent = getIntent();
        url = intent.getStringExtra("PaymentReceiptDownloadUrl");
        transactionId = intent.getStringExtra("TransactionId");

        // A missing URL, or one on a different host than payonline_url, closes the activity at
        // once. The return skips all view setup.
        if (!isReceiptUrl(url)) {
            finish();
            return;
        }


        getSupportActionBar().setTitle("Fee Receipt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This dialog is dismissed in the download listener, when the page hands over its PDF.
        // Back cancels it, as a page that fails to load never hands one over.
        mProgress = ProgressDialog.show(myActivity, "",
                "Please wait for a moment...", false, true);


        webView = (WebView) findViewById(R.id.webview);
        mEmail = findViewById(R.id.img_email);
        mDownload = findViewById(R.id.img_download);

        // Both icons stay hidden until a PDF has been captured, since before that there is nothing
        // to save or send.
        mEmail.setVisibility(View.GONE);
        mDownload.setVisibility(View.GONE);


        mEmail.setOnClickListener(this);
        mDownload.setOnClickListener(this);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().getAllowContentAccess();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With file access off, the WebView cannot load local file URLs.
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);


        // Blob processing
        webView.addJavascriptInterface(new JavaScriptInterface(), "app");


        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Alerts from the page fall through to the default WebView handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isReceiptUrl(url)) {
                    return false;
                }
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    FeeTransactionReceiptActivity.this.startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The receipt page delivers its PDF as a download; the script started here reads it, and
        // the bridge shows the save and email icons once it has the PDF.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }


                // Turns encoded colons back into ':' so a URL such as "blob%3Ahttps…" starts with
                // "blob:", which the script builder checks for.
                url = url.replace("%3A", ":");
                // Loading a javascript: URL runs the script inside the current page instead of
                // navigating away.
                webView.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url));
            }
        });

        // The page is loaded only after the clients and the listener are set, so the first
        // navigation and any download pass through them.
        webView.loadUrl(url);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The hardware back key walks the WebView history first; only when none is left
                // does the key reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Accepts a URL whose scheme is https or matches payonline_url's scheme, and whose host equals
     * payonline_url's host, ignoring case. Example: the same host over http passes only if
     * payonline_url itself uses http, and any other host fails. A null URL or one without a scheme
     * fails.
     */
    private boolean isReceiptUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(getString(R.string.payonline_url));
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        return scheme != null
                && ("https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(base.getScheme()))
                && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(base.getHost());
    }


    // Blob reading
    public static class JavaScriptInterface {
        /**
         * Receives the base64 data URL of the blob, called from the
         * script returned by getBase64StringFromBlobUrl().
         */
        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) throws IOException {
            // Called from page script on a WebView background thread. Only the exact PDF data-URL
            // prefix is removed, leaving plain base64 for Base64.decode.
            base64String = base64Data.replaceFirst("^data:application/pdf;base64,", "");
            // Only now is there a PDF to save or send, so the icons appear here, on the UI thread.
            final FeeTransactionReceiptActivity receipt = (FeeTransactionReceiptActivity) myActivity;
            if (receipt != null) {
                receipt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receipt.mEmail.setVisibility(View.VISIBLE);
                        receipt.mDownload.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // Returns the script tag with function to get the base64 encoded blob data
        public static String getBase64StringFromBlobUrl(String blobUrl) {
            if (blobUrl.startsWith("blob")) {
                return "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Access-Control-Allow-Origin','*');" +
                        "xhr.setRequestHeader('Content-type','application/pdf');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            app.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();";
            }
            return "javascript: console.log('It is not a Blob URL');";
        }
    }


    /**
     * Prints whatever page the WebView currently shows, using default print attributes; it does
     * nothing below KitKat or when no print service is returned.
     */
    private void createWebPrintJob() {

        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            String jobName = getString(R.string.app_name) + " Print";

            if (printManager != null) {
                printManager.print(jobName, printAdapter,
                        new PrintAttributes.Builder().build());
            }

        }

    }


    @Override
    public void onClick(View v) {
        // Both icons share this listener and are told apart by identity. A write failure during
        // download is only logged.
        if (v == mDownload) {

            try {
                convertBase64StringToPdfAndStoreIt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (v == mEmail) {

            emailFeeReceipt();
        }
    }

    private void convertBase64StringToPdfAndStoreIt() throws IOException {
        String timeStamp = DateFormat.getDateTimeInstance().format(new Date());

        // The file is named after the transaction ID in the app's external Downloads directory.
        // Example: transaction "123" gives ".../Download/123.pdf", and saving the same receipt
        // again overwrites it because append is false.
        final File dwldsPath = new File(mContext.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + transactionId + ".pdf");


        // Flag 0 is Base64.DEFAULT, which matches the standard encoding FileReader produces.
        byte[] pdfAsBytes = Base64.decode(base64String, 0);
        FileOutputStream os;
        os = new FileOutputStream(dwldsPath, false);
        os.write(pdfAsBytes);
        os.flush();


        // The viewer opens only if the file now exists on disk.
        if (dwldsPath.exists()) {

            showPdf(dwldsPath.getAbsolutePath());
        }


    }


    /**
     * Finds the MIME type from the file extension ("pdf" gives application/pdf). It wraps the file
     * in a FileProvider content URI under the authority packageName + ".fileprovider" and starts
     * ACTION_VIEW with read permission. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
     * started from the application context.
     */
    public static void showPdf(String path) {

        try {

            String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase();


            File file = new File(path);

            MimeTypeMap mime = MimeTypeMap.getSingleton();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String mimeType = mime.getMimeTypeFromExtension(extension);


            Uri data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", data,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, mimeType);


            // If no installed app handles the type, the inner catch shows two toasts. Failures
            // before that, such as FileProvider rejecting the path, reach the outer catch.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The super call skips this class's WebView-history handling, so Up leaves the
                // receipt screen immediately.
                super.onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first moves through pages inside the WebView before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private void emailFeeReceipt() {


        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Sends only when an active network is available and connected; otherwise a toast is shown
        // and nothing is posted.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            sendReceiptEmail();

        } else {

            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();


        }
    }

    private void sendReceiptEmail() {


        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The body carries the transaction ID, a PDF file name built from it, the captured base64
        // PDF and the school API key.
        Map<String, String> postBody = new HashMap<>();
        postBody.put("MCBTransactionID", transactionId);
        postBody.put("FileName", transactionId + ".pdf");
        postBody.put("FileBytes", base64String);
        postBody.put("apikey", Utility.getSchoolApiKey(mContext));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);


        Call<String> call = apiService.SendReceiptEmail(
                postBody
        );


        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }


                // The server's reply text is shown as-is in a dialog the user must close with OK.
                if (response != null && response.body() != null) {

                    String message = response.body();


                    // The dialog needs an activity context, so it uses myActivity wrapped in the
                    // dialog theme.
                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(new ContextThemeWrapper(myActivity,
                                    R.style.MyDialogTheme));
                    alertDialogBuilder
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {


                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // A response without a body gets the same generic alert as a network failure.
                    Utility.showAlertDialog(myActivity);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        String lastFeeChartUseridKey = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", lastFeeChartUseridKey);
        // Logs a receipt page view with the stored user name each time the screen resumes.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTION_RECEIPT", bundle);
    }


    @Override
    protected void onStop() {

        // Dismisses the sending dialog before stopping, so it isn't left attached while the
        // activity is in the background.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (myActivity == this) {
            myActivity = null;
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            mProgress = null;
        }
        super.onDestroy();
    }
}
