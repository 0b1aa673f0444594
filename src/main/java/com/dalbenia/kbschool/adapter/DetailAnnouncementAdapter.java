/*
 * Lists announcement attachments, one row per FilePathModelClass, each showing a file-type icon or
 * a Picasso-loaded picture that stays blurred until the file exists in the app's Announcements
 * storage folder. Tapping a row's image or its download button opens a stored file, with epub
 * going to FolioReader and everything else to showPdf's VIEW intent. If the file is missing and
 * the network is up, the tap starts DownloadFileAsync instead. getView stores each row's views in
 * its model object so the click handlers and the task can reach them later. The shared fields
 * selectedIndex, heading and extension carry a click's state into the task and into showPdf, so
 * they must be set before either runs.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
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
 * Each row is read straight from mFilePathList by position; getCount alone decides how many rows
 * the list asks getView for.
 */
public class DetailAnnouncementAdapter extends BaseAdapter {

    public static final String TAG = DetailAnnouncementAdapter.class.getCanonicalName ();
    public Context mContext;
    /**
     * Index of the row most recently clicked; a new DownloadFileAsync copies it when constructed,
     * so it must be set before the task is created.
     */
    int selectedIndex;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the last outcome text written by doInBackground; only the success path returns it, and
     * onPostExecute checks only whether the result is null.
     */
    private String mExceptionString;
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    /**
     * Only the most recently started task is kept here; a new click replaces the reference without
     * cancelling an earlier task.
     */
    DownloadFileAsync downlaodAsynck;
    /**
     * Shared between getView, the click handlers, the task and showPdf; every bind overwrites it,
     * so showPdf relies on the click handler having set it just before the call.
     */
    private String extension;
    private ConnectivityManager conMgr;
    /**
     * Name taken from the clicked URL; showPdf and a newly built task both read it to rebuild the
     * stored file name.
     */
    private String heading;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Position of the row currently being bound; getView sets it first and uses it for every later
     * lookup in that call.
     */
    int pos;

    /**
     * The caller's list object itself is kept, so later changes the caller makes to it show up in
     * getCount and getView.
     */
    public  DetailAnnouncementAdapter(Context context, ArrayList<FilePathModelClass> filePathList) {
        this.mContext = context;
        this.mFilePathList = filePathList;
        this.inflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }


    /**
     * Returns null for every position; rows are read directly from mFilePathList instead.
     */
    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }

    public int getCount() {
        return mFilePathList.size();
    }

    /**
     * Binds one row in three steps: it builds or reuses the row view, points the row's tags and
     * the model's view references at the current position, and then picks one of three display
     * states. The row is shown as downloaded when the model flag is set, also as downloaded (and
     * flagged) when the file is already on disk, and otherwise with a blurred preview and a
     * visible download button.
     */
    public View getView (final int i, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        pos = i;

        // Listeners are attached only when a new view is inflated; a recycled view keeps them and
        // picks up its new position from the tags set further down.
        if (view == null) {

            viewHolder = new ViewHolder();
            view = inflater.inflate (R.layout.list_item_download_option, null);

            viewHolder.mDownloadImage = (ImageView) view.findViewById (R.id.download_image);
            viewHolder.mImage = (ImageView) view.findViewById (R.id.detail_event_imageview_listitem);
            viewHolder.pBar = (ProgressBar) view.findViewById (R.id.progressBar1);

            viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the position written during the last bind, so the handler acts
                    // on whichever row this view currently shows.
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex =index;
                    String url = mFilePathList.get(index).getFilePath();

                    // Filename splits the URL on '/' and '.' to give the name and the extension
                    // used for the local path.
                    Filename filename = new Filename(url,'/','.');
                    extension = filename.extension();
                    String filenaam = filename.filename();
                    heading = filenaam;
                    String baseName = filenaam;
                    // Everything from the first dot on is dropped before the extension is appended
                    // again. For example, a name of report.final with extension pdf gives
                    // report.pdf, the same name the task saves under.
                    if(baseName.contains(".")){
                        baseName = baseName.substring(0, baseName.indexOf("."));
                    }

                    String fullFilename = baseName + "." + extension;

                    File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + fullFilename);

                    // A file that already exists is opened directly and no network check is made.
                    if (f.exists()) {

                        // Epub files go to FolioReader; every other extension, not only pdf, goes
                        // through showPdf, which reads heading and extension as just set above.
                        if(extension.equalsIgnoreCase("epub")){
                            FolioReader.get().openBook(f.getAbsolutePath());
                        }else {
                            showPdf();
                        }

                    } else {

                        // The download button is hidden and the spinner shown before the network
                        // check; with no connection both are restored so the row can be tried
                        // again.
                        ProgressBar pb = mFilePathList.get(selectedIndex).getpBar();
                        ImageView downloadImage = mFilePathList.get(selectedIndex).getDownloadImage();
                        downloadImage.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);

                        // getActiveNetworkInfo returns null when there is no active network, so
                        // the null check must come first to keep the later calls from failing.
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean networkCheck = (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected());
                        if (networkCheck) {

                            // A fresh task is needed for each download because an AsyncTask can be
                            // executed only once; it copies selectedIndex, heading and extension
                            // as it is constructed.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(url);

                        } else {
                             pb.setVisibility(View.GONE);
                             downloadImage.setVisibility(View.VISIBLE);
                             Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Follows the same flow as the image listener. heading is first set from the model's
            // file name but is replaced a few lines later by the name taken from the URL, so only
            // the URL-derived name is used.
            viewHolder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex =index;
                    FilePathModelClass fp = mFilePathList.get(index);
                    heading = fp.getFileName();
                    String url = fp.getFilePath();

                    Filename filename = new Filename(url,'/','.');
                    extension = filename.extension();
                    String filenaam = filename.filename();
                    heading = filenaam;
                    String baseName = filenaam;
                    if(baseName.contains(".")){
                        baseName = baseName.substring(0, baseName.indexOf("."));
                    }

                    String fullFilename = baseName + "." + extension;

                    File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + fullFilename);

                    if (f.exists()) {

                        if(extension.equalsIgnoreCase("epub")){
                            FolioReader.get().openBook(f.getAbsolutePath());
                        }else {
                            showPdf();
                        }

                    } else {

                        // These are the views recorded on the model during the last bind of this
                        // position; the task later reaches the same objects through the model.
                        ProgressBar pb = mFilePathList.get(selectedIndex).getpBar();
                        ImageView downloadImage = mFilePathList.get(selectedIndex).getDownloadImage();
                        downloadImage.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);


                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean networkCheck = (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected());
                        if (networkCheck) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(url);

                        } else {
                            pb.setVisibility(View.GONE);
                            downloadImage.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // The holder is stored on the view so a recycled view skips inflation and lookups.
            view.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Tags are refreshed on every bind, new or recycled, because the click handlers parse them
        // to find the row.
        viewHolder.mImage.setTag(pos);
        viewHolder.mDownloadImage.setTag(pos);
        viewHolder.pBar.setTag(pos);

        // Storing the row's views on the model lets the click handlers and DownloadFileAsync
        // update the row without going through getView.
        final FilePathModelClass setValueObject = mFilePathList.get(pos);
        setValueObject.setpBar (viewHolder.pBar);
        setValueObject.setDownloadImage(viewHolder.mDownloadImage);
        setValueObject.setImage(viewHolder.mImage);

        String path = setValueObject.getFilePath();

        Filename filename = new Filename(path,'/','.');
        // Overwrites the shared extension field on every bind, so its value afterwards reflects
        // the last row bound.
        extension = filename.extension();


        // The flag is set either by a finished download or by the on-disk check below during an
        // earlier bind.
        if(mFilePathList.get(pos).isDownloaded()){
            viewHolder.pBar.setVisibility(View.GONE);
            viewHolder.mDownloadImage.setVisibility(View.GONE);
            // Clearing the foreground image lets the background icon show, since a blurred bitmap
            // set while the file was missing would otherwise cover it.
            viewHolder.mImage.setImageResource(android.R.color.transparent);
            if(path!=null) {
                if(extension.equalsIgnoreCase("pdf")){
                    viewHolder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                }else if(extension.equalsIgnoreCase("epub")){
                    viewHolder.mImage.setBackgroundResource(R.drawable.epub);
                }else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                    viewHolder.mImage.setBackgroundResource(R.drawable.excel_icon);
                }else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                    viewHolder.mImage.setBackgroundResource(R.drawable.doc_icon);
                }else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                    viewHolder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                }else {
                    // Extensions without a bundled icon are loaded from the path itself as an
                    // image; the callback bodies are empty, so load errors change nothing on
                    // screen.
                    Picasso.get().load(path).into(viewHolder.mImage, new Callback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }


        }else{

             // Builds the same local name as the click handlers so a file saved by an earlier
             // download is found here.
             String filenaam = filename.filename();
            if(filenaam.contains(".")){
                filenaam = filenaam.substring(0, filenaam.indexOf("."));
            }

            String fullFilename = filenaam + "." + extension;

            File f = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + fullFilename);

            if(f.exists()){
                // Marking the model here means later binds of this position take the first branch
                // without touching the disk again.
                mFilePathList.get(pos).setDownloaded(true);
                viewHolder.pBar.setVisibility(View.GONE);
                viewHolder.mDownloadImage.setVisibility(View.GONE);
                viewHolder.mImage.setImageResource(android.R.color.transparent);

                if(path!=null) {
                    if(extension.equalsIgnoreCase("pdf")){
                        viewHolder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    }else if(extension.equalsIgnoreCase("epub")){
                        viewHolder.mImage.setBackgroundResource(R.drawable.epub);
                    }else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                        viewHolder.mImage.setBackgroundResource(R.drawable.excel_icon);
                    }else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                        viewHolder.mImage.setBackgroundResource(R.drawable.doc_icon);
                    }else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                        viewHolder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                    }else {
                        Picasso.get().load(path).into(viewHolder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }
                }
            }else {

                // Both controls start hidden, and the download button is shown only when a path
                // exists, so a row with a null path shows neither.
                viewHolder.pBar.setVisibility(View.GONE);
                viewHolder.mDownloadImage.setVisibility(View.GONE);

                if (path != null) {
                    viewHolder.mDownloadImage.setVisibility(View.VISIBLE);

                    // Document types show their bundled icon blurred through applyGaussianBlur,
                    // which sets the not-downloaded look apart from the plain background icon used
                    // once the file exists.
                    if(extension.equalsIgnoreCase("pdf")){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    }else if(extension.equalsIgnoreCase("epub")){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    }else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    }else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    }else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                        Bitmap bitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        viewHolder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    }else {

                        // Other types are fetched from the path and blurred by BlurTransformation
                        // before Picasso places them in the image view.
                        Picasso.get().load(path).transform(new BlurTransformation(mContext, 20)).into(viewHolder.mImage, new Callback() {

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

        return view;
    }

    /**
     * Runs a 3x3 weighted kernel over the bitmap through ConvolutionMatrix. The centre weight is
     * 8, the edge neighbours 4 and the corners 2, with Factor set to 64 and Offset to 0.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][] {
                { 2, 4, 2 },
                { 4, 8, 4 },
                { 2, 4, 2 }
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }
    /**
     * Runs a 3x3 kernel with 9 at the centre and -1 on all eight neighbours, whose weights add up
     * to 1, with Factor and Offset both set to 0.
     */
    public Bitmap doMeanRemoval(Bitmap src){

        double[][] MeanRemovalConfig = new double[][] {
                { -1, -1, -1 },
                { -1,  9, -1 },
                { -1, -1, -1 }
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(MeanRemovalConfig);
        convMatrix.Factor = 0;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * For DIALOG_DOWNLOAD_PROGRESS it creates, shows and returns a horizontal progress dialog that
     * cannot be cancelled; for any other id it returns null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            }
            default:
                return null;
        }
    }
    /**
     * Downloads one attachment from the URL passed to execute into the Announcements folder, then
     * refreshes the row that started it. The result is a message on success or null on failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String>{

        // Copied when the task is created on the UI thread, so later clicks and binds do not
        // change which row and file name this download uses.
        private final int taskIndex = selectedIndex;
        private final String taskHeading = heading;
        private final String taskExtension = extension;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
        /**
         * Runs on a worker thread; the connection is used only to read the content length, while
         * the bytes come from the stream opened further down.
         */
        @Override
        protected String doInBackground(String... aurl) {
            int count;
            File outFile = null;

            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();

                File fileDirectory = new File( Utility.getStorageDir(mContext)+"/MyClassBoard/Announcements/");

                // mkdirs creates any missing parent folders as well, so the first download works
                // on a fresh install.
                if(!fileDirectory.exists()){
                    fileDirectory.mkdirs();
                }

                // taskHeading holds the file name taken from the URL when the row was clicked;
                // everything after its first dot is dropped and the URL's extension is appended,
                // so the saved name matches the path the click handlers and showPdf look for.
                String fileName = taskHeading;
                if(fileName.contains(".")){
                    fileName = fileName.substring(0, fileName.indexOf("."));
                }

                // showPdf applies the same dot trimming to heading and extension, so it builds
                // this same name.
                fileName = fileName + "." + taskExtension;
                outFile = new File(fileDirectory + "/" + fileName);
                // url.openStream opens its own connection separate from conexion;
                // try-with-resources closes both streams even when reading or writing throws.
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(outFile)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    // The progress bar comes from the model at taskIndex, the same view that the
                    // click handler made visible.
                    ProgressBar pb = mFilePathList.get(taskIndex).getpBar();

                    while ((count = input.read(data)) != -1) {
                        total += count;

                        // Gives the percentage of bytes received so far. For example, 512 of 2048
                        // bytes gives 25, and the secondary progress is then set to 30.
                        int progress = (int) ((total * 100) / lenghtOfFile);

                        pb.setProgress(progress);
                        int subProgress = progress + 5;
                        pb.setSecondaryProgress(subProgress);

                        output.write(data, 0, count);

                    }

                    // Pushes any buffered bytes to the file before the stream closes and success
                    // is reported.
                    output.flush();
                }
                mExceptionString = "Download has completed";
                return mExceptionString;
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed download leaves no partial file behind, and the null result tells
            // onPostExecute not to mark the entry downloaded.
            if (outFile != null) {
                outFile.delete();
            }
            return null;
        }
        protected void onProgressUpdate (String... progress) {

        }
        /**
         * Runs on the UI thread after doInBackground finishes and receives its return value.
         */
        @Override
        protected void onPostExecute(String result) {

            // taskIndex is the row clicked when this task was created, so each download finishes
            // its own row.
            FilePathModelClass setValueObject = mFilePathList.get(taskIndex);
            ProgressBar pb = setValueObject.getpBar();
            pb.setVisibility(View.GONE);
            // A null result means the download failed; the download button is shown again so the
            // row can be tried again.
            if (result == null) {
                setValueObject.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Setting the flag makes later binds of this position show the downloaded look without
            // checking the disk.
            setValueObject.setDownloaded(true);

            String path = setValueObject.getFilePath();

            Filename filename = new Filename(path,'/','.');
            // Overwrites the shared extension field with this row's extension, so a click that
            // arrives while downloads finish must set the field again itself, as both handlers do.
            extension = filename.extension();

            // This repeats getView's icon choice for the downloaded state, so the row updates at
            // once without waiting for the list to rebind.
            if(path!=null) {
                ImageView image = setValueObject.getImage();

                image.setImageResource(android.R.color.transparent);

                if(extension.equalsIgnoreCase("pdf")){
                    image.setBackgroundResource(R.drawable.pdf_icon);
                }else if(extension.equalsIgnoreCase("epub")){
                    image.setBackgroundResource(R.drawable.epub);
                }else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                    image.setBackgroundResource(R.drawable.excel_icon);
                }else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                    image.setBackgroundResource(R.drawable.doc_icon);
                }else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                    image.setBackgroundResource(R.drawable.ppt_icon);
                }else {
                    // Unlike getView, this load passes no callback.
                    Picasso.get().load(path).into(image);
                }
            }

        }
    }

    /**
     * Opens the stored file in another app through a VIEW intent. It rebuilds the file name from
     * the shared heading and extension, which the caller must set first. Any failure before the
     * intent is sent, including the FileProvider lookup, shows a single toast and goes no further.
     */
    public void showPdf()
    {
        try {
            String docsFilenaam = heading;
            if(docsFilenaam.contains(".")){
                docsFilenaam = docsFilenaam.substring(0, docsFilenaam.indexOf("."));
            }

            String docsFullFilename = docsFilenaam + "." + extension;
            File file = new File( Utility.getStorageDir(mContext)+"/MyClassBoard/Announcements/"+docsFullFilename);
            // The MIME type comes only from the extension and is null for extensions the map does
            // not know.
            MimeTypeMap map = MimeTypeMap.getSingleton();
            Intent intent = new Intent("android.intent.action.VIEW");
            String type = map.getMimeTypeFromExtension(extension);
            // The authority must match the FileProvider the app declares as package name plus
            // ".fileprovider"; getUriForFile throws IllegalArgumentException for a file outside
            // its configured paths, and the outer catch handles that.
            Uri pdf = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider",file);
            mContext.grantUriPermission(mContext.getPackageName()+".fileprovider", pdf, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and the
            // read grant lets the receiving app open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdf, type);
            // startActivity throws when no installed app handles the intent, and this inner catch
            // then shows two toasts one after the other.
            try {
                mContext.startActivity(intent);
            }catch (Exception ue){
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ue) {
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * static class ViewHolder
     */
    public static class ViewHolder {

        /**
         * The row's progress bar, download button and preview image, found once per inflated view
         * and reused on every later bind of that view.
         */
        ProgressBar pBar;
        ImageView mDownloadImage;
        ImageView mImage;
    }


}
