/*
 * Streams an audio URL with MediaPlayer and can save it to a download folder. setupUI reads the
 * title and URL, wires the close, play, pause and seek controls, and starts async preparation;
 * onPrepared sets the prepared flag and starts playback. startPlayer and the UpdateTime runnable
 * move the SeekBar every 100 ms while audio plays. The menu offers a download only when downloads
 * are allowed and the file is not already on disk. DownloadFileAsync copies the URL into that
 * folder in the background and then refreshes the menu item. Leaving the screen releases the
 * player and, for learning content, logs a view.
 */
package com.dalbenia.kbschool.activity;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class LearningAudioActivity extends AppCompatActivity {

    private MediaPlayer mPlayer;
    /**
     * Set only in onPrepared. It gates play and pause, because MediaPlayer throws
     * IllegalStateException on start or pause before preparation.
     */
    private boolean mPrepared;
    private ImageView mPlayAudio, mPauseAudio;
    private ImageView mCloseAudio;

    private TextView mAudioFileName;
    private SeekBar mSBar;
    /**
     * All three are in milliseconds. oTime works as a one-shot flag so the SeekBar maximum is set
     * from the duration only on the first start; sTime is the current position and eTime the
     * duration.
     */
    private int oTime = 0, sTime = 0, eTime = 0;
    /**
     * The Handler is created with the activity on the main thread, so UpdateTime runs there and
     * may touch the SeekBar.
     */
    private Handler hdlr = new Handler();
    private TransparentProgressDialog mProgressbar;
    private MenuItem downloadItem;

    private int chapterId;
    private int topicId;
    private int resourceId;
    private String subjectGUID = "";
    /**
     * Only when true are the subject, chapter, topic and resource ids read, and only then is a
     * view log saved in onDestroy.
     */
    private boolean isLearning;
    private boolean allowDownload;

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; getExtras() returns null otherwise and this line throws.
        isLearning = extras.getBoolean("IsLearning", false);
        allowDownload = extras.getBoolean("AllowDownload", false);
        if (isLearning) {
            subjectGUID = extras.getString("SubjectGUID", "");
            chapterId = extras.getInt("ChapterId", 0);
            topicId = extras.getInt("TopicId", 0);
            resourceId = extras.getInt("ResourceId", 0);
        }
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        setupUI();
    }

    private void setupUI() {
        mAudioFileName = (TextView) findViewById(R.id.txv_file_name);
        mPlayAudio = (ImageView) findViewById(R.id.btn_play);
        mPauseAudio = (ImageView) findViewById(R.id.btn_pause);
        mCloseAudio = (ImageView) findViewById(R.id.img_close);
        mSBar = (SeekBar) findViewById(R.id.sbar);
        mCloseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After close, mPlayer is null, so later close, play or pause taps are ignored.
                if (mPlayer == null) {
                    return;
                }
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        });
        mPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayer();
            }
        });
        mPauseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pause tap is ignored before preparation finishes or after the player has been
                // closed.
                if (mPlayer == null || !mPrepared) {
                    return;
                }
                mPlayer.pause();
                mPauseAudio.setVisibility(View.GONE);
                mPlayAudio.setVisibility(View.VISIBLE);
            }
        });
        mSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek applies only while playing. After a drag while paused, the next
                // startPlayer resets the bar to the player's real position.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        String title = getIntent().getStringExtra("Title");
        // The same URL is used as the data source and, through its last path segment, as the
        // download file name.
        url = getIntent().getStringExtra("URL");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAudioFileName.setText(title);

        // If setDataSource throws, the player is never prepared, so the play and pause taps return
        // early.
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            // prepareAsync() buffers a remote URL off the main thread and playback starts once the
            // player is prepared; a failure leaves the screen idle.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    startPlayer();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayer() {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        mPlayer.start();

        eTime = mPlayer.getDuration();
        sTime = mPlayer.getCurrentPosition();

        // For a 180000 ms track, the SeekBar maximum becomes 180000, so each progress unit is one
        // millisecond.
        if (oTime == 0) {
            mSBar.setMax(eTime);
            oTime = 1;
        }
        mSBar.setProgress(sTime);
        // Each start begins a new polling chain; pausing ends it, because UpdateTime stops
        // reposting once isPlaying is false.
        hdlr.postDelayed(UpdateTime, 100);
        mPauseAudio.setVisibility(View.VISIBLE);
        mPlayAudio.setVisibility(View.GONE);
    }

    private Runnable UpdateTime = new Runnable() {
        public void run() {
            // The loop stops itself when playback ends or the player is released or nulled;
            // onDestroy also removes any pending tick.
            if (mPlayer != null && mPlayer.isPlaying()) {
                sTime = mPlayer.getCurrentPosition();
                mSBar.setProgress(sTime);
                hdlr.postDelayed(this, 100);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through onBackPressed so the player is stopped and released the
            // same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Setting mPlayer to null here makes onDestroy skip a second release.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hdlr.removeCallbacks(UpdateTime);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (isLearning) {
            // onDestroy also runs when the activity is recreated on a configuration change, so a
            // log is saved each time that happens as well.
            Utility.saveFileViewLog(getApplicationContext(), subjectGUID, chapterId, topicId, resourceId, 1);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_share_main, menu);
        downloadItem = menu.findItem(R.id.action_download);
        MenuItem share = menu.findItem(R.id.action_share);
        share.setVisible(false);
        if (downloadItem != null) {
            if (allowDownload) {
                // The file name is the text after the last '/', so a path ending in
                // "audio/lesson1.mp3" gives "lesson1.mp3"; a URL with no '/' is used whole.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                // This path matches the one DownloadFileAsync writes to, so an existing file hides
                // the download action.
                File downloadFile = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + fileName);
                if (downloadFile.exists()) {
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

    public boolean download(MenuItem item) {
        downloadFile();
        return true;
    }

    public void download(View v) {
        downloadFile();
    }

    public void downloadFile() {
        if (Utility.hasNetworkConnection(getApplicationContext())) {
            // Each call starts a new task, and repeated taps queue further downloads of the same
            // URL.
            new DownloadFileAsync(url).execute();
        } else {
            Utility.showInfoDialog(LearningAudioActivity.this, "Please check your internet connection");
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private String imageUrl;

        public DownloadFileAsync(String url) {
            this.imageUrl = url;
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
            File outFile = null;

            try {

                URL url = new URL(imageUrl);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();

                // The folder is created on first use, before the output file is opened inside it.
                File downloads = new File(Utility.getDownloadStorageDir(LearningAudioActivity.this.getApplicationContext()) + "/MyClassBoard/");
                if (!downloads.exists()) {
                    downloads.mkdirs();
                }
                String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = null;
                try {
                    outFile = new File(downloads + "/" + fileName);
                    output = new FileOutputStream(outFile);

                    // The copy runs in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // progress percentage, computed but not reported
                        long progress = (total * 100) / lenghtOfFile;

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } finally {
                    // The finally block passes both streams to Utility.closeQuietly whether the
                    // copy finished or threw.
                    Utility.closeQuietly(output);
                    Utility.closeQuietly(input);
                }
                // A non-null path is the success signal that onPostExecute receives as json.
                return outFile.getAbsolutePath();

            } catch (FileNotFoundException fne) {
                fne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only on failure: a partially written file is removed and null is returned.
            if (outFile != null) {
                outFile.delete();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String json) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            // The action's visibility is recomputed from disk rather than from the result, so a
            // failed download whose partial file was deleted leaves the action visible.
            File downloadFile = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + fileName);
            // downloadItem is assumed to be non-null because the menu was created.
            if (downloadFile.exists()) {
                downloadItem.setVisible(false);
            } else {
                downloadItem.setVisible(true);
            }
            // json is either the saved file's path or null, and this check picks the success or
            // failure message.
            if (json == null) {
                Utility.showInfoDialog(LearningAudioActivity.this, "Download failed");
            } else {
                Utility.showInfoDialog(LearningAudioActivity.this, "Downloaded to " + downloadFile.getAbsolutePath());
            }
        }
    }

    /**
     * The share item is hidden in onCreateOptionsMenu, and this handler only reports the event as
     * consumed.
     */
    public boolean share(MenuItem item) {
        return true;
    }
}
