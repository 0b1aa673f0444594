/*
 * Fills a list of diary attachments, giving each row an icon chosen by the file's extension. When
 * the file is not yet stored under the app's MyClassBoard/ClassDiary folder, the icon is blurred
 * and a download icon is shown; when it is stored, the plain icon appears. Tapping a row opens the
 * local copy, or starts a DownloadFileAsync if a network connection exists. getView stores each
 * row's views inside its FilePathModelClass, so the tap handlers and the download task reach row
 * views through mFilePathList. The shared fields selectedIndex, heading and extension carry a
 * tap's choice to showPdf and to the task, which copies them when it starts.
 */
package com.dalbenia.kbschool.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.BlurTransformation;
import com.dalbenia.kbschool.utils.ConvolutionMatrix;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The deprecation suppression covers ProgressDialog, AsyncTask and
 * ConnectivityManager.getActiveNetworkInfo, all deprecated on newer Android releases.
 */
@SuppressWarnings("deprecation")
public class DetailDiaryAdapter extends BaseAdapter {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String TAG = DetailDiaryAdapter.class.getName();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Position of the row most recently bound by getView; the click handlers read positions from
     * view tags, not from this field.
     */
    int pos;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter and the
     * caller share one list.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    DownloadFileAsync downlaodAsynck;
    /**
     * Index of the most recently tapped row, set by either click handler.
     */
    int selectedIndex;
    private String mExceptionString;
    private ProgressDialog mProgressDialog;
    /**
     * File name of the most recently tapped row, taken from its URL; showPdf reads it and
     * DownloadFileAsync copies it.
     */
    private String heading;
    /**
     * Written by every getView call, every tap and every onPostExecute, so only a value set just
     * before a read can be relied on; showPdf is called in the same handler that sets it.
     */
    private String extension;
    private ConnectivityManager conMgr;

    /**
     * Keeps the given list and context and loads the Roboto-Regular.ttf font from the app assets.
     */
    public DetailDiaryAdapter(Context context, ArrayList<FilePathModelClass> filePathlist) {

        mContext = context;
        mFilePathList = filePathlist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        }
    }

    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        // The centre pixel weighs 8, the four edge neighbours 4 and the corners 2, so nearer
        // pixels count more; the weights total 32, and Factor (64) and Offset (0) are handed to
        // ConvolutionMatrix with them.
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    @Override
    public int getCount() {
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
     * Builds a holder and both click listeners only when a new row view is inflated. On every call
     * it re-tags the views with the position, hands them to the model and picks one of three
     * displays: already marked downloaded, found on disk, or not present.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so it is not attached to the list here.
            convertView = inflater.inflate(R.layout.list_item_download_option, null);
            holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
            holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            // The listener is attached once per inflated view and reads the row index from the
            // view's tag, so a recycled view opens whichever item it currently shows.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer position set by getView; toString and parseInt
                    // turn it back into an int.
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    // selectedIndex and heading are adapter-wide fields; the download task copies
                    // them when it starts, and showPdf reads them after this handler returns.
                    selectedIndex = index;
                    FilePathModelClass fpmc = mFilePathList.get(index);
                    heading = fpmc.getFileName();
                    String path = fpmc.getFilePath();
                    Filename fullFileName = new Filename(path, '/', '.');
                    extension = fullFileName.extension();
                    String fileName = fullFileName.filename();
                    heading = fileName;
                    // Keeps fileName up to its first dot and appends the extension, giving the
                    // name a download writes. If filename() gives "notes.v2" and extension() gives
                    // "pdf", the result is "notes.pdf".
                    String localName = (fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName)
                            + "." + extension;
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + localName);
                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            // Epub files open in FolioReader; every other extension goes to
                            // showPdf, despite its name.
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            // showPdf rebuilds the same local name from heading and extension,
                            // both just set above.
                            showPdf();
                        }
                    } else {
                        // These row views were stored in the model by getView for the view that
                        // currently shows this index.
                        ProgressBar pbar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pbar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // The network state is read at tap time; with no active connection, the
                        // progress bar is hidden again, the download icon restored and a toast shown.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            // A new task is made on each tap because an AsyncTask instance can be
                            // executed only once.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(path);
                        } else {
                            pbar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Repeats the image listener step for step, so tapping the download icon and tapping
            // the image do the same thing; a change to one should be copied to the other.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = index;
                    FilePathModelClass fpmc = mFilePathList.get(index);
                    heading = fpmc.getFileName();
                    String path = fpmc.getFilePath();
                    Filename fullFileName = new Filename(path, '/', '.');
                    extension = fullFileName.extension();
                    String fileName = fullFileName.filename();
                    heading = fileName;
                    String localName = (fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName)
                            + "." + extension;
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + localName);
                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        ProgressBar pbar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pbar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(path);
                        } else {
                            pbar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The holder is stored on the view so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row position is stored in the tags so the click listeners know which item was tapped
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        // onPostExecute compares this tag with its own row index to tell whether these views still
        // show that item.
        holder.pBar.setTag(pos);

        // When a view is recycled, the item it showed before still holds references to the same
        // views; only the tags tell which item is bound now.
        FilePathModelClass fpmc = mFilePathList.get(pos);
        fpmc.setpBar(holder.pBar);
        fpmc.setDownloadImage(holder.mDownloadImage);
        fpmc.setImage(holder.mImage);
        String path = fpmc.getFilePath();

        //Gets the File extension using Filename class
        Filename fullFileName = new Filename(path, '/', '.');
        // Overwrites the shared extension field; the tap handlers derive it again before using it.
        extension = fullFileName.extension();

        // A recycled row may still hold a blurred preview as its image, which would cover the
        // plain icon set as the background.
        holder.mImage.setImageResource(android.R.color.transparent);

        // Case one: the item is already marked downloaded, so both indicators are hidden and the
        // plain icon is shown as the background.
        if (mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            if (path != null) {
                if (extension.equalsIgnoreCase("pdf")) {
                    holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    holder.mImage.setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    // Any other extension is treated as an image and loaded by Picasso from path
                    // into the foreground, with empty callbacks.
                    Picasso.get().load(path).into(holder.mImage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
            }
        } else {
            String fileName = fullFileName.filename();
            String localName = (fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName)
                    + "." + extension;
            // Case two checks the disk for the same local name the tap handlers build; a file
            // saved earlier counts as downloaded.
            if (new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + localName).exists()) {
                // Marking it here lets later binds of this item skip the disk check.
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (path != null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setBackgroundResource(R.drawable.epub);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                    } else {
                        Picasso.get().load(path).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    }
                }
            } else {
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (path != null) {
                    // Case three: the download icon is shown only when there is a path to
                    // download.
                    holder.mDownloadImage.setVisibility(View.VISIBLE);
                    if (extension.equalsIgnoreCase("pdf")) {
                        // Blurred icons go in the foreground image, while plain icons use the
                        // background; the earlier transparent image clear keeps a recycled blurred
                        // image from covering a plain icon.
                        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(src));
                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(src));
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(src));
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(src));
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(src));
                    } else {

                        // Other files are fetched by Picasso from path and passed through
                        // BlurTransformation before display.
                        Picasso.get().load(path).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    }
                }
            }
        }

        return convertView;
    }


    /**
     * Opens the stored file for the last tap in another app, using a content URI from
     * FileProvider. Any failure while building the file, URI or intent is caught and shown as a
     * toast.
     */
    public void showPdf() {

        try {
            // Applies the same first-dot cut and extension as the tap handlers, so the file opened
            // is the one they just found to exist.
            String name = heading;
            if (name.contains(".")) {
                int index = name.indexOf(".");
                name = name.substring(0, index);
            }
            name = name + "." + extension;

            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/" + name);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // Returns null for an extension MimeTypeMap does not know, leaving the intent with no
            // type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority must match a FileProvider declared for this package; getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths, which lands
            // in the outer catch.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity, and the read
            // grant lets the chosen app open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(uri, mimeType);
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // type; the inner catch shows two toasts in that case.
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one URL into the ClassDiary folder off the main thread. The result is a text
     * string on success and null on failure, and onPostExecute updates the row's model and views
     * from it.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        // The row index and file name are captured on the main thread when the task starts,
        // before another tap can change selectedIndex or heading.
        int taskIndex;
        String taskHeading;

        /**
         * onPreExecute runs on the main thread, the same thread as the tap handlers, so the copies
         * match the tap that created this task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            taskIndex = selectedIndex;
            taskHeading = heading;
        }

        /**
         * Runs on a worker thread. It connects once to read the content length, then opens the
         * stream again to read the data.
         */
        @Override
        protected String doInBackground(String... urlString) {
            File target = null;
            try {
                try {
                    URL url;
                    url = new URL(urlString[0]);


                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // URLConnection reports -1 when the server sends no length.
                    int lenghtOfFile = conection.getContentLength();
                    File downloadLocation = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/ClassDiary/");
                    if (!downloadLocation.exists()) {
                        downloadLocation.mkdirs();
                    }
                    // The name comes from the heading captured when the task started, so a later tap
                    // does not change the file this download writes.
                    String name = taskHeading;
                    if (name.contains(".")) {
                        int index = name.indexOf(".");
                        name = name.substring(0, index);
                    }
                    // The extension comes from the URL, matching the tap handlers' local name. A
                    // heading of "notes.v2" and a URL ending in ".pdf" write "notes.pdf".
                    name = name + "." + new Filename(urlString[0], '/', '.').extension();
                    target = new File(downloadLocation, name);

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream());
                    // Output stream to write file
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(target);

                        // Data is copied in 1024-byte chunks.
                        byte data[] = new byte[1024];

                        long total = 0;

                        int count;
                        // The progress bar is looked up through the model by the captured index,
                        // not selectedIndex.
                        ProgressBar pbar = mFilePathList.get(taskIndex).getpBar();
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // total is a long, so total * 100 cannot overflow int for large files.
                            // With a length of 200000 and 50000 bytes read, progress is 25 and the
                            // secondary progress 30.
                            int progress = (int) ((total * 100) / lenghtOfFile);
                            pbar.setProgress(progress);
                            pbar.setSecondaryProgress(progress + 5);

                            // writing data to file
                            output.write(data, 0, count);

                        }
                        // flushing output
                        output.flush();
                    } finally {
                        // closing streams
                        if (output != null) {
                            output.close();
                        }
                        input.close();
                    }
                    mExceptionString = "Download has completed";
                    return mExceptionString;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mExceptionString = "File not found";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reaching here means the download failed, so the partial file is removed and the null
            // result tells onPostExecute not to mark the row downloaded.
            if (target != null) {
                // target stays null when the failure happened before the name was built, and then
                // there is nothing to delete.
                target.delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // The row is marked downloaded only when doInBackground succeeded, and its views are
            // updated only while they still show this item.
            FilePathModelClass fpmc = mFilePathList.get(taskIndex);
            ProgressBar pBar = fpmc.getpBar();
            // setTag(pos) boxed the position as an Integer, so equals works against
            // Integer.valueOf. If the views were scrolled to show item 7 while this task is for
            // item 3, bound is false and the views are left alone.
            boolean bound = Integer.valueOf(taskIndex).equals(pBar.getTag());
            if (result == null) {
                if (bound) {
                    pBar.setVisibility(View.GONE);
                    fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                }
                return;
            }
            // Set before the bound check so the next getView for this item shows it as downloaded
            // even if its views were recycled.
            fpmc.setDownloaded(true);
            if (!bound) {
                return;
            }
            pBar.setVisibility(View.GONE);
            String path = fpmc.getFilePath();

            //Gets the File extension using Filename class
            Filename fullFileName = new Filename(path, '/', '.');
            // Overwrites the shared extension field with this task's file type.
            extension = fullFileName.extension();

            //Sets the Image icon in the Image view based on the condition
            if (path != null) {
                // Clears the blurred foreground image so the plain background icon becomes
                // visible; the download icon stays hidden, as the tap left it.
                fpmc.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    fpmc.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    fpmc.getImage().setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    fpmc.getImage().setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    fpmc.getImage().setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    fpmc.getImage().setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    // Non-document files are reloaded without the blur, as in case one of getView.
                    Picasso.get().load(path).into(fpmc.getImage());
                }
            }
        }
    }

    /**
     * Holds one row's three views and is stored as the row view's tag.
     */
    public static class ViewHolder {
        ImageView mImage;
        ProgressBar pBar;
        ImageView mDownloadImage;
    }


}
