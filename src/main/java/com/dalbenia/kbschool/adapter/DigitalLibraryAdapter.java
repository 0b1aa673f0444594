/*
 * Binds a list of digital library books to RecyclerView cards, each showing a cover, name,
 * language, description, a link button and two rows of attachments. onBindViewHolder cleans each
 * attachment URL, splits the attachments into a video/image row and a document row, and
 * displayListItem builds one card per attachment. displayListItem also stores that card's views
 * back into the attachment's FilePathModelClass. Those stored views are the state shared with the
 * click handlers, downloadFiles, showPdf and DownloadFileAsync, so displayListItem must run for an
 * attachment before any of them touch it. Tapping a document opens a saved local copy, or else
 * downloads it in the background into a fixed folder under Utility.getStorageDir; tapping a
 * video's play icon streams it with ExoPlayer.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.model.DigitalDocumentFileModel;
import com.dalbenia.kbschool.model.DigitalDocumentModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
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

public class DigitalLibraryAdapter extends RecyclerView.Adapter<DigitalLibraryAdapter.ViewHolder>
{
    private static final String TAG = DigitalLibraryAdapter.class.getName();
    /**
     * This is the caller's own list object, not a copy, because the constructor overwrites this
     * empty default. getItemCount and binding therefore read whatever the caller's list holds at
     * that moment.
     */
    private ArrayList<DigitalDocumentModel> mDigitalLibraryList = new ArrayList<>();
    private Context mContext;
    private Activity activity;

    public DigitalLibraryAdapter(Context context, Activity act, ArrayList<DigitalDocumentModel> diaryList)
    {
        mContext = context;
        activity = act;
        mDigitalLibraryList = diaryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent but attachToRoot false keeps the root's layout params without
        // adding the view; RecyclerView attaches it itself.
        View textView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.digital_library_items, parent, false);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The cover is shown only for a non-empty URL. The literal text "null" counts as no cover,
        // which covers values that arrive as that string.
        DigitalDocumentModel model = mDigitalLibraryList.get(position);
        String bookImg = model.getBookCoverPage();
        if (bookImg != null && bookImg.length() > 0 && !bookImg.equalsIgnoreCase("null"))
        {
            holder.mCoverImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bookImg).into(holder.mCoverImage);
        } else
        {
            // GONE here matters because holders are recycled; a holder that showed a cover for an
            // earlier book would otherwise keep it.
            holder.mCoverImage.setVisibility(View.GONE);
        }
        holder.mBookNAme.setText(model.getBookName());
        holder.mBookLang.setText(model.getBookLanguage());
        holder.mDescription.setText(model.getDescription());
        ArrayList<DigitalDocumentFileModel> attachments = model.getAttachments();
        // Both attachment rows are cleared first because a recycled holder still holds the child
        // cards of the book it showed before. Without this, attachments would pile up across
        // books.
        holder.mListViewFilePath.removeAllViews();
        holder.mVideoOrImgListView.removeAllViews();
        if (attachments != null && attachments.size() > 0)
        {
            ArrayList<FilePathModelClass> pdfViewList = new ArrayList<>();
            ArrayList<FilePathModelClass> videoImgViewList = new ArrayList<>();
            for (DigitalDocumentFileModel attach : attachments)
            {
                String url = attach.getFilePath();
                // Entries without a path are skipped entirely, so the indexes used by the click
                // tags refer to the filtered lists, not to the model's attachment list.
                if (url == null)
                    continue;
                url = url.trim();

                // Backslashes become slashes and spaces become %20 so the string works as a URL
                // and the last segment can be cut out. For example, " docs\My Book.pdf " becomes
                // "docs/My%20Book.pdf", and the file name becomes "My%20Book.pdf", still encoded.
                url = url.replace("\\", "/");
                url = url.replace(" ", "%20");
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                String displayFileName = attach.getFileName();
                FilePathModelClass model2 = new FilePathModelClass();
                model2.setFileName(fileName);
                model2.setFilePath(url);
                model2.setDisplayFileName(displayFileName);
                String extension = new Filename(model2.getFilePath(), '/', '.').extension();
                // Video and image extensions go to the media row and everything else goes to the
                // document row. AVI, M4P and FLV land in the media row here, but displayListItem
                // does not treat them as playable and shows them as file cards with the video
                // icon.
                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                        || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV") ||
                        extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif"))
                {
                    videoImgViewList.add(model2);
                } else
                    pdfViewList.add(model2);
            }
            // Each row is shown only if it has at least one entry, so a book with only documents
            // has no empty media strip.
            if (pdfViewList.size() > 0)
            {
                holder.mListViewFilePath.setVisibility(View.VISIBLE);
                for (int i = 0; i < pdfViewList.size(); i++)
                {
                    // A fresh row view is inflated for every attachment on every bind; nothing is
                    // reused between binds.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
                    View fileDetailsView = displayListItem(view, pdfViewList, i);
                    holder.mListViewFilePath.addView(fileDetailsView);
                }
            } else
                holder.mListViewFilePath.setVisibility(View.GONE);

            if (videoImgViewList.size() > 0)
            {
                holder.mVideoOrImgListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < videoImgViewList.size(); i++)
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
                    View fileDetailsView = displayListItem(view, videoImgViewList, i);
                    holder.mVideoOrImgListView.addView(fileDetailsView);
                }
            } else
                holder.mVideoOrImgListView.setVisibility(View.GONE);
        } else
        {
            holder.mListViewFilePath.setVisibility(View.GONE);
            holder.mVideoOrImgListView.setVisibility(View.GONE);
        }
        // The whole book model is stored as the tag so the ViewHolder's click listener can read
        // the web URL of whichever book this holder now shows.
        holder.mViewBook.setTag(model);
    }

    @Override
    public int getItemCount()
    {
        return mDigitalLibraryList.size();
    }

    /**
     * Builds one attachment card from a freshly inflated row view and returns it. The card's type
     * depends on the extension, checked in this order: playable video, then image, then everything
     * else as a file. It also stores the chosen card's views in the list entry at pos so later
     * clicks and the download task can update them.
     */
    private View displayListItem(View view, ArrayList<FilePathModelClass> fileArray, int pos)
    {
        CardView cardViewFile = view.findViewById(R.id.cv_files);
        final CardView cardViewImage = view.findViewById(R.id.cv_images);
        final CardView cardViewVideo = view.findViewById(R.id.cv_videos);
        final ImageView imgFileIcon = view.findViewById(R.id.img_file_icon);
        final ImageView imgFileDownload = view.findViewById(R.id.img_file_download);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final ImageView imgDownload = (ImageView) view.findViewById(R.id.img_download);
        final ImageView videoImg = (ImageView) view.findViewById(R.id.img_video);
        final ImageView imgVideoIcon = (ImageView) view.findViewById(R.id.img_play);
        final ProgressBar pbFile = view.findViewById(R.id.pb_file);
        final ProgressBar pbImage = (ProgressBar) view.findViewById(R.id.pb_img);
        TextView tvFileName = (TextView) view.findViewById(R.id.txv_file_name);
        final VideoView vv = (VideoView) view.findViewById(R.id.vv);
        final SimpleExoPlayerView playerView = view.findViewById(R.id.exoplayer);

        // The image card, both download icons and the file card all lead to downloadFiles. It
        // finds the entry through the view's tag, so the setTag calls below must stay in place.
        cardViewImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                downloadFiles(v, fileArray);
            }
        });
        imgFileDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                downloadFiles(v, fileArray);
            }
        });
        imgDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                downloadFiles(v, fileArray);
            }
        });
        cardViewFile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                downloadFiles(v, fileArray);
            }
        });
        imgVideoIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before starting the tapped video, every other entry in the same row that has a
                // player view is reset. Its player is released and detached, and its thumbnail and
                // play icon return, so only one video plays at a time within a row.
                for (FilePathModelClass m : fileArray)
                {
                    if (m.getPlayerView() != null)
                    {
                        if (m.getPlayerView().getPlayer() != null)
                        {
                            m.getPlayerView().getPlayer().release();
                            m.getPlayerView().setPlayer(null);
                        }
                        m.getDownloadImage().setVisibility(View.VISIBLE);
                        m.getImage().setVisibility(View.VISIBLE);
                        m.getVideoView().setVisibility(View.GONE);
                        m.getPlayerView().setVisibility(View.GONE);
                    }
                }
                // The tag holds the entry's index in this row's list, set from pos below.
                int pos = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass m = fileArray.get(pos);
                String downloadFile = m.getFilePath();
                // The thumbnail and play icon are hidden and the player view is shown; the
                // VideoView stays hidden.
                m.getDownloadImage().setVisibility(View.GONE);
                m.getImage().setVisibility(View.GONE);
                m.getVideoView().setVisibility(View.GONE);
                m.getPlayerView().setVisibility(View.VISIBLE);
                // A new player is created on every tap. Its only reference is the player view,
                // which is why the reset loop above reaches old players through
                // getPlayerView().getPlayer().
                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                ExoTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
                TrackSelector trackSelectorDef = new DefaultTrackSelector(factory);
                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelectorDef);
                if (downloadFile != null)
                {
                    // The user agent is built from the app_name string resource and used for the
                    // HTTP requests that stream the video.
                    com.google.android.exoplayer2.upstream.DataSource.Factory dataSource = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, mContext.getResources().getString(R.string.app_name)));
                    ExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(downloadFile);
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSource, extractorFactory, null, null);
                    m.getPlayerView().setPlayer(player);
                    player.prepare(mediaSource);
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);  //sets loop
                    player.setPlayWhenReady(true);
                }
            }
        });
        // Every clickable view carries the same index, so all handlers resolve to the same list
        // entry.
        cardViewImage.setTag(pos);
        imgFileDownload.setTag(pos);
        imgDownload.setTag(pos);
        cardViewFile.setTag(pos);
        imgVideoIcon.setTag(pos);
        vv.setTag(pos);
        cardViewVideo.setTag(pos);
        FilePathModelClass model = fileArray.get(pos);
        String downloadFile = model.getFilePath();
        String extension = new Filename(downloadFile, '/', '.').extension();
        String fileName = model.getFileName();
        // A name with no dot gets the URL's extension added, for example "notes" plus "pdf" gives
        // "notes.pdf". downloadFiles, showPdf and doInBackground use the same rule so they all
        // point at the same local file.
        if (!fileName.contains("."))
            fileName = fileName + "." + extension;

        // This local path only decides whether the attachment counts as downloaded; the code never
        // reads the content of this file.
        final File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + fileName);
        // The row starts blank with all three cards hidden, and each branch below turns on only
        // its own card.
        img.setImageResource(android.R.color.transparent);
        imgFileIcon.setImageResource(android.R.color.transparent);
        cardViewFile.setVisibility(View.GONE);
        cardViewImage.setVisibility(View.GONE);
        cardViewVideo.setVisibility(View.GONE);
        // This list is narrower than the one used in onBindViewHolder: AVI, M4P and FLV are
        // missing here, so they fall through to the file card.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV")
                || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") ||
                extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV"))
        {
            cardViewVideo.setVisibility(View.VISIBLE);
            // The play icon is stored as the download image and the thumbnail as the image, which
            // is what the play handler's reset loop shows again.
            model.setDownloadImage(imgVideoIcon);
            model.setImage(videoImg);
            model.setVideoView(vv);
            model.setPlayerView(playerView);
            videoImg.setVisibility(View.VISIBLE);
            vv.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            imgVideoIcon.setVisibility(View.VISIBLE);
            try
            {
                RequestOptions options = new RequestOptions().frame(5000 * 1000); //thumbnail frame at 5 s (value in microseconds)
                Glide.with(mContext).load(downloadFile).apply(options).into(videoImg);
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            // Video cards return early and never get a progress bar, so downloadFiles is never
            // reached from them.
            return view;
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif"))
        {
            cardViewImage.setVisibility(View.VISIBLE);
            model.setpBar(pbImage);
            model.setDownloadImage(imgDownload);
            model.setImage(img);
            // Both branches load the remote URL into the card. The local copy only decides whether
            // the download icon shows.
            if (file.exists())
            {
                pbImage.setVisibility(View.GONE);
                imgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(downloadFile).into(img);
            } else
            {
                pbImage.setVisibility(View.GONE);
                imgDownload.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(downloadFile).listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        // Returning false lets Glide handle the failure with its default
                        // behaviour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        // The download icon is shown again once the remote image has loaded.
                        // Returning false still lets Glide put the drawable into the view.
                        imgDownload.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(img);
            }
            return view;
        }
        // Any extension not matched above, including pdf, epub, office formats and the extra video
        // types, lands on this generic file card.
        cardViewFile.setVisibility(View.VISIBLE);
        model.setpBar(pbFile);
        model.setDownloadImage(imgFileDownload);
        model.setImage(imgFileIcon);

        String displayFileName = model.getDisplayFileName();
        // The server's display name is preferred; the derived file name is used when it is empty
        // or the text "null".
        if (displayFileName != null && displayFileName.length() > 0 && !displayFileName.equalsIgnoreCase("null"))
            tvFileName.setText(displayFileName);
        else
            tvFileName.setText(fileName);
        if (file.exists())
        {
            pbFile.setVisibility(View.GONE);
            imgFileDownload.setVisibility(View.GONE);
            // Already-saved files get their icon as the view background. Extensions not listed
            // here keep the transparent image and no icon.
            if (extension.equalsIgnoreCase("pdf"))
                imgFileIcon.setBackgroundResource(R.drawable.pdf_icon);
            else if (extension.equalsIgnoreCase("epub"))
                imgFileIcon.setBackgroundResource(R.drawable.epub);
            else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                imgFileIcon.setBackgroundResource(R.drawable.excel_icon);
            else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                imgFileIcon.setBackgroundResource(R.drawable.doc_icon);
            else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                imgFileIcon.setBackgroundResource(R.drawable.ppt_icon);
            else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                imgFileIcon.setBackgroundResource(R.drawable.video_icon);
        } else
        {
            pbFile.setVisibility(View.GONE);
            imgFileDownload.setVisibility(View.VISIBLE);
            // Files not yet saved get the same icon as a bitmap passed through
            // Constants.applyGaussianBlur. Unlisted extensions decode nothing and leave the icon
            // blank.
            Bitmap myImg = null;
            if (extension.equalsIgnoreCase("pdf"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
            else if (extension.equalsIgnoreCase("epub"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
            else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
            else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
            else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
            else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                myImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
            if (myImg != null)
                imgFileIcon.setImageBitmap(Constants.applyGaussianBlur(myImg));
        }
        return view;
    }

    /**
     * Handles a tap on an image or file card. If the local copy exists it opens it: epub goes to
     * FolioReader and everything else goes to showPdf. If not, it shows the entry's progress bar
     * and starts a download, but only when a network is reported available and connected.
     */
    private void downloadFiles(View v, ArrayList<FilePathModelClass> fileArray)
    {
        // The index comes from the view's tag set in displayListItem. getpBar and getDownloadImage
        // below rely on displayListItem having stored those views for the image and file cards.
        int pos = Integer.parseInt(v.getTag().toString().trim());
        FilePathModelClass m = fileArray.get(pos);
        String fileName = m.getFileName();
        String downloadFile = m.getFilePath();
        String extension = new Filename(downloadFile, '/', '.').extension();
        if (!fileName.contains("."))
            fileName = fileName + "." + extension;

        final File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + fileName);
        if (file.exists())
        {
            if (extension.equalsIgnoreCase("epub"))
            {
                FolioReader.get().openBook(file.getAbsolutePath());
            } else
                showPdf(m);
        } else
        {
            ProgressBar pb = m.getpBar();
            m.getDownloadImage().setVisibility(View.GONE);
            // The download icon is swapped for the progress bar before the task starts.
            // onPostExecute swaps them back, and so does the no-network branch below.
            pb.setVisibility(View.VISIBLE);
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected())
            {
                new DownloadFileAsync(m).execute();
            } else
            {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pb.setVisibility(View.GONE);
                m.getDownloadImage().setVisibility(View.VISIBLE);
            }
        }
    }

    public void showPdf(FilePathModelClass fileModel)
    {
        try
        {
            String fileName = fileModel.getFileName();
            String downloadFile = fileModel.getFilePath();
            String extension = new Filename(downloadFile, '/', '.').extension();
            if (!fileName.contains("."))
                fileName = fileName + "." + extension;

            final File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/" + fileName);
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                    || extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                    || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
            {
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI,
                // since it cannot read the app's file path directly.
                Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent videoIntent = new Intent(Intent.ACTION_VIEW, videoURI);
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoIntent.setDataAndType(videoURI, "video/*");
                if (videoIntent.resolveActivity(mContext.getPackageManager()) != null)
                {
                    mContext.startActivity(videoIntent);
                }
            } else
            {
                MimeTypeMap map = MimeTypeMap.getSingleton();
                Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
                // MimeTypeMap can return null for an unknown extension, and the intent then
                // carries no type.
                String type = map.getMimeTypeFromExtension(extension);
                Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.setDataAndType(photoURI, type);
                try
                {
                    mContext.startActivity(intentShareFile);
                } catch (Exception e)
                {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e)
        {
            // This outer catch covers failures before the intent is sent, such as building the
            // FileProvider URI, and shows one combined message.
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one attachment off the main thread into the local folder. doInBackground returns
     * null on success and "failed" otherwise, and onPostExecute uses that to choose between
     * restoring the download icon and showing the saved state.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String>
    {
        /**
         * This is the same list entry whose views displayListItem stored, so this task updates the
         * card the user tapped.
         */
        private FilePathModelClass fileModel;

        DownloadFileAsync(FilePathModelClass m)
        {
            fileModel = m;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl)
        {
            int count;
            // The result starts as "failed" and is cleared only after the whole stream has been
            // written and flushed, so any early exit keeps it as a failure.
            String result = "failed";
            File outFile = null;
            try
            {
                InputStream input = null;
                OutputStream output = null;
                try
                {
                    String fileName = fileModel.getFileName();
                    String downloadFile = fileModel.getFilePath();
                    String extension = new Filename(downloadFile, '/', '.').extension();
                    if (!fileName.contains("."))
                        fileName = fileName + "." + extension;
                    URL url = new URL(downloadFile);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // The length comes from this first connection, while the bytes come from the
                    // separate stream opened by url.openStream below.
                    int lenghtOfFile = conection.getContentLength();
                    // The target folder is created on first use; mkdirs also creates any missing
                    // parent folders.
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/HandBook/");
                    if (!file.exists())
                    {
                        file.mkdirs();
                    }
                    outFile = new File(file + "/" + fileName);
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(outFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    ProgressBar pb = fileModel.getpBar();
                    while ((count = input.read(data)) != -1)
                    {
                        total += count;
                        // Progress is the share of bytes read so far. For example, 512 of 2048
                        // bytes gives 25, with the secondary bar at 30.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        pb.setProgress(progress);
                        pb.setSecondaryProgress(progress + 5);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    result = null;
                } catch (FileNotFoundException fe)
                {
                    fe.printStackTrace();
                } finally
                {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                result = "failed";
            }
            // On any failure a partly written file is deleted, so a later file.exists() check does
            // not treat it as downloaded.
            if (result != null && outFile != null)
                outFile.delete();
            return result;
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The progress bar is hidden in every case. On failure the download icon comes back so
            // the user can retry.
            fileModel.getpBar().setVisibility(View.GONE);
            if (result != null)
            {
                fileModel.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            fileModel.setDownloaded(true);
            String downloadFile = fileModel.getFilePath();
            String extension = new Filename(downloadFile, '/', '.').extension();
            if (downloadFile != null)
            {
                // The image is cleared first, then the file type's icon is set. Images instead
                // reload from the remote URL through Glide.
                fileModel.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf"))
                    fileModel.getImage().setImageResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    fileModel.getImage().setImageResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
                    fileModel.getImage().setImageResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
                    fileModel.getImage().setImageResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
                    fileModel.getImage().setImageResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                        || extension.equalsIgnoreCase("WEBM") ||
                        extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                        || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2"))
                    fileModel.getImage().setImageResource(R.drawable.video_icon);
                else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif"))
                {
                    Glide.with(mContext).load(downloadFile).into(fileModel.getImage());
                }
            }
        }
    }

    /**
     * Holds the views of one book card. The link button's listener is set once here and reads the
     * current book from the tag that onBindViewHolder sets on each bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView mBookNAme, mBookLang, mDescription, mViewBook;
        ImageView mCoverImage;
        LinearLayout mListViewFilePath;
        LinearLayout mVideoOrImgListView;

        public ViewHolder(View view)
        {
            super(view);
            mCoverImage = (ImageView) view.findViewById(R.id.img);
            mBookNAme = (TextView) view.findViewById(R.id.txv_book_name);
            mBookLang = (TextView) view.findViewById(R.id.txv_book_language);
            mDescription = (TextView) view.findViewById(R.id.txv_digital_descr);
            mViewBook = (TextView) view.findViewById(R.id.txv_view_book);
            mListViewFilePath = view.findViewById(R.id.lst_attachments);
            mVideoOrImgListView = view.findViewById(R.id.lst_video_attachments);
            // The paint flags add an underline to the link text while keeping its existing flags.
            mViewBook.setPaintFlags(mViewBook.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            mViewBook.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DigitalDocumentModel model = (DigitalDocumentModel) v.getTag();
                    String url = model.getWebUrl();
                    if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null"))
                    {
                        // Image URLs, including gif, open inside WebViewActivity with the book
                        // name as "Title" and the address as "URL". Any other URL goes to whatever
                        // app handles ACTION_VIEW.
                        if (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") ||
                                url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".gif") || url.toLowerCase().endsWith(".heic") || url.toLowerCase().endsWith(".heif"))
                        {
                            Intent videoIntent = new Intent(mContext, WebViewActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is added because these intents start from
                            // mContext, which may not be an Activity.
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            videoIntent.putExtra("Title", model.getBookName());
                            videoIntent.putExtra("URL", url);
                            mContext.startActivity(videoIntent);
                        } else
                        {
                            Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(videoIntent);
                        }
                    } else
                        Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
}
