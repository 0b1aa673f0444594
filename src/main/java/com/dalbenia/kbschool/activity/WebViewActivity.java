/*
 * Hosts a WebView for the single URL passed in the launching Intent, themed by
 * Constants.setAppTheme. A WebViewClient shows the shared progress dialog when each page starts
 * and hides it when the page finishes, so the dialog follows navigation inside the view. When the
 * download flag is set, a DownloadListener passes the file's URL and MIME type to downloadFile,
 * which queues it with the system DownloadManager. The action bar's up arrow is routed through
 * onBackPressed, so it steps through page history the same way the back key does.
 */
package com.dalbenia.kbschool.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

/**
 * Shows the page at the URL extra, titled with the Title extra. Links open inside the page; back
 * goes back through the page history first. With isDownload set, a file the page hands over
 * (e.g. a PDF report, which a WebView cannot show) is saved to Downloads under the name in
 * download_path.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    /**
     * One dialog is shared by page loads, downloads and onDestroy, and every path checks isShowing
     * before dismissing, so repeated start and finish callbacks do no harm.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Used twice: as the action bar title and as the title of the DownloadManager notification.
     */
    private String mTitle;
    /**
     * Base file name without an extension; downloadFile appends the extension.
     */
    private String mDownloadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String url = getIntent().getStringExtra("URL");
        mTitle = getIntent().getStringExtra("Title");
        boolean isDownload = getIntent().getBooleanExtra("isDownload", false);
        mDownloadPath = getIntent().getStringExtra("download_path");

        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage let script-driven pages run. The two viewport settings open
        // the page zoomed out to the screen width, and zoom works by pinch only, with no on-screen
        // buttons.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects can fire onPageStarted again while the dialog is already up, so it is
                // shown only once, and never on an activity that is already closing.
                if (!isFinishing() && !mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });

        // The listener is set only when the flag is on, so only then does a link that returns a
        // file reach downloadFile.
        if (isDownload) {
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // The navigation that turned into a download may have left the spinner up, so
                    // it is cleared before the file is queued.
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    downloadFile(url, mimeType);
                }
            });
        }

        // With no URL extra the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    // Saves the file with DownloadManager as Downloads/<download_path>.<extension of its type>
    private void downloadFile(String url, String mimeType) {
        // For example, "application/pdf" maps to "pdf", so a download_path of "Report" becomes
        // Downloads/Report.pdf; a type that MimeTypeMap does not know also falls back to "pdf".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = "pdf";
        }
        String fileName = mDownloadPath + "." + extension;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setTitle(mTitle);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // After enqueue the system service does the transfer, so it carries on if this activity
        // closes; progress and completion appear as a notification.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(getApplicationContext(), "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sending the up arrow through onBackPressed makes it step back through page history
            // before it leaves the activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is true only while the WebView has earlier history entries; on the first page,
        // back finishes the activity as usual.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction keeps it from outliving the activity's window.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }
}
