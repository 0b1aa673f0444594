/*
 * Lists a folder's attachments as rows, each shown as a video card, an image card or a generic
 * file card, chosen by the extension of the entry's URL. getView stores each row's position in the
 * tags of its clickable views and writes the card's views back into the FilePathModelClass entry,
 * so later clicks, the download task and the play handler can find and update those views. A tap
 * goes to downloadFiles, which opens a stored copy or, when there is none, starts
 * DownloadFileAsync into the storage directory under SchoolDocs/<folder>. An epub opens in
 * FolioReader, audio plays in a dialog built once in the constructor, and other files go to
 * showPdf, which hands them to another app. The audio dialog, mPlayer, the time fields and the
 * Handler are shared by every row, while video plays inline in ExoPlayer views that a new play tap
 * stops before it starts its own.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.ConvolutionMatrix;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailAdapter extends BaseAdapter {

    public static final String TAG = DetailAdapter.class.getName();
    Activity activity;
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Replaced by the constructor's list. Its entries also hold the views that getView binds to
     * them, which the play handler, downloadFiles and the download task read back.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * Subfolder under SchoolDocs where every file of this list is looked for and saved.
     */
    String from;
    /**
     * Position from the latest getView call, copied into the clickable views' tags as the index
     * that downloadFiles and the play handler parse.
     */
    int pos;
    /**
     * Player for the audio dialog. downloadFiles creates a new one for each opened file, and it is
     * set back to null when the dialog is closed or a prepare fails.
     */
    private MediaPlayer mPlayer;
    private Dialog mAudioPlayDialog;
    private ImageView mCloseAudio;
    private ImageView mPlayAudio;
    private ImageView mPauseAudio;
    private SeekBar mSBar;
    /**
     * eTime is the duration and sTime the current position, both in milliseconds as MediaPlayer
     * reports them. oTime is a 0/1 flag that lets startPlayer set the seek bar maximum only once
     * per file.
     */
    private int oTime = 0, sTime = 0, eTime = 0;
    private TextView mAudioFileName;
    /**
     * Posts UpdateTime on the looper of the thread that built the adapter, refreshing the seek bar
     * every 100 ms while audio plays.
     */
    private Handler hdlr = new Handler();

    /**
     * Caches a row's views after one round of findViewById lookups and is stored as the row's tag,
     * so recycled rows skip the lookups.
     */
    public static class ViewHolder {

        CardView mFileCV, mImgCV, mVideoCV;
        ImageView mFileDownload, mFileIcon, mImg, mImgDownload, mVideoImg, mPlay;
        ProgressBar mFilePB, mImgPB;
        TextView mFileName;

        VideoView mVV;

        SimpleExoPlayerView simpleExoPlayerView;


    }

    /**
     * The audio dialog is built here, once, from the activity, so every audio file opened from
     * this list reuses the same dialog and controls.
     */
    public DetailAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> filePathModelClassList, String folderName) {

        this.mContext = context;
        this.activity = activity;
        this.from = folderName;
        this.mFilePathList = filePathModelClassList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        createAudioDialog();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (mFilePathList == null)
            return 0;
        else
            return mFilePathList.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates or reuses a row, picks one of three cards from the URL's extension and records that
     * card's views in the model entry. Clicks later use the position stored in the tags to reach
     * the same entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DetailAdapter.ViewHolder lViewHolder;
        // Stored before the tags below are written from it.
        pos = position;

        // Listeners are attached only when a row is first inflated. Because they read the position
        // from the clicked view's tag when the click happens, a recycled row's listeners follow
        // the position written further down.
        if (convertView == null) {
            lViewHolder = new DetailAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_detail_diary,
                    null);

            lViewHolder.mFileCV = (CardView) convertView.findViewById(R.id.cv_files);
            lViewHolder.mImgCV = (CardView) convertView.findViewById(R.id.cv_images);
            lViewHolder.mVideoCV = (CardView) convertView.findViewById(R.id.cv_videos);
            lViewHolder.mFileIcon = (ImageView) convertView.findViewById(R.id.img_file_icon);
            lViewHolder.mFileDownload = (ImageView) convertView.findViewById(R.id.img_file_download);
            lViewHolder.mImg = (ImageView) convertView.findViewById(R.id.img);
            lViewHolder.mImgDownload = (ImageView) convertView.findViewById(R.id.img_download);
            lViewHolder.mVideoImg = (ImageView) convertView.findViewById(R.id.img_video);
            lViewHolder.mPlay = (ImageView) convertView.findViewById(R.id.img_play);
            lViewHolder.mFilePB = (ProgressBar) convertView.findViewById(R.id.pb_file);
            lViewHolder.mImgPB = (ProgressBar) convertView.findViewById(R.id.pb_img);
            lViewHolder.mFileName = (TextView) convertView.findViewById(R.id.txv_file_name);
            lViewHolder.mVV = (VideoView) convertView.findViewById(R.id.vv);

            lViewHolder.simpleExoPlayerView = (SimpleExoPlayerView) convertView.findViewById(R.id.exoplayer);

            // The image card, the image download icon, the file card and the file download icon
            // all lead to downloadFiles, which opens a stored copy or starts a download.
            lViewHolder.mImgCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });

            lViewHolder.mFileDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });

            lViewHolder.mImgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });

            lViewHolder.mFileCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });


            // Only one row plays video at a time. Every entry with a player view has its player
            // stopped, released and detached and its thumbnail and play icon shown again, before
            // the tapped row gets a fresh player.
            lViewHolder.mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (FilePathModelClass filePathModelClass : mFilePathList) {
                        // getView sets a player view only on entries in the video branch, so
                        // entries for image and file rows are passed over here.
                        if (filePathModelClass.getPlayerView() != null) {

                            if (filePathModelClass.getPlayerView().getPlayer() != null) {
                                filePathModelClass.getPlayerView().getPlayer().stop();
                                if (filePathModelClass.getPlayerView().getPlayer() instanceof ExoPlayer) {
                                    ((ExoPlayer) filePathModelClass.getPlayerView().getPlayer()).release();
                                    filePathModelClass.getPlayerView().setPlayer(null);
                                }
                            }
                            filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getImage().setVisibility(View.VISIBLE);
                            filePathModelClass.getVideoView().setVisibility(View.GONE);
                            filePathModelClass.getPlayerView().setVisibility(View.GONE);
                        }
                    }


                    // The tag is the position that getView wrote, for example 3 for the fourth
                    // row, parsed back from its string form.
                    int position_A = Integer.parseInt(v.getTag().toString().trim());
                    FilePathModelClass filePathModelClass = mFilePathList.get(position_A);
                    String mFilePath_A = filePathModelClass.getFilePath();
                    filePathModelClass.getDownloadImage().setVisibility(View.GONE);
                    filePathModelClass.getImage().setVisibility(View.GONE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                    filePathModelClass.getPlayerView().setVisibility(View.VISIBLE);

                    // An adaptive track selection factory feeds the DefaultTrackSelector that the
                    // player factory receives.
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    ExoTrackSelection.Factory videoTrackSelectionFactory =
                            new AdaptiveTrackSelection.Factory();

                    DefaultTrackSelector selector = new DefaultTrackSelector(videoTrackSelectionFactory);
                    // A new player is built on every tap; the ones stopped above are released first.
                    SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, selector);

                    // Nothing is prepared without a path, and the player view stays visible with
                    // no player attached.
                    if (mFilePath_A != null) {
                        // The remote URI is streamed directly, not the downloaded copy.
                        // DefaultDataSourceFactory picks an HTTP or local source from the URI
                        // scheme.
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "DocViewer"));
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        Uri videoURI = Uri.parse(mFilePath_A);
                        ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
                        filePathModelClass.getPlayerView().setPlayer(player);
                        player.prepare(mediaSource);
                        // REPEAT_MODE_ONE loops the clip until another play tap stops it.
                        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
                        player.setPlayWhenReady(true);
                    }
                }
            });

            // The holder rides on the row, so the branch below can recover it when the row is
            // recycled.
            convertView.setTag(lViewHolder);
        } else {
            lViewHolder = (DetailAdapter.ViewHolder) convertView.getTag();

        }

        // Rewritten on every call, because a recycled row still carries the position of whatever
        // entry it last showed.
        lViewHolder.mImgCV.setTag(pos);
        lViewHolder.mFileDownload.setTag(pos);
        lViewHolder.mImgDownload.setTag(pos);
        lViewHolder.mFileCV.setTag(pos);
        lViewHolder.mPlay.setTag(pos);
        lViewHolder.mVV.setTag(pos);
        lViewHolder.mVideoCV.setTag(pos);

        // The extension is taken from the URL path and appended when the stored name has no dot,
        // so a name "Notice" with extension pdf becomes "Notice.pdf".
        final FilePathModelClass filePathModelClass = mFilePathList.get(position);
        String mFilePath = filePathModelClass.getFilePath();
        Filename filename = new Filename(mFilePath, '/', '.');
        String mExtention = filename.extension();
        String mFileName = filePathModelClass.getFileName();
        if(!mFileName.contains(".")){
            mFileName = mFileName + "." + mExtention;
        }
        // The stored copy lives in the directory from Utility at SchoolDocs/<folder>/<name>, the
        // same path that downloadFiles, showPdf and the download task build. Whether it exists
        // decides if a row shows as downloaded.
        final File file = new File(Utility.getStorageDir(mContext) + "/SchoolDocs/" + from + "/" + mFileName);

        // Cleared because a recycled row may still show another entry's picture. All three cards
        // are hidden next, so only the branch below turns one of them on.
        lViewHolder.mImg.setImageResource(android.R.color.transparent);
        lViewHolder.mFileIcon.setImageResource(android.R.color.transparent);

        lViewHolder.mFileCV.setVisibility(View.GONE);
        lViewHolder.mImgCV.setVisibility(View.GONE);

        lViewHolder.mVideoCV.setVisibility(View.GONE);


        // Video rows always show a thumbnail and a play button, whether or not a stored copy
        // exists. The entry keeps the play icon, thumbnail, VideoView and player view so the play
        // handler can switch between them.
        if (mExtention.equalsIgnoreCase("MP4") || mExtention.equalsIgnoreCase("M4V") || mExtention.equalsIgnoreCase("WMV") ||
                mExtention.equalsIgnoreCase("MOV") || mExtention.equalsIgnoreCase("WEBM") || mExtention.equalsIgnoreCase("MPG") ||
                mExtention.equalsIgnoreCase("MP2") || mExtention.equalsIgnoreCase("MPEG") || mExtention.equalsIgnoreCase("MPE") ||
                mExtention.equalsIgnoreCase("MPV") || mExtention.equalsIgnoreCase("OGG") || mExtention.equalsIgnoreCase("MKV")) {
            lViewHolder.mVideoCV.setVisibility(View.VISIBLE);
            filePathModelClass.setDownloadImage(lViewHolder.mPlay);
            filePathModelClass.setImage(lViewHolder.mVideoImg);
            filePathModelClass.setVideoView(lViewHolder.mVV);
            filePathModelClass.setPlayerView(lViewHolder.simpleExoPlayerView);
            lViewHolder.mVideoImg.setVisibility(View.VISIBLE);
            lViewHolder.mVV.setVisibility(View.GONE);
            lViewHolder.simpleExoPlayerView.setVisibility(View.GONE);
            lViewHolder.mPlay.setVisibility(View.VISIBLE);
            try {
                //Set the frame as 5th sec from the video (Bitmap)
                RequestOptions requestOptions = new RequestOptions().frame(5000000);
                // Glide takes the frame from the remote URL. Anything thrown while the request is
                // set up is printed, and the row keeps an empty thumbnail.
                Glide.with(mContext)
                        .load(mFilePath)
                        .apply(requestOptions)
                        .into(lViewHolder.mVideoImg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (mExtention.equalsIgnoreCase("png") || mExtention.equalsIgnoreCase("jpg") ||
                mExtention.equalsIgnoreCase("jpeg") || mExtention.equalsIgnoreCase("heic") ||
                mExtention.equalsIgnoreCase("heif")) {
            // A stored image is loaded from disk with the download icon hidden. Otherwise the
            // remote image is shown as a preview and the download icon stays visible.
            lViewHolder.mImgCV.setVisibility(View.VISIBLE);
            filePathModelClass.setpBar(lViewHolder.mImgPB);
            filePathModelClass.setDownloadImage(lViewHolder.mImgDownload);
            filePathModelClass.setImage(lViewHolder.mImg);
            if (file.exists()) {
                lViewHolder.mImgPB.setVisibility(View.GONE);
                lViewHolder.mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(file).into(lViewHolder.mImg);
            } else {
                lViewHolder.mImgPB.setVisibility(View.GONE);
                lViewHolder.mImgDownload.setVisibility(View.VISIBLE);
                final ViewHolder finalLViewHolder = lViewHolder;
                // The listener shows the download icon again once the remote image is ready.
                // Returning false in both callbacks leaves it to Glide to put the result or error
                // on the view.
                Glide.with(mContext).load(mFilePath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        finalLViewHolder.mImgDownload.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(lViewHolder.mImg);
            }
        } else {
            // Every other extension, including pdf, office, epub, audio and the video types
            // missing from the first list, gets the generic file card with a name label.
            lViewHolder.mFileCV.setVisibility(View.VISIBLE);
            filePathModelClass.setpBar(lViewHolder.mFilePB);
            filePathModelClass.setDownloadImage(lViewHolder.mFileDownload);
            filePathModelClass.setImage(lViewHolder.mFileIcon);
            // The display name is used unless it is null, empty or the literal text "null".
            // Otherwise the file name, with any appended extension, is shown.
            if(filePathModelClass.getDisplayFileName()!=null && !filePathModelClass.getDisplayFileName().equalsIgnoreCase("null") && filePathModelClass.getDisplayFileName().length() >0){
                lViewHolder.mFileName.setText(filePathModelClass.getDisplayFileName());
            }else {
                lViewHolder.mFileName.setText(mFileName);
            }
            // A downloaded file gets its type icon as the view background. An extension outside
            // these lists leaves the icon empty.
            if (file.exists()) {
                lViewHolder.mFilePB.setVisibility(View.GONE);
                lViewHolder.mFileDownload.setVisibility(View.GONE);
                if (mExtention.equalsIgnoreCase("pdf")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (mExtention.equalsIgnoreCase("epub")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.epub);
                } else if (mExtention.equalsIgnoreCase("xls") || mExtention.equalsIgnoreCase("xlsx")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.excel_icon);
                } else if (mExtention.equalsIgnoreCase("doc") || mExtention.equalsIgnoreCase("docx")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.doc_icon);
                } else if (mExtention.equalsIgnoreCase("ppt") || mExtention.equalsIgnoreCase("pptx")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (mExtention.equalsIgnoreCase("AVI") || mExtention.equalsIgnoreCase("M4P") || mExtention.equalsIgnoreCase("FLV") || mExtention.equalsIgnoreCase("3G2")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.video_icon);
                } else if (mExtention.equalsIgnoreCase("MP3") || mExtention.equalsIgnoreCase("WMA") || mExtention.equalsIgnoreCase("AAC") || mExtention.equalsIgnoreCase("WAV") || mExtention.equalsIgnoreCase("FLAC")) {
                    lViewHolder.mFileIcon.setBackgroundResource(R.drawable.audio_icon);
                }
            } else {
                // A file not yet downloaded gets the same type icon, but blurred and set as the
                // image bitmap. For an unknown extension the bitmap stays null and no icon is set.
                lViewHolder.mFilePB.setVisibility(View.GONE);
                lViewHolder.mFileDownload.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                if (mExtention.equalsIgnoreCase("pdf")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (mExtention.equalsIgnoreCase("epub")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (mExtention.equalsIgnoreCase("xls") || mExtention.equalsIgnoreCase("xlsx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (mExtention.equalsIgnoreCase("doc") || mExtention.equalsIgnoreCase("docx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (mExtention.equalsIgnoreCase("ppt") || mExtention.equalsIgnoreCase("pptx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (mExtention.equalsIgnoreCase("AVI") || mExtention.equalsIgnoreCase("M4P") || mExtention.equalsIgnoreCase("FLV") || mExtention.equalsIgnoreCase("3G2")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                } else if (mExtention.equalsIgnoreCase("MP3") || mExtention.equalsIgnoreCase("WMA") || mExtention.equalsIgnoreCase("AAC") || mExtention.equalsIgnoreCase("WAV") || mExtention.equalsIgnoreCase("FLAC")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_icon);
                }
                if (bitmap != null) {
                    lViewHolder.mFileIcon.setImageBitmap(applyGaussianBlur(bitmap));
                }
            }
        }
        return convertView;
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the close button or when preparing
     * a file fails. Play, pause and seek all act on the shared mPlayer.
     */
    private void createAudioDialog() {
        mAudioPlayDialog = new Dialog(activity);
        mAudioPlayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAudioPlayDialog.setContentView(R.layout.dialog_audio_play);
        mAudioPlayDialog.setCancelable(false);

        mAudioFileName = (TextView) mAudioPlayDialog.findViewById(R.id.txv_file_name);
        mPlayAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.btn_play);
        mPauseAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.btn_pause);
        mCloseAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.img_close);
        mSBar = (SeekBar) mAudioPlayDialog.findViewById(R.id.sbar);

        mCloseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A player that fails to prepare is released and the dialog dismissed, so mPlayer
                // is set whenever this button can be tapped.
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (mAudioPlayDialog != null && mAudioPlayDialog.isShowing()) {
                    mAudioPlayDialog.dismiss();
                }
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
                // After a pause UpdateTime stops posting itself, because it checks isPlaying.
                // startPlayer posts it again when playback resumes.
                mPlayer.pause();
                mPauseAudio.setVisibility(View.GONE);
                mPlayAudio.setVisibility(View.VISIBLE);
            }
        });


        // A seek happens only when the user lets go of the thumb, and only while audio is playing.
        // Progress is in milliseconds because the maximum is the duration.
        mSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Starts or resumes playback, moves the seek bar to the current position and starts the 100 ms
     * update loop. It is called after prepare in downloadFiles and by the play button.
     */
    private void startPlayer() {
        mPlayer.start();

        // For a three-minute file eTime is 180000, so the bar runs from 0 to 180000 and a position
        // of 45000 puts the thumb a quarter of the way along.
        eTime = mPlayer.getDuration();
        sTime = mPlayer.getCurrentPosition();

        // oTime makes setMax run once per opened file; downloadFiles resets it for each new file.
        if (oTime == 0) {
            mSBar.setMax(eTime);
            oTime = 1;
        }
        mSBar.setProgress(sTime);
        hdlr.postDelayed(UpdateTime, 100);

        mPauseAudio.setVisibility(View.VISIBLE);
        mPlayAudio.setVisibility(View.GONE);
    }

    /**
     * Posts itself again only while the player exists and is playing, so the loop ends on its own
     * after a pause, the end of the file or a close.
     */
    private Runnable UpdateTime = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                sTime = mPlayer.getCurrentPosition();
                mSBar.setProgress(sTime);
                hdlr.postDelayed(this, 100);
            }
        }

    };


    /**
     * Downloads one entry's URL into the SchoolDocs folder off the main thread and moves the
     * entry's progress bar. Afterwards it swaps in the row's type icon on success, or shows the
     * download button again on failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        FilePathModelClass beenclass;
        /**
         * Set just before the output stream opens, so onPostExecute knows which partial file to
         * delete after a failure.
         */
        File target;

        public DownloadFileAsync(FilePathModelClass beenclass) {
            this.beenclass = beenclass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {


                int count;
                try {
                    // The first connection only reads the content length for the progress bar. The
                    // body is read from a second stream opened below.
                    URL url = new URL(beenclass.getFilePath());
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    int lenghtOfFile = conexion.getContentLength();

                    // The folder is created on the first download into it.
                    File photoDirFile = new File(Utility.getStorageDir(mContext) + "/SchoolDocs/" + from + "/");
                    if (!photoDirFile.exists()) {
                        photoDirFile.mkdirs();
                    }
                    // The file name gets the URL extension appended when it has no dot, the same
                    // rule getView, downloadFiles and showPdf use to find it.
                    String mFileName = beenclass.getFileName();
                    if (!mFileName.contains(".")) {
                        mFileName = mFileName + "." + new Filename(beenclass.getFilePath(), '/', '.').extension();
                    }
                    File outputFile = new File(photoDirFile, mFileName);
                    // The canonical output path must lie inside the folder's canonical path plus a
                    // trailing separator. For folder /x/SchoolDocs/Maths/, a name "../a.pdf"
                    // resolves to /x/SchoolDocs/a.pdf and is refused. The separator also keeps a
                    // sibling folder such as Maths2 from passing the prefix test. A refused name
                    // makes the task return null.
                    String dirPath = photoDirFile.getCanonicalPath();
                    if (!outputFile.getCanonicalPath().startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator)) {
                        throw new FileNotFoundException(outputFile.getPath());
                    }
                    target = outputFile;
                    // Try-with-resources closes both streams even when the copy throws.
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(outputFile)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    ProgressBar mPB = beenclass.getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total * 100 is worked out as a long before dividing. After 512 of 2048
                        // bytes the progress is 25 and the secondary progress 30.
                        int progress = (int) (total * 100 / lenghtOfFile);
                        mPB.setProgress(progress);
                        mPB.setSecondaryProgress(progress + 5);
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                    }
                    // The path is returned only after the whole body is copied. Any exception
                    // caught below ends in null.
                    return outputFile.getPath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            // result is the written file's path, or null when doInBackground caught an exception;
            // a failed download removes any partial file and shows the download button again.
            beenclass.getpBar().setVisibility(View.GONE);
            if (result == null) {
                if (target != null) {
                    target.delete();
                }
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The entry is marked downloaded, and its image view gets an unblurred icon set as the
            // image rather than the background. An image is reloaded by Glide from its URL.
            beenclass.setDownloaded(true);
            String mFilePath = beenclass.getFilePath();
            Filename filename = new Filename(mFilePath, '/', '.');
            String mExtention = filename.extension();
            if (mFilePath != null) {
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (mExtention.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (mExtention.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setImageResource(R.drawable.epub);
                } else if (mExtention.equalsIgnoreCase("xls") || mExtention.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setImageResource(R.drawable.excel_icon);
                } else if (mExtention.equalsIgnoreCase("doc") || mExtention.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setImageResource(R.drawable.doc_icon);
                } else if (mExtention.equalsIgnoreCase("ppt") || mExtention.equalsIgnoreCase("pptx")) {
                    beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                } else if (mExtention.equalsIgnoreCase("AVI") || mExtention.equalsIgnoreCase("MP4") || mExtention.equalsIgnoreCase("M4P") ||
                        mExtention.equalsIgnoreCase("M4V") || mExtention.equalsIgnoreCase("WMV") ||
                        mExtention.equalsIgnoreCase("MOV") || mExtention.equalsIgnoreCase("WEBM") || mExtention.equalsIgnoreCase("MPG") ||
                        mExtention.equalsIgnoreCase("MP2") || mExtention.equalsIgnoreCase("MPEG") || mExtention.equalsIgnoreCase("MPE") ||
                        mExtention.equalsIgnoreCase("MPV") || mExtention.equalsIgnoreCase("OGG") ||
                        mExtention.equalsIgnoreCase("FLV") || mExtention.equalsIgnoreCase("3G2")) {
                    beenclass.getImage().setImageResource(R.drawable.video_icon);
                } else if (mExtention.equalsIgnoreCase("png") || mExtention.equalsIgnoreCase("jpg") ||
                        mExtention.equalsIgnoreCase("jpeg") || mExtention.equalsIgnoreCase("heic") ||
                        mExtention.equalsIgnoreCase("heif")) {
                    Glide.with(mContext).load(mFilePath).into(beenclass.getImage());
                } else if (mExtention.equalsIgnoreCase("MP3") || mExtention.equalsIgnoreCase("WMA") || mExtention.equalsIgnoreCase("AAC") || mExtention.equalsIgnoreCase("WAV") || mExtention.equalsIgnoreCase("FLAC")) {
                    beenclass.getImage().setImageResource(R.drawable.audio_icon);
                }
            }

        }
    }

    // Opens the file if it is already stored locally, otherwise starts downloading it.
    private void downloadFiles(View v) {
        // Finds the entry from the tag's position and rebuilds the same stored path as getView. An
        // epub goes to FolioReader, an audio type to the dialog player, and any other type to
        // showPdf.
        int position = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass filePathModelClass = mFilePathList.get(position);
        String mFileName = filePathModelClass.getFileName();
        String mFilePath = filePathModelClass.getFilePath();
        String mExtention = new Filename(mFilePath, '/', '.').extension();
        if(!mFileName.contains(".")){
            mFileName = mFileName + "." + mExtention;
        }
        File file = new File(Utility.getStorageDir(mContext) + "/SchoolDocs/" + from + "/" + mFileName);
        if (file.exists()) {
            if(mExtention.equalsIgnoreCase("epub")){
                FolioReader.get().openBook(file.getAbsolutePath());
            } else if(mExtention.equalsIgnoreCase("MP3") || mExtention.equalsIgnoreCase("WMA") ||
                    mExtention.equalsIgnoreCase("AAC") || mExtention.equalsIgnoreCase("WAV") ||
                    mExtention.equalsIgnoreCase("FLAC")){
                // The same display-name rule as the file card in getView.
                if(filePathModelClass.getDisplayFileName()!=null && !filePathModelClass.getDisplayFileName().equalsIgnoreCase("null") && filePathModelClass.getDisplayFileName().length() >0){
                    mAudioFileName.setText(filePathModelClass.getDisplayFileName());
                }else {
                    mAudioFileName.setText(mFileName);
                }
                // The dialog is shown before prepare. If prepare throws, the catch below releases
                // the player and dismisses the dialog again.
                if (mAudioPlayDialog != null && !mAudioPlayDialog.isShowing()) {
                    mAudioPlayDialog.show();
                }
                try {
                    // oTime is reset so that startPlayer sets the seek bar maximum to this file's
                    // duration. MediaPlayer.prepare blocks the calling thread until the file is
                    // ready.
                    oTime = 0;
                    mPlayer = new MediaPlayer();
                    mPlayer.setDataSource(file.getAbsolutePath());
                    mPlayer.prepare();
                    startPlayer();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                    if (mAudioPlayDialog != null && mAudioPlayDialog.isShowing()) {
                        mAudioPlayDialog.dismiss();
                    }
                }
            } else {
                showPdf(filePathModelClass);
            }
        } else {
            // The progress bar replaces the download icon before the network check, so the
            // no-network branch below has to put the icon back.
            ProgressBar mPB = filePathModelClass.getpBar();
            filePathModelClass.getDownloadImage().setVisibility(View.GONE);
            mPB.setVisibility(View.VISIBLE);
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without an active connection a toast is shown and the download button comes back in
            // place of the progress bar.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                // execute() queues the task on AsyncTask's serial executor, so several downloads
                // started by taps run one after another.
                new DownloadFileAsync(filePathModelClass).execute();
            } else {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                mPB.setVisibility(View.GONE);
                filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a 3x3 kernel weighted toward the centre: 8 in the middle, 4 on the edges and 2 at the
     * corners, 32 in all. It is passed with Factor 64 and Offset 0 to computeConvolution3x3, whose
     * bitmap is returned.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }


    public void showPdf(FilePathModelClass filePathModelClass) {
        try {
            String mFileName = filePathModelClass.getFileName();
            String mFilePath = filePathModelClass.getFilePath();
            String mExtention = new Filename(mFilePath, '/', '.').extension();
            if(!mFileName.contains(".")){
                mFileName = mFileName + "." + mExtention;
            }
            File file = new File(Utility.getStorageDir(mContext) + "/SchoolDocs/" + from + "/" + mFileName);
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and the outer catch turns that into a toast.
            if (mExtention.equalsIgnoreCase("AVI") || mExtention.equalsIgnoreCase("MP4") ||
                    mExtention.equalsIgnoreCase("M4P") || mExtention.equalsIgnoreCase("M4V") ||
                    mExtention.equalsIgnoreCase("WMV") || mExtention.equalsIgnoreCase("MOV") ||
                    mExtention.equalsIgnoreCase("WEBM") || mExtention.equalsIgnoreCase("MPG") ||
                    mExtention.equalsIgnoreCase("MP2") || mExtention.equalsIgnoreCase("MPEG") ||
                    mExtention.equalsIgnoreCase("MPE") || mExtention.equalsIgnoreCase("MPV") ||
                    mExtention.equalsIgnoreCase("OGG") || mExtention.equalsIgnoreCase("FLV") ||
                    mExtention.equalsIgnoreCase("3G2")) {
                // This passes a content URI from the same FileProvider as the branch below.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);
            } else {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                String mimeType = myMime.getMimeTypeFromExtension(mExtention);
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(uri, mimeType);
                // When no installed app handles the intent, startActivity throws and both toasts
                // are shown.
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }
}
