/*
 * Displays a remote file in a WebView and can save a copy to device storage. onCreate reads the
 * title, URL and flags from the intent, loads image URLs directly and routes other files through
 * the Google Docs viewer. The options menu offers a download only when AllowDownload is set and
 * the file is not already in the MyClassBoard download folder. The download handlers start
 * DownloadFileAsync, which streams the URL into that folder in the background and then updates the
 * menu item and reports the path. For learning resources, onDestroy records a file-view log.
 */
package com.dalbenia.kbschool.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class ViewFileFromUrlActivity extends AppCompatActivity {

    private static final String TAG = ViewFileFromUrlActivity.class.getName();
    private WebView webView;
    private String url = "";
    private MenuItem downloadItem;
    private TransparentProgressDialog mProgressbar;
    /**
     * Only when this flag is set does onCreate read the subject and resource ids below, and only
     * then does onDestroy use them.
     */
    private boolean isLearning;
    private String subjectGUID = "";
    private int chapterId;
    private int topicId;
    private int resourceId;
    private boolean allowDownload;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("URL");
        Bundle bundle = getIntent().getExtras();
        isLearning = bundle.getBoolean("IsLearning", false);
        allowDownload = bundle.getBoolean("AllowDownload", false);

        if (isLearning) {
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterId = bundle.getInt("ChapterId", 0);
            topicId = bundle.getInt("TopicId", 0);
            resourceId = bundle.getInt("ResourceId", 0);
        }

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // A scale of 1, together with overview mode and a wide viewport, makes the page open
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The extension is taken after the last '.' of the final path segment and lowercased. For
        // example, a URL ending in /notes/Photo.JPG yields "jpg", which loads directly only if
        // Constants.imageExtensions lists it.
        Filename filename = new Filename(url, '/', '.');
        String extension = filename.extension().toLowerCase();
        if (Arrays.asList(Constants.imageExtensions).contains(extension)) {
            webView.loadUrl(url);
        } else { // Not an image file so try loading file from gdocs viewer
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is routed through onBackPressed so it also steps back through
                // WebView history first.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own page history and closes the activity only when there
        // is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (isLearning) {
            // The view is logged once, when the screen is destroyed, with the ids read in
            // onCreate.
            Utility.saveFileViewLog(getApplicationContext(), subjectGUID, chapterId, topicId, resourceId, 1);
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_share_main, menu);
        downloadItem = menu.findItem(R.id.action_download);
        MenuItem share_item = menu.findItem(R.id.action_share);
        // The share action is always hidden, whatever the flags.
        share_item.setVisible(false);
        if (downloadItem != null) {
            if (allowDownload) {
                // The local name is the text after the last slash; for example, ".../docs/a.pdf"
                // becomes "a.pdf". DownloadFileAsync builds the same path, so the two must stay in
                // step for this existence check to match the saved file.
                String filenameWithExtension = url.substring(url.lastIndexOf("/") + 1);
                File outputFile = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + filenameWithExtension);

                if (outputFile.exists()) {
                    downloadItem.setVisible(false);
                } else {
                    downloadItem.setVisible(true);
                }
            } else {
                downloadItem.setVisible(false);
            }
        }
        return true;
    }

    /**
     * Both download overloads start the same download; returning true marks the menu event as
     * handled.
     */
    public boolean download(MenuItem item) {
        downloadFile();
        return true;
    }

    public void download(View view) {
        downloadFile();
    }

    public void downloadFile() {
        if (Utility.hasNetworkConnection(getApplicationContext())) {
            // A new task is created on each call; the URL goes in through the constructor, not
            // through execute's arguments.
            new DownloadFileAsync(url).execute();
        } else {
            Utility.showInfoDialog(this, "Please check your internet connection");
        }
    }

    public boolean share(MenuItem item) {
        return true;
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        private String imageUrl;

        public DownloadFileAsync(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                try {
                    URL url = new URL(imageUrl);
                    // This connection is used for the content length, while the bytes themselves
                    // are read through url.openStream(), which opens a second connection.
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    int lenghtOfFile = conexion.getContentLength();

                    File targetFolder = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/");
                    if (!targetFolder.exists()) {
                        // mkdirs creates any missing parent folders so the FileOutputStream below
                        // can open its target.
                        targetFolder.mkdirs();
                    }
                    String filenameWithExtension = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

                    File partFile = new File(targetFolder + "/" + filenameWithExtension);
                    boolean completed = false;
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        input = new BufferedInputStream(url.openStream());
                        output = new FileOutputStream(partFile);

                        // The copy moves at most 1024 bytes per read and writes only the count
                        // actually read, so a short final read does not add stray bytes.
                        byte data[] = new byte[1024];

                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            long progress = (total * 100) / lenghtOfFile;
                            output.write(data, 0, count);
                        }

                        output.flush();
                        output.close();
                        input.close();
                        completed = true;
                    } finally {
                        Utility.closeQuietly(output);
                        Utility.closeQuietly(input);
                        if (conexion instanceof HttpURLConnection) {
                            ((HttpURLConnection) conexion).disconnect();
                        }
                        if (!completed) {
                            partFile.delete();
                        }
                    }
                    return partFile.getAbsolutePath();
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            String filenameWithExtension = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            File outputFile = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + filenameWithExtension);
            // The menu item's visibility follows whether the file now exists on disk, so it stays
            // visible if nothing was saved.
            if (outputFile.exists()) {
                downloadItem.setVisible(false);
            } else {
                downloadItem.setVisible(true);
            }

            if (result != null) {
                Utility.showInfoDialog(ViewFileFromUrlActivity.this, "Downloaded to " + outputFile.getAbsolutePath());
            } else {
                Utility.showInfoDialog(ViewFileFromUrlActivity.this, "Download failed. Please try again.");
            }
        }
    }
}
