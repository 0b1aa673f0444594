/*
 * Binds handbook entries to RecyclerView cards. Each card shows a title, a date, an optional
 * description and two stacks of attachment rows built by displayListItem. Each attachment row is
 * typed by its path's extension: a video card played inline with ExoPlayer, an image card loaded
 * with Glide, or a file card with a type icon. Taps on download controls go through downloadFiles,
 * which opens a stored copy or starts DownloadFileAsync to save the file under the handbook
 * folder; onPostExecute then updates that row. Row views are stored on each FilePathModelClass so
 * handlers and the task can reach them by index, and the heading, extension, pos and selectedIndex
 * fields carry the current item between methods, so showPdf depends on downloadFiles setting
 * heading and extension just before it.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.dalbenia.kbschool.model.HandBookDetailsModel;
import com.dalbenia.kbschool.utils.Constants;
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

public class HandBookRecyclerAdapter extends RecyclerView.Adapter<HandBookRecyclerAdapter.DiaryViewHolder> {
    /**
     * Backing list; the constructor replaces this empty list with the caller's own list, which
     * getItemCount and onBindViewHolder read directly.
     */
    ArrayList<HandBookDetailsModel> handBookList = new ArrayList<>();
    Context mContext;
    Activity activity;
    /**
     * File name of the attachment last laid out or tapped; displayListItem and downloadFiles
     * overwrite it, showPdf reads it, and DownloadFileAsync copies it when created.
     */
    private String heading;
    /**
     * Extension of the last path parsed by Filename; written by displayListItem, downloadFiles and
     * onPostExecute, so showPdf reads whatever the last of these left here.
     */
    private String extension;
    /**
     * Row index passed into displayListItem; it is stored here and then used as the tag of every
     * clickable view of that row.
     */
    int pos;
    /**
     * Index parsed from a tapped view's tag in downloadFiles; DownloadFileAsync copies it at
     * construction.
     */
    int selectedIndex;
    private ConnectivityManager conMgr;
    DownloadFileAsync downlaodAsynck;
    private String mExceptionString;
    private static final String TAG = "com.dalbenia.kbschool.adapter.HandBookRecyclerAdapter";
    Typeface mLatoFont;

    public HandBookRecyclerAdapter(Context context, Activity activity, ArrayList<HandBookDetailsModel> handbookList) {
        this.mContext = context;
        this.activity = activity;
        this.handBookList = handbookList;
        // The typeface is created once from the app's assets and shared by every view holder,
        // instead of being loaded on each bind.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @NonNull
    @Override
    public HandBookRecyclerAdapter.DiaryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_full_announcements, viewGroup, false);
        HandBookRecyclerAdapter.DiaryViewHolder diaryViewHolder = new HandBookRecyclerAdapter.DiaryViewHolder(view);
        return diaryViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HandBookRecyclerAdapter.DiaryViewHolder diaryViewHolder, int i) {
        HandBookDetailsModel diaryModelClass = handBookList.get(i);
        diaryViewHolder.mSubject.setText(Html.fromHtml(diaryModelClass.getHandBookName()));
        diaryViewHolder.mDate.setText(Html.fromHtml(diaryModelClass.getHandBookDate()));
        String desc = diaryModelClass.getHandBookDesc();
        // Makes links inside the HTML description tappable; it is set on every bind because
        // holders are reused.
        diaryViewHolder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());

        // The literal text "null" counts as no description, as does an empty string. Example: desc
        // "null" with one file attachment falls to the next branch and shows the heading
        // Attachments with empty text.
        if (desc != null && desc.length() > 0 &&
                !desc.equalsIgnoreCase("null")) {
            diaryViewHolder.mDescLL.setVisibility(View.VISIBLE);
            diaryViewHolder.mDescHeading.setText("Description");
            diaryViewHolder.mDesc.setText(Html.fromHtml(desc));
        } else if ((diaryModelClass.getFileList()!=null && diaryModelClass.getFileList().size() > 0) ||
                (diaryModelClass.getVideoOrImgList()!=null && diaryModelClass.getVideoOrImgList().size() > 0)) {
            // Clears text left from an earlier item bound to this recycled holder.
            diaryViewHolder.mDesc.setText("");
            diaryViewHolder.mDescHeading.setText("Attachments");
            diaryViewHolder.mDescLL.setVisibility(View.VISIBLE);
        } else {
            diaryViewHolder.mDescLL.setVisibility(View.GONE);
        }

        // Both attachment containers are emptied before refilling; otherwise rows from the item
        // previously bound to this holder would stay and stack up.
        diaryViewHolder.mListViewFilePath.removeAllViews();
        // One row per file entry; each row is inflated with no parent, filled by displayListItem,
        // which picks one of its three cards, and then added.
        for (int loop = 0; loop < diaryModelClass.getFileList().size(); loop++) {

            View listItem = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            listItem = inflater.inflate(R.layout.list_item_detail_diary, null);
            diaryViewHolder.mListViewFilePath.addView(displayListItem(listItem, diaryModelClass.getFileList(), loop));
        }

        diaryViewHolder.mVideoOrImgListView.removeAllViews();
        // Same row layout for the second list; indices restart at zero, so the tags set on these
        // rows index into this list, not the file list.
        for (int loop1 = 0; loop1 < diaryModelClass.getVideoOrImgList().size(); loop1++) {
            View listItem = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            listItem = inflater.inflate(R.layout.list_item_detail_diary, null);
            diaryViewHolder.mVideoOrImgListView.addView(displayListItem(listItem, diaryModelClass.getVideoOrImgList(), loop1));
        }

    }

    @Override
    public int getItemCount() {
        return handBookList.size();
    }

    /**
     * Holds the views of one card; fonts are applied once here when the holder is created, so
     * binds don't repeat them.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject;
        TextView mDate;
        TextView mDesc;
        TextView mDescHeading;
        LinearLayout mListViewFilePath;
        LinearLayout mVideoOrImgListView;
        RelativeLayout mDescLL;

        public DiaryViewHolder(View diaryView) {
            super(diaryView);

            mSubject = diaryView.findViewById(R.id.txv_subject);
            mDate = diaryView.findViewById(R.id.txv_date);
            mDescHeading = diaryView.findViewById(R.id.txv_desc_heading);
            mDesc = diaryView.findViewById(R.id.txv_desc);
            mDescLL = diaryView.findViewById(R.id.ll_desc);

            mListViewFilePath = diaryView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = diaryView.findViewById(R.id.lst_dairy_video_attachments);

            // The subject uses the shared typeface in bold; the other three text views use its
            // normal style.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);
        }
    }


    /**
     * Fills the row for filepathList[itemPosition] and returns it. It hides all three cards, then
     * shows one by extension: listed video types get the video card, listed image types get the
     * image card, and anything else gets the file card. The chosen card's views are saved on the
     * model so the click handlers and DownloadFileAsync can find them later by index.
     */
    private View displayListItem(View listItem, ArrayList<FilePathModelClass> filepathList, int itemPosition) {
        pos = itemPosition;
        CardView cardViewFiles = listItem.findViewById(R.id.cv_files);
        CardView cardViewImages = listItem.findViewById(R.id.cv_images);
        CardView cardViewVideo = listItem.findViewById(R.id.cv_videos);
        final ImageView ivIcon = listItem.findViewById(R.id.img_file_icon);
        final ImageView imgDownloadFile = listItem.findViewById(R.id.img_file_download);
        final ImageView ivImageView = listItem.findViewById(R.id.img);
        final ImageView imgDownloadImage = listItem.findViewById(R.id.img_download);
        final ImageView ivVideoImage = listItem.findViewById(R.id.img_video);
        final ImageView imgPlay = listItem.findViewById(R.id.img_play);
        final ProgressBar pbFile = listItem.findViewById(R.id.pb_file);
        ProgressBar pbImage = listItem.findViewById(R.id.pb_img);
        final TextView txtFileName = listItem.findViewById(R.id.txv_file_name);
        final VideoView videoView = listItem.findViewById(R.id.vv);
        final SimpleExoPlayerView vPlayerView = listItem.findViewById(R.id.exoplayer);


        // All four download targets share one handler; the tapped view's tag supplies the index,
        // so the same listener works for any row of the list.
        cardViewImages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        imgDownloadFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        imgDownloadImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        cardViewFiles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });
        // Only the play button starts playback; the video card itself gets a tag but no click
        // listener.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // stop any other video playing in this list
                for (FilePathModelClass fpmc : filepathList) {
                    // Entries with no player view are skipped, and displayListItem sets one only
                    // for video rows. Each attached player is stopped, released and detached so at
                    // most one plays per list, and its row falls back to the thumbnail and play
                    // button.
                    if (fpmc.getPlayerView() != null) {
                        if (fpmc.getPlayerView().getPlayer() != null) {
                            fpmc.getPlayerView().getPlayer().stop();
                            fpmc.getPlayerView().getPlayer().release();
                            fpmc.getPlayerView().setPlayer(null);
                        }
                        fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc.getImage().setVisibility(View.VISIBLE);
                        fpmc.getVideoView().setVisibility(View.GONE);
                        fpmc.getPlayerView().setVisibility(View.GONE);
                    }
                }

                // The index comes from the tag set at layout time; the loop above has just reset
                // this row as well, so it is switched here to show the player view.
                int selectedIndex = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass fModelClass = filepathList.get(selectedIndex);
                String filePath = fModelClass.getFilePath();
                fModelClass.getDownloadImage().setVisibility(View.GONE);
                fModelClass.getImage().setVisibility(View.GONE);
                fModelClass.getVideoView().setVisibility(View.GONE);
                fModelClass.getPlayerView().setVisibility(View.VISIBLE);


                //To play the video in ExoPlayer
                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                // A fresh player is built for each tap, since any earlier one for this list was
                // released in the loop above.
                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

                // With no path there is nothing to play, so the new player is released at once.
                if (filePath != null) {
                    //playing the video
                    DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext,
                            Util.getUserAgent(mContext, mContext.getResources().getString(R.string.app_name)));

                    // The default extractors pick the container format from the stream's data, and
                    // the data source factory sends the app name in its user agent.
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                    Uri mp4VideoUri = Uri.parse(filePath);

                    // The annotation silences the deprecation of ExtractorMediaSource; the two
                    // nulls leave out an event handler and a listener.
                    @SuppressWarnings("deprecation")
                    MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri,
                            mediaDataSourceFactory, extractorsFactory, null, null);

                    // The view gets the player before prepare; repeat mode one loops this clip,
                    // and setPlayWhenReady starts it as soon as it is ready.
                    fModelClass.getPlayerView().setPlayer(player);
                    player.prepare(videoSource);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    player.setPlayWhenReady(true);
                } else {
                    player.release();
                }
            }
        });

        // Every clickable view of this row carries its index, which the handlers read back with
        // Integer.parseInt, so tags must stay plain integers.
        cardViewImages.setTag(pos);
        imgDownloadFile.setTag(pos);
        imgDownloadImage.setTag(pos);
        cardViewFiles.setTag(pos);
        imgPlay.setTag(pos);
        videoView.setTag(pos);
        cardViewVideo.setTag(pos);

        FilePathModelClass fModelClass = filepathList.get(pos);
        String filePath = fModelClass.getFilePath();
        // The extension comes from the path, not from the file name, so the path alone decides
        // which card this row gets.
        Filename filename = new Filename(filePath, '/', '.');
        extension = filename.extension();

        String fileName = fModelClass.getFileName();
        heading = fileName;
        // A name without a dot gets the path's extension, e.g. name "Week 3" with extension "pdf"
        // gives "Week 3.pdf"; downloadFiles and showPdf apply the same rule, so all three look for
        // the same local file.
        if (!fileName.contains(".")) {
            fileName = heading + "." + extension;
        }

        // Local copy that DownloadFileAsync writes; its existence decides which controls this row
        // shows.
        File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + fileName);
        // Images and all three cards are reset first, so only the card chosen below is visible.
        ivImageView.setImageResource(android.R.color.transparent);
        ivIcon.setImageResource(android.R.color.transparent);
        cardViewFiles.setVisibility(View.GONE);
        cardViewImages.setVisibility(View.GONE);
        cardViewVideo.setVisibility(View.GONE);
        // Extensions in this list play inline; AVI, M4P, FLV and 3G2 are not here and fall to the
        // file card with a video icon.
        if (extension.equalsIgnoreCase("MP4") ||
                extension.equalsIgnoreCase("M4V") ||
                extension.equalsIgnoreCase("WMV") ||
                extension.equalsIgnoreCase("MOV") ||
                extension.equalsIgnoreCase("WEBM") ||
                extension.equalsIgnoreCase("MPG") ||
                extension.equalsIgnoreCase("MP2") ||
                extension.equalsIgnoreCase("MPEG") ||
                extension.equalsIgnoreCase("MPE") ||
                extension.equalsIgnoreCase("MPV") ||
                extension.equalsIgnoreCase("OGG") ||
                extension.equalsIgnoreCase("MKV")) {
            cardViewVideo.setVisibility(View.VISIBLE);

            // For video rows the play button and thumbnail fill the model's download-image and
            // image slots, which the play handler toggles; no progress bar is stored.
            fModelClass.setDownloadImage(imgPlay);
            fModelClass.setImage(ivVideoImage);
            fModelClass.setVideoView(videoView);
            fModelClass.setPlayerView(vPlayerView);
            ivVideoImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            vPlayerView.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);

            // Thumbnail errors are caught and printed so a bad path cannot stop the row from being
            // returned.
            try {

                // thumbnail taken from the video frame at 5 seconds
                RequestOptions requestOptions = new RequestOptions().frame(5000000L);

                // The thumbnail is loaded from the path whether or not a local copy exists.
                Glide.with(mContext).load(filePath)
                        .apply(requestOptions)
                        .into(ivVideoImage);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


        } else if (extension.equalsIgnoreCase("png") ||
                extension.equalsIgnoreCase("jpg") ||
                extension.equalsIgnoreCase("jpeg") ||
                extension.equalsIgnoreCase("heic") ||
                extension.equalsIgnoreCase("heif")
        ) {
            cardViewImages.setVisibility(View.VISIBLE);

            // The model keeps this row's progress bar, download button and image so downloadFiles
            // and onPostExecute can update them.
            fModelClass.setpBar(pbImage);
            fModelClass.setDownloadImage(imgDownloadImage);
            fModelClass.setImage(ivImageView);

            // When a local copy exists the download button stays hidden; in both branches the
            // preview is loaded from the path, not from the local file.
            if (f.exists()) {
                pbImage.setVisibility(View.GONE);
                imgDownloadImage.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(filePath)
                        .into(ivImageView);
            } else {
                pbImage.setVisibility(View.GONE);
                imgDownloadImage.setVisibility(View.VISIBLE);
                // The listener only shows the download button again once the preview arrives;
                // returning false from both callbacks lets Glide set the drawable or the failure
                // itself.
                Glide.with(mContext)
                        .load(filePath)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imgDownloadImage.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(ivImageView);
            }
        } else {
            cardViewFiles.setVisibility(View.VISIBLE);
            fModelClass.setpBar(pbFile);
            fModelClass.setDownloadImage(imgDownloadFile);
            fModelClass.setImage(ivIcon);
            // The display name wins when it is non-empty and not the text "null"; otherwise the
            // name with its added extension is shown.
            String stringedImg = fModelClass.getDisplayFileName();

            if (stringedImg != null &&
                    stringedImg.length() > 0 &&
                    !stringedImg.equalsIgnoreCase("null")) {
                txtFileName.setText(stringedImg);
            } else {
                txtFileName.setText(fileName);
            }
            // A stored file gets its type icon as a clear background; extensions outside the
            // listed ones get no icon.
            if (f.exists()) {
                pbFile.setVisibility(View.GONE);
                imgDownloadFile.setVisibility(View.GONE);
                if (extension.equalsIgnoreCase("pdf")) {
                    ivIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    ivIcon.setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    ivIcon.setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    ivIcon.setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    ivIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") ||
                        extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("FLV") ||
                        extension.equalsIgnoreCase("3G2")) {
                    ivIcon.setBackgroundResource(R.drawable.video_icon);
                }
            } else {
                pbFile.setVisibility(View.GONE);
                imgDownloadFile.setVisibility(View.VISIBLE);
                // With no local copy, the icon is decoded as a bitmap so it can be blurred, and it
                // is set as the image rather than the background.
                Bitmap bitmap = null;
                if (extension.equalsIgnoreCase("pdf")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") ||
                        extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("FLV") ||
                        extension.equalsIgnoreCase("3G2")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }
                // blurred icon while the file is not downloaded yet
                if (bitmap != null) {
                    ivIcon.setImageBitmap(Constants.applyGaussianBlur(bitmap));
                }
            }
        }
        return listItem;
    }

    /**
     * Handles taps on download controls. A stored file opens in FolioReader if it is EPUB and
     * through showPdf otherwise; a missing file is fetched by DownloadFileAsync after a network
     * check. It sets heading, extension and selectedIndex first, and showPdf and the task both
     * read them.
     */
    private void downloadFiles(View v, ArrayList<FilePathModelClass> filepathList) {
        selectedIndex = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass fModelClass = filepathList.get(selectedIndex);

        heading = fModelClass.getFileName();
        String filePath = fModelClass.getFilePath();
        Filename filename = new Filename(filePath, '/', '.');
        extension = filename.extension();
        // Same dot rule as displayListItem, so the path checked here is the same file that row was
        // laid out for.
        if (!heading.contains(".")) {
            heading = heading + "." + extension;
        }
        File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + heading);
        if (f.exists()) {
            if (extension.equalsIgnoreCase("epub")) {
                FolioReader folioReader = FolioReader.get();
                folioReader.openBook(f.getAbsolutePath());
            } else {
                // showPdf reads heading and extension from the fields set above, so those
                // assignments must come before this call.
                showPdf();
            }
        } else {
            ProgressBar pBar = filepathList.get(selectedIndex).getpBar();
            // The download button is swapped for the progress bar before the network check.
            // Without a connection both are put back so the user can retry.
            filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);
            // The device counts as online only when an active network exists, is available and is
            // connected.
            conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() &&
                    conMgr.getActiveNetworkInfo().isConnected()) {
                // A new task is created for each tap; it copies heading and selectedIndex now, so
                // a later tap on another row does not change where this download goes.
                downlaodAsynck = new DownloadFileAsync(filepathList);
                downlaodAsynck.execute(filePath);
            } else {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.GONE);
                filepathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Downloads one URL into the handbook folder off the main thread and finishes in
     * onPostExecute; the String result is always null, and success is signalled by mCompleted
     * instead.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
        /**
         * Field initializers run when the task is constructed, which fixes the file name and row
         * index of the tap that started it.
         */
        private final String mHeading = heading;
        private final int mSelectedIndex = selectedIndex;
        /**
         * Set only after the whole stream has been written and closed; the cleanup in finally and
         * onPostExecute both branch on it.
         */
        private boolean mCompleted;

        DownloadFileAsync(ArrayList<FilePathModelClass> filepathList) {
            mFilePathList = filepathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;
            try {
                try {
                    // Only the first argument is used; the URL is reached twice, once through the
                    // connection for the content length and once through openStream for the data.
                    URL url = new URL(aurl[0]);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    // URLConnection reports -1 when the length is unknown, and the progress
                    // formula below handles that case.
                    int lenghtOfFile = conexion.getContentLength();
                    File folder = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/");
                    // mkdirs also creates missing parents; if it fails, opening the output stream
                    // below throws and the attempt ends as not completed.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    outFile = new File(folder, mHeading);
                    // Comparing canonical paths rejects names such as "../x" that would resolve
                    // outside the folder; the throw is reported as File not found.
                    if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        throw new FileNotFoundException(mHeading);
                    }
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(outFile);

                    // The copy goes in chunks of at most 1024 bytes.
                    byte data[] = new byte[1024];

                    long total = 0;
                    count = 0;
                    ProgressBar pBar = mFilePathList.get(mSelectedIndex).getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // The percentage is computed in long before the cast, so total * 100
                        // cannot overflow int; e.g. 512 of 2048 bytes gives 25, with the secondary
                        // bar at 30. With an unknown length it stays 0.
                        int progress = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
                        pBar.setProgress(progress);
                        pBar.setSecondaryProgress(progress + 5);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    mCompleted = true;
                    mExceptionString = "Download has completed";

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mExceptionString = "File not found";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing again after the normal close does no harm, and on an exception path this
                // releases whichever streams were opened.
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
                // A partly written file is deleted so a later f.exists() check does not treat it
                // as downloaded; if output was never opened, no file was created.
                if (!mCompleted && output != null) {
                    outFile.delete();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs after every download attempt, failed or not. It hides the bar, and marks
            // the entry downloaded only when the download completed.
            FilePathModelClass tempModelClass = mFilePathList.get(mSelectedIndex);
            tempModelClass.getpBar().setVisibility(View.GONE);
            if (!mCompleted) {
                tempModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The model records the download, and the icon below is swapped on the image view
            // saved for this row.
            tempModelClass.setDownloaded(true);
            String filePath = tempModelClass.getFilePath();
            Filename filename = new Filename(filePath, '/', '.');
            // This also overwrites the shared extension field with the finished entry's extension.
            extension = filename.extension();
            if (filePath != null) {
                tempModelClass.getImage().setImageResource(android.R.color.transparent);
                // The icon choice follows displayListItem but is set as the image, replacing the
                // blurred one shown before the download; image types are reloaded with Glide from
                // the path.
                if (extension.equalsIgnoreCase("pdf")) {
                    tempModelClass.getImage().setImageResource(R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")) {
                    tempModelClass.getImage().setImageResource(R.drawable.epub);

                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    tempModelClass.getImage().setImageResource(R.drawable.excel_icon);

                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    tempModelClass.getImage().setImageResource(R.drawable.doc_icon);

                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    tempModelClass.getImage().setImageResource(R.drawable.ppt_icon);

                } else if (extension.equalsIgnoreCase("AVI") ||
                        extension.equalsIgnoreCase("MP4") ||
                        extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") ||
                        extension.equalsIgnoreCase("WMV") ||
                        extension.equalsIgnoreCase("MOV") ||
                        extension.equalsIgnoreCase("WEBM") ||
                        extension.equalsIgnoreCase("MPG") ||
                        extension.equalsIgnoreCase("MP2") ||
                        extension.equalsIgnoreCase("MPEG") ||
                        extension.equalsIgnoreCase("MPE") ||
                        extension.equalsIgnoreCase("MPV") ||
                        extension.equalsIgnoreCase("OGG") ||
                        extension.equalsIgnoreCase("FLV") ||
                        extension.equalsIgnoreCase("3G2")
                ) {
                    tempModelClass.getImage().setImageResource(R.drawable.video_icon);

                } else if (extension.equalsIgnoreCase("png") ||
                        extension.equalsIgnoreCase("jpg") ||
                        extension.equalsIgnoreCase("jpeg") ||
                        extension.equalsIgnoreCase("heic") ||
                        extension.equalsIgnoreCase("heif")
                ) {
                    Glide.with(mContext).load(filePath).into(tempModelClass.getImage());
                }
            }

        }
    }

    /**
     * Opens the stored file named by heading and extension in another app. Videos and other types
     * use a FileProvider URI.
     */
    public void showPdf() {
        // Any exception in this method, such as FileProvider refusing the file, ends in a toast
        // instead of propagating.
        try {
            // A local copy of the field, so adding the extension here leaves the stored heading
            // unchanged.
            String heading = this.heading;
            if (!heading.contains(".")) {
                heading = heading + "." + extension;
            }

            File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + heading);
            // For video types the viewer starts only if some app can handle the intent; otherwise
            // nothing happens.
            if (extension.equalsIgnoreCase("AVI") ||
                    extension.equalsIgnoreCase("MP4") ||
                    extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") ||
                    extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") ||
                    extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") ||
                    extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") ||
                    extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") ||
                    extension.equalsIgnoreCase("OGG") ||
                    extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("3G2")) {

                // The authority is the package name plus .fileprovider, which has to match the
                // provider declared for the app.
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", f);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoUri, "video/*");
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            } else {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The type comes from the extension alone, e.g. pdf gives application/pdf; an
                // unknown extension gives null.
                String type = mime.getMimeTypeFromExtension(extension);

                Uri photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", f);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The read flag lets the receiving app open the content URI, and NEW_TASK allows
                // starting from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.setDataAndType(photoUri, type);

                // When no app handles the type, startActivity throws and the two toasts below are
                // shown instead.
                try {
                    mContext.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }
}
