/*
 * Shows one event's heading, class and single attached file, and can share the event as plain
 * text. onCreate reads className, eventName, createdDate, filepath and DisplayFileName from the
 * intent extras and asks BaseActivity for permissions on API 23 and up. getFileDetails then turns
 * the path into at most one FilePathModelClass entry in the static mFilePathList and binds it to a
 * DetailAdapter. The player and views that each entry holds are paused in onPause and released in
 * onDestroy, which also empties the list. The back key finishes the screen with result code 565,
 * and onResume logs an analytics page event.
 */
package com.dalbenia.kbschool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class DetailEventActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance, and it is cleared both at the start of
     * getFileDetails and in onDestroy.
     */
    public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    ExpandedListViewCustom mListViewFilePath;
    TextView mHeadingText, mClassText;

    private String className;
    private String eventName;
    private String createdDate;
    private String filepath;
    private Typeface fontMuseo;
    private String displayFileName = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);

        getSupportActionBar().setTitle("Event Calendar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Runs before the extras are read so the heading and class views exist when their text is
        // set below.
        setUpIds();

        Bundle extras = getIntent().getExtras();
        className = extras.getString("className");
        eventName = extras.getString("eventName");
        createdDate = extras.getString("createdDate");
        filepath = extras.getString("filepath");
        displayFileName = extras.getString("DisplayFileName");
        String id = extras.getString("id");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        getFileDetails();
        // fromHtml lets markup in the event and class names render as formatted text.
        mHeadingText.setText(Utility.fromHtml(eventName));
        mClassText.setText(Utility.fromHtml(className));

    }

    private void setUpIds() {
        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
        mClassText = (TextView) findViewById(R.id.event_class);
        mHeadingText.setTypeface(fontMuseo);
        mClassText.setTypeface(fontMuseo);
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
    }

    /**
     * Builds at most one entry, because the extras carry a single path.
     */
    public void getFileDetails() {
        String fileName;
        mFilePathList.clear();
        if (filepath != null && filepath.trim().length() > 0) {
            // For example "uploads\events\Annual Day.pdf" becomes
            // "uploads/events/Annual%20Day.pdf", and the file name taken after the last slash is
            // "Annual%20Day.pdf".
            filepath = filepath.replace("\\", "/");
            filepath = filepath.replace(" ","%20");
            // With no slash lastIndexOf returns -1, so substring(0) keeps the whole path as the
            // file name.
            int position = filepath.lastIndexOf("/");
            fileName = filepath.substring(position + 1);
            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filepath);
            fpmc.setDisplayFileName(displayFileName);
            mFilePathList.add(fpmc);
        }
        // With no path the list view gets no adapter and shows nothing.
        if (mFilePathList.size() > 0) {
            DetailAdapter detailAdapter = new DetailAdapter(this, this,
                    mFilePathList, "EventCalendar");
            mListViewFilePath.setAdapter(detailAdapter);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key-down is handled, and any other key returns false without reaching
        // super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            // The caller gets result code 565 with an empty intent, and the left_in/right_out
            // animation replaces the default exit transition.
            setResult(565, intent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up button acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_share) {
            try {
                // The store link is the playstore_url string with this app's package name
                // appended.
                String url = getResources().getString(
                        R.string.playstore_url)
                        + getApplicationContext().getPackageName();
                // The text holds the app tagline, class, created date, event name, the already
                // %20-encoded file path and the store link, one per line.
                String filepathShare = "\n" + "Using EduConnect :Greenfield Academy Parent Portal Mobile App\n" +
                        className + "\n" + createdDate + "\n" + eventName +
                        "\n" + filepath + "\n" + "app available at" + "\n" + url;

                Intent shareIntent = new Intent(
                        Intent.ACTION_SEND);
                shareIntent
                        .putExtra(Intent.EXTRA_TEXT, filepathShare);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Using EduConnect :Greenfield Academy Parent Portal Mobile App ");
                startActivity(Intent.createChooser(shareIntent,
                        "Share via..."));
            } catch (Exception ex) {
                // Any failure building or starting the share chooser is only printed.
                ex.printStackTrace();
            }
        }

        // Reached after a share as well, so super also sees the share item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Videos are reset before super.onPause so playback stops while the screen is hidden.
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseVideos();
        // Cleared after releasing the players, because the static list would otherwise keep these
        // entries and their views after the activity is gone.
        mFilePathList.clear();
        super.onDestroy();
    }

    /**
     * Stops playback but keeps the player, then shows the download icon and image again and hides
     * both video views, but only for entries that have a player attached.
     */
    private void resetVideos() {
        for (FilePathModelClass filePath : mFilePathList) {
            if (filePath.getPlayerView() != null && filePath.getPlayerView().getPlayer() != null) {
                filePath.getPlayerView().getPlayer().setPlayWhenReady(false);
                filePath.getDownloadImage().setVisibility(View.VISIBLE);
                filePath.getImage().setVisibility(View.VISIBLE);
                filePath.getVideoView().setVisibility(View.GONE);
                filePath.getPlayerView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same view reset as resetVideos, but release frees the player, so it cannot be played again.
     */
    private void releaseVideos() {
        for (FilePathModelClass filePath : mFilePathList) {
            if (filePath.getPlayerView() != null && filePath.getPlayerView().getPlayer() != null) {
                filePath.getPlayerView().getPlayer().release();
                filePath.getDownloadImage().setVisibility(View.VISIBLE);
                filePath.getImage().setVisibility(View.VISIBLE);
                filePath.getVideoView().setVisibility(View.GONE);
                filePath.getPlayerView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user name defaults to "" when none is stored, and the event is logged on every
        // resume.
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String mMailId = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", mMailId);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_DETAIL_EVENT", params);

    }
}
