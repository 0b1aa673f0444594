/*
 * Shows a grid of remote images, each tile loaded with Glide from its path and marked with a
 * download icon when no saved copy exists in the local images folder. Tapping a tile either opens
 * the saved copy through a FileProvider view intent or, when online, starts a DownloadFileAsync
 * that saves the file and reloads the tile. Local names are built the same way in several places:
 * the text before the first dot of the parsed file name, then a dot and the parsed extension.
 * Shared fields such as extension, fileHeading and heading are rewritten by binds and taps, so
 * showPdf relies on the values the latest tap just set.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * One instance serves every tile, so its string fields hold only whatever the latest bind, tap or
 * getElementImageView call wrote.
 */
public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.GalleryViewHolder> {
    private String TAG = GalleryRecyclerViewAdapter.class.getSimpleName();

    /**
     * Looks up the tile's image, download icon and progress bar once, so binds and the download
     * task can switch them directly.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView galImg, downloadIcon;
        ProgressBar downloadProgress;


        public GalleryViewHolder(View view) {
            super(view);
            galImg = (ImageView) view.findViewById(R.id.gal_list_img);
            downloadIcon = (ImageView) view.findViewById(R.id.download_icon_iv);
            downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress_bar);

        }
    }

    /**
     * Byte size of the memory cache handed to myNewPicasso, set once in the constructor.
     */
    int cacheSize;
    Picasso myNewPicasso;
    /**
     * Extension from the latest Filename parse; rewritten by each bind, tap and
     * getElementImageView call, read by showPdf and copied by each new DownloadFileAsync.
     */
    String extension;
    /**
     * fileHeading holds the local name computed by the latest tap, which showPdf and each new
     * DownloadFileAsync read.
     */
    String filename, fileHeading;
    String filepath, heading;


    Context context;
    private List<FilePathModelClass> filePathModelClassList;

    /**
     * Adapter position of the most recently tapped tile.
     */
    int selectedIndex;

    /**
     * Keeps the caller's list by reference, so changes to it must be followed by a notify call on
     * the adapter.
     */
    public GalleryRecyclerViewAdapter(Context context, List<FilePathModelClass> filePathModel) {
        this.context = context;
        this.filePathModelClassList = filePathModel;

        // Cache size is in bytes, one eighth of the heap limit. For example, a 256 MB
        // maxMemory gives 268435456 B / 8 = 33554432 B.
        cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        myNewPicasso = new Picasso.Builder(context).memoryCache(new LruCache(cacheSize)).build();


    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_gal_list_tiem, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
        final FilePathModelClass filePathModelClass;
        // Reads the item and parses its path; the local name built below matches the one
        // getElementImageView and the tap handler build, so all three agree on which file counts
        // as downloaded.
        filePathModelClass = filePathModelClassList.get(position);
        filepath = filePathModelClass.getFilePath();
        filename = filePathModelClass.getFileName();

        heading = filename;
        Filename file = new Filename(filepath, '/', '.');
        extension = file.extension();
        String localName = file.filename();
        // Keeps only the text before the first dot, then appends the parsed extension; if
        // file.filename() returns "img.v2" and the extension is "jpg", localName becomes
        // "img.jpg".
        if (localName.contains(".")) {
            localName = localName.substring(0, localName.indexOf("."));
        }
        localName = localName + "." + extension;

        File downloadFile = new File(Utility.getStorageDir(context) + "/Myclassboard/Myclassboard Images/" + localName);
        // The icon reflects only whether the saved copy exists; the progress bar is hidden in both
        // cases so a recycled holder does not keep a spinner from an earlier download.
        if (downloadFile.exists()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
        } else {

            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
        }

        // getElementImageView returns the same ImageView it loaded into, so the click listener
        // lands on the tile itself; the listener captures this bind's position and item.
        getElementImageView(context, filepath, localName, holder.galImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap rebuilds the name from its own captured item rather than the shared
                // fields, which later binds may have changed, then stores it in fileHeading and
                // extension for showPdf and the download task.
                selectedIndex = position;
                FilePathModelClass filePathModelClass1 = filePathModelClass;
                heading = filePathModelClass1.getFileName();
                String filepath1 = filePathModelClass1.getFilePath();
                Filename file = new Filename(filepath1, '/', '.');
                extension = file.extension();
                String clickedName = file.filename();
                if (clickedName.contains(".")) {
                    clickedName = clickedName.substring(0, clickedName.indexOf("."));
                }
                clickedName = clickedName + "." + extension;
                fileHeading = clickedName;

                // The saved copy is looked up here under the external storage root, while binds
                // and showPdf build their paths from Utility.getStorageDir.
                String sdCardPath = Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + fileHeading;
                File sdCardPathFile = new File(sdCardPath);

                if (sdCardPathFile.exists()) {
                    showPdf();
                } else {
                    // Swaps the icon for the spinner before the network check; the offline branch
                    // below swaps them back.
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);


                    // The download starts only when there is an active network that is both
                    // available and connected. Otherwise the toast is shown and the download icon
                    // is shown again.
                    conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {

                        //Calling AsyncTask class for downloading file from server
                        downlaodAsynck = new DownloadFileAsync(context, filePathModelClass, holder.galImg, holder.downloadIcon, holder.downloadProgress);
                        // The remote path becomes params[0] in doInBackground; the task copied
                        // fileHeading and extension when it was constructed on the line above.
                        downlaodAsynck.execute(filepath1);
                    } else {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.downloadProgress.setVisibility(View.GONE);
                        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs after either branch, so a media scan request is sent for the path even
                // while a download has only just started or the device is offline.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(sdCardPathFile));
                context.sendBroadcast(intent);
            }
        });


    }


    /**
     * Holds the most recently started task; starting another replaces the reference without
     * cancelling the earlier one.
     */
    DownloadFileAsync downlaodAsynck;

    /**
     * Downloads one URL into the images folder under fileHeading plus extension. It copies these
     * shared adapter fields when it is created, so later binds or taps do not change the target
     * name.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {


        FilePathModelClass filePathModelClass;
        Context context;
        String targetName = fileHeading, targetExtension = extension;
        /**
         * Written by doInBackground and read by onPostExecute; AsyncTask runs these in that order,
         * so the result is seen on the main thread.
         */
        boolean failed;
        ProgressBar progressBar;
        ImageView mainImage, downloadicon;

        DownloadFileAsync(Context context, FilePathModelClass filePathModelClass, ImageView mainImage, ImageView downloadicon, ProgressBar progressBar) {
            this.context = context;
            this.filePathModelClass = filePathModelClass;
            this.mainImage = mainImage;
            this.downloadicon = downloadicon;
            this.progressBar = progressBar;


        }

        /**
         * Runs on the main thread before the background work, repeating the icon and spinner
         * switch the tap already made.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadicon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            InputStream input = null;
            OutputStream output = null;
            File target = null;
            try {
                // A malformed remote path throws here and lands in the generic catch, marking the
                // task failed.
                URL url = new URL(params[0]);

                // This connection is used only to read the content length; the bytes themselves
                // come from the second stream opened by url.openStream below.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // Creates the images folder on first use; mkdirs also creates any missing parent
                // folders.
                File local = new File(Utility.getStorageDir(context) + "/Myclassboard/Myclassboard Images/");
                if (!local.exists()) {
                    local.mkdirs();
                }
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream());

                // Output stream to write file

                String name = targetName;
                // Same naming rule as the adapter: targetName "img.jpg" becomes "img", then
                // "img.jpg" again with targetExtension "jpg".
                if (name.contains(".")) {
                    name = name.substring(0, name.indexOf("."));
                }
                target = new File(local + "/" + name + "." + targetExtension);
                output = new FileOutputStream(target);

                // Copies in 1024-byte chunks until read returns -1 at end of stream; total counts
                // the bytes read so far.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    long progress = 100L * total / fileLength;

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

                // Asks the media scanner to index the folder so the new image appears in gallery
                // apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(local));
                context.sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                failed = true;
                e.printStackTrace();
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
                if (failed && target != null) {
                    target.delete();
                }
            }

            // Always returns null; the outcome travels through the failed field instead.
            return null;
        }

        /**
         * Left empty because doInBackground never calls publishProgress.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
        }


        @Override
        protected void onPostExecute(String file_url) {
            // The tile is reloaded at full quality from the remote path, not from the saved file.
            // The download icon is shown again if the download failed.
            downloadicon.setVisibility(failed ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);

            String filepath1 = filePathModelClass.getFilePath();
            if (filepath1 != null) {
                Glide.with(context)
                        .load(filepath1)
                        .into(mainImage);
            }

        }


    }

    @Override
    public int getItemCount() {
        return filePathModelClassList.size();
    }

    /**
     * Loads a tile and returns the same ImageView for chaining. With a saved copy Glide loads the
     * remote path directly; without one it first shows a thumbnail at 0.01 of the target size
     * while the full image loads. A null path leaves the view untouched. Also rewrites the shared
     * heading and extension fields.
     */
    public ImageView getElementImageView(Context context, String filepath, String heading, ImageView galImg) {
        this.heading = heading;
        Filename file = new Filename(filepath, '/', '.');
        extension = file.extension();
        // When called from onBindViewHolder, heading is already a built local name, so stripping
        // at the first dot and re-appending the extension leaves "img.jpg" as "img.jpg".
        if (this.heading.contains(".")) {
            heading = this.heading.substring(0, this.heading.indexOf("."));
        }

        heading = heading + "." + extension;

        File downloadFile = new File(Utility.getStorageDir(context) + "/Myclassboard/Myclassboard Images/" + heading);
        if (downloadFile.exists()) {
            if (filepath != null) {
                Glide.with(context)
                        .load(filepath)
                        .into(galImg);
            }
        } else {
            if (filepath != null) {
                Glide.with(context)
                        .load(filepath)
                        .thumbnail(0.01f)
                        .into(galImg);
            }
        }


        return galImg;
    }


    ConnectivityManager conMgr;

    /**
     * Opens the saved copy named by fileHeading and extension, which the latest tap set; if no tap
     * has happened yet, fileHeading is null and the call ends in the outer catch.
     */
    public void showPdf() {
        try {
            String souce_file_path = fileHeading;
            if (souce_file_path.contains(".")) {
                souce_file_path = souce_file_path.substring(0, souce_file_path.indexOf("."));
            }
            souce_file_path = souce_file_path + "." + extension;

            File sdCardPath = new File(Utility.getStorageDir(context) + "/Myclassboard/Myclassboard Images/" + souce_file_path);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(sdCardPath));
            context.sendBroadcast(intent);

            // The MIME type is looked up from the extension; an unknown extension yields null,
            // leaving the intent without a type.
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority must match a FileProvider declared in the manifest; a file outside its
            // configured roots throws IllegalArgumentException, which the outer catch turns into
            // toasts.
            Uri uri_path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", sdCardPath);
            String packageName = context.getPackageName() + ".fileprovider";
            context.grantUriPermission(packageName, uri_path, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK lets a non-activity context start the viewer, and the read grant flag
            // passes access to the content URI on to it.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(uri_path, mimeType);
            // When no app handles the type, startActivity throws and two toasts are shown instead.
            try {
                context.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(context, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
        }
    }
}
