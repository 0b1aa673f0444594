/*
 * Shows a PDF from the URL extra. The file is fetched to the cache folder in the background, then
 * each page is drawn with PdfRenderer into an ImageView, one under the other. For learning
 * resources, onDestroy records a file-view log like the other file viewers.
 */
package com.dalbenia.kbschool.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PdfViewActivity extends AppCompatActivity {

    private LinearLayout pagesLayout;
    private TransparentProgressDialog mProgressbar;
    /**
     * Stays "" if the extra is missing; the download then fails and the screen shows the
     * invalid-PDF toast.
     */
    private String url = "";
    /**
     * The four learning fields are read only when IsLearning is true; otherwise they keep their
     * defaults and onDestroy sends nothing.
     */
    private boolean isLearning;
    private String subjectGUID = "";
    private int chapterId;
    private int topicId;
    private int resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("URL", "");
        isLearning = bundle.getBoolean("IsLearning", false);
        if (isLearning) {
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterId = bundle.getInt("ChapterId", 0);
            topicId = bundle.getInt("TopicId", 0);
            resourceId = bundle.getInt("ResourceId", 0);
        }

        getSupportActionBar().setTitle(bundle.getString("Title", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagesLayout = findViewById(R.id.ll_pdf_pages);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // The download runs on a background thread, and the pages are drawn in onPostExecute on
        // the main thread.
        new LoadPdfAsync().execute(url);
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
    protected void onDestroy() {
        if (isLearning) {
            // Runs whenever the screen is destroyed, whether or not the PDF loaded.
            Utility.saveFileViewLog(getApplicationContext(), subjectGUID, chapterId, topicId, resourceId, 1);
        }
        super.onDestroy();
    }

    /**
     * Copies the PDF to the cache folder and hands the file to onPostExecute, or null on failure.
     */
    class LoadPdfAsync extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected File doInBackground(String... urls) {
            try {
                // The name in the cache folder is fixed, so each load overwrites the previous
                // copy.
                File file = new File(getCacheDir(), "view.pdf");
                try (InputStream input = new URL(urls[0]).openStream();
                     OutputStream output = new FileOutputStream(file)) {
                    // Copies 4 KB at a time until read returns -1. Try-with-resources closes both
                    // streams, even on failure, before the file is returned.
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null file fails in ParcelFileDescriptor.open and lands in the same catch, so the
            // toast covers failed downloads as well as unreadable files.
            try {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Each page is scaled to the screen width with its aspect ratio kept, using
                    // integer division. For example, width 1080 and a 612 by 792 page give 1080 *
                    // 792 / 612 = 1397 pixels high.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // Areas the page does not paint would stay transparent unless the bitmap is
                    // filled first.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next one opens.
                    page.close();
                    ImageView pageView = new ImageView(PdfViewActivity.this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pagesLayout.addView(pageView);
                }
                // The renderer owns the file descriptor and closes it here. If an exception stops
                // the loop, the pages already added stay on screen.
                renderer.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PdfViewActivity.this, "Not a valid PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
