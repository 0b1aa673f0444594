/*
 * Shows one image in a TouchImageView, downloaded from the URL passed in the "ImagePath" extra. A
 * blank path or the literal "null" shows the bundled noimage drawable instead. Otherwise
 * getBitmapFromURL runs an AsyncTask that shows the progress dialog, downloads and decodes the
 * stream in the background, and hands the bitmap to the view on the main thread. onResume logs a
 * page event and onStop dismisses the dialog if it is still open.
 */
package com.dalbenia.kbschool.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TouchImageView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageZoomInAndOutActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in_and_out);

        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        imageView = (TouchImageView) findViewById(R.id.imageView);

        // getExtras() must be non-null; a missing key yields the "" default and falls through to
        // the placeholder image.
        String path = getIntent().getExtras().getString("ImagePath","");

        if (path != null && path.length()>0 && !path.equalsIgnoreCase("null")){
            getBitmapFromURL(path);
        }else {
            imageView.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getBitmapFromURL(final String src) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute, which the AsyncTask runs after
            // the background work completes.
            Bitmap myBitmap;

            //b4
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mProgressbar!=null && !mProgressbar.isShowing()){
                    mProgressbar.show();
                }
            }
            //interm
            @Override
            protected Void doInBackground(Void... params) {
                HttpURLConnection connection = null;
                // An IOException anywhere in the download is swallowed, leaving myBitmap null.
                try {
                    URL url = new URL(src);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // The inner finally closes the stream even if decoding throws, and the outer
                    // finally disconnects whether or not the request succeeded.
                    try {
                        // decodeStream returns null when the bytes are not a decodable image.
                        myBitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                } catch (IOException e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }
            //after
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (mProgressbar!=null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }

                // A null bitmap, from a failed download or decode, leaves the view with no image
                // rather than the noimage placeholder.
                imageView.setImageBitmap(myBitmap);
            }
        };
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follows the same analytics pattern as the other screens: the stored user name, or an
        // empty string when absent, is sent with the page event.
        SharedPreferences sharedpreferences = getSharedPreferences("", MODE_PRIVATE);
        String userNameValue = sharedpreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name",userNameValue);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_IMAGE_ZOOM_IN_ZOOM_OUT", params);
    }

    @Override
    protected void onStop() {
        if (mProgressbar!=null&& mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
