/*
 * Backs a list of assignment attachments. Each row shows an icon for the file type, blurred with a
 * download icon until a local copy exists under the app storage directory in
 * MyClassBoard/Assignments, and shown plainly once it does. Tapping a row's image or download icon
 * opens the local copy (EPUB through FolioReader, anything else through showPdf) or, when the copy
 * is absent and a network is connected, starts DownloadFileAsync for that row's URL. getView
 * stores each row's views in its FilePathModelClass so that click handlers and the download task
 * can reach them by row index. The click handlers write the shared fields selectedIndex, heading
 * and extension just before they call showPdf or create the task, and both of those read the
 * fields.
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
 * List adapter whose rows are FilePathModelClass entries. Row state (downloaded flag and view
 * references) lives in the model objects, not in the adapter.
 */
public class DetailAssignmentAdapter extends BaseAdapter {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String TAG = "com.dalbenia.kbschool.adapter.DetailAssignmentAdapter";
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this initial list with the caller's list object, so the adapter
     * reads that same list rather than a copy.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    Typeface fontMuseo;
    /**
     * Position of the row most recently bound by getView, written into the row views' tags.
     */
    int pos;
    /**
     * Row index of the last tapped view, taken from its tag. DownloadFileAsync copies it when it
     * is constructed.
     */
    int selectedIndex;
    private ProgressDialog mProgressDialog;
    private ConnectivityManager conMgr;
    private String mAssinId;
    private String mExceptionString;
    /**
     * heading and extension are shared by the click handlers, getView, showPdf and onPostExecute.
     * getView overwrites extension for every row it binds, so the value is only reliable right
     * after a click handler sets it.
     */
    private String heading, fileNameHeading, extension, pdfPath1;
    /**
     * Holds only the latest task. Starting another download replaces the reference without
     * touching an earlier task.
     */
    DownloadFileAsync downlaodAsynck;

    public DetailAssignmentAdapter(Context context,
            ArrayList<FilePathModelClass> filePathList) {

        mContext = context;
        mFilePathList = filePathList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }

    @Override
    public int getCount() {
        // One row per list entry. An empty list gives an empty view.
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /* private view holder class */
    public static class ViewHolder {

        /**
         * Cached so findViewById runs once per inflated row view and not on every rebind.
         */
        ImageView mImage, mDownloadImage;
        ProgressBar pBar;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        // Rebinding a recycled view uses this position for the tags and the model lookup below.
        pos = position;

        // Listeners are attached only when a view is first inflated. A recycled view keeps them,
        // and they find their row through the view tag that is reset on every bind, so they act on
        // whichever row the view currently shows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_option,
                    null);

            holder.mDownloadImage = (ImageView) convertView
                    .findViewById(R.id.download_image);
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            holder.mImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The tag holds the Integer row position set during binding, so it is read
                    // back through toString and parseInt.
                    Integer tag = Integer.parseInt(v.getTag().toString().trim());

                    selectedIndex = tag;

                    FilePathModelClass fpmc = mFilePathList.get(tag);

                    heading = fpmc.getFileName();
                    String pdfPath = fpmc.getFilePath();


                    // The local file name is rebuilt from the file name and extension that
                    // Filename derives from the remote path. The extension is lowercased so it
                    // matches the download task's naming.
                    Filename filename = new Filename(pdfPath, '/', '.');

                    extension = filename.extension().toLowerCase();
                    String fileName = filename.filename();
                    heading = fileName;

                    // Only the part before the first dot is kept. For example, a file name of
                    // "notes.v2" with extension "pdf" becomes "notes.pdf". DownloadFileAsync and
                    // showPdf apply the same rule, so all three produce the same path.
                    if (fileName.contains("."))
                        fileName = fileName.substring(0, fileName.indexOf("."));

                    String filename1 = fileName + "." + extension;

                    File filePath = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filename1);

                    // An existing local copy is opened directly. Otherwise the row switches to its
                    // progress bar and a download is attempted.
                    if (filePath.exists()) {

                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(filePath.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {

                        // These views were stored in the model by getView, so the click can reach
                        // the row's progress bar and download icon by index.
                        ProgressBar pBar1 = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar1.setVisibility(View.VISIBLE);


                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                        // A download starts only when an active network is both available and
                        // connected. Otherwise the progress bar is hidden again, the download
                        // icon is restored, and a toast is displayed.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            // The task's field initializers copy selectedIndex, heading and
                            // extension at this point, so those fields must already describe this
                            // row, as they do after the assignments above.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);

                        } else {
                            pBar1.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Same logic as the image listener, so tapping either the download icon or the image
            // downloads or opens the file.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Integer tag = Integer.parseInt(v.getTag().toString().trim());

                    selectedIndex = tag;

                    FilePathModelClass fpmc = mFilePathList.get(tag);

                    heading = fpmc.getFileName();
                    String pdfPath = fpmc.getFilePath();


                    Filename filename = new Filename(pdfPath, '/', '.');

                    extension = filename.extension().toLowerCase();
                    String fileName = filename.filename();
                    heading = fileName;

                    if (fileName.contains("."))
                        fileName = fileName.substring(0, fileName.indexOf("."));

                    String filename1 = fileName + "." + extension;

                    File filePath = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filename1);

                    if (filePath.exists()) {

                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(filePath.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {

                        ProgressBar pBar1 = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar1.setVisibility(View.VISIBLE);


                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);

                        } else {
                            pBar1.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every bind so the recycled view's listeners resolve to the current
        // position.
        holder.mImage.setTag(pos);

        holder.mDownloadImage.setTag(pos);

        holder.pBar.setTag(pos);

        FilePathModelClass fpmc = mFilePathList.get(pos);
        // The model keeps references to the row's current views so that clicks and the download
        // task can update the row by index later.
        fpmc.setpBar(holder.pBar);
        fpmc.setDownloadImage(holder.mDownloadImage);
        fpmc.setImage(holder.mImage);

        String pdfPath = fpmc.getFilePath();

        Filename filename = new Filename(pdfPath, '/', '.');
        // Overwrites the shared extension field with this row's extension.
        extension = filename.extension().toLowerCase();

        // There are three display states: already marked downloaded, found on disk (then marked),
        // or neither (blurred icon with download button).
        if (mFilePathList.get(pos).isDownloaded()) {

            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            // Clears the foreground image so the type icon set as background is visible.
            holder.mImage.setImageResource(android.R.color.transparent);
            String imagePdfPath = pdfPath;

            if (imagePdfPath != null) {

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

                    // Extensions not in the list are treated as images and loaded from the remote
                    // path itself. The empty callback ignores load errors.
                    Picasso.get()
                            .load(imagePdfPath)
                            .into(holder.mImage, new Callback() {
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

            String filename1 = filename.filename();

            if (filename1.contains("."))
                filename1 = filename1.substring(0, filename1.indexOf("."));

            filename1 = filename1 + "." + extension;

            File filePathN = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + filename1);
            if (filePathN.exists()) {

                // Stores the result of the disk check so later binds of this row take the first
                // branch without touching the file system.
                mFilePathList.get(pos).setDownloaded(true);

                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                holder.mImage.setImageResource(android.R.color.transparent);
                String imagePdfPath = pdfPath;

                if (imagePdfPath != null) {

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

                        Picasso.get()
                                .load(imagePdfPath)
                                .into(holder.mImage, new Callback() {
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
                // Both indicators are hidden first. The download icon is shown again only when a
                // path exists.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                String imagePdfPath = pdfPath;

                if (imagePdfPath != null) {
                    holder.mDownloadImage.setVisibility(View.VISIBLE);
                    if (extension.equalsIgnoreCase("pdf")) {
                        // The icon is decoded and blurred on every bind of an undownloaded row.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bitmap));
                    } else {
                        // Image-type attachments are previewed through Picasso with a
                        // BlurTransformation of radius argument 20.
                        Picasso.get()
                                .load(imagePdfPath)
                                .transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage, new Callback() {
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
     * Uses a 3x3 kernel whose weights sum to 32: four corners of 2, four edges of 4 and a center
     * of 8. It passes the kernel, Factor 64 and Offset 0 to computeConvolution3x3. The method is
     * static, so it needs no adapter instance.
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

    /**
     * The kernel's center of 9 against eight weights of -1 sums to 1. It is applied by the same
     * computeConvolution3x3 helper with Factor and Offset set to 0.
     */
    public Bitmap doMeanRemoval(Bitmap src) {
        double[][] MeanRemoval = new double[][]{
                {-1, -1, -1},
                {-1, 9, -1},
                {-1, -1, -1}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(MeanRemoval);
        convMatrix.Factor = 0;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * For id 0 it creates, shows and returns a non-cancelable horizontal progress dialog owned by
     * this adapter. Any other id yields null and nothing is shown.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog
                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Background download of one attachment. It takes the URL as its only argument, but it copies
     * the row index from selectedIndex and the file name from heading and extension when it is
     * created. Those adapter fields must describe the clicked row when the task is created.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Copied at construction, so a later click that changes the adapter fields does not change
         * which row or file name this task uses.
         */
        private final int rowIndex = selectedIndex;
        private final String rowHeading = heading;
        private final String rowExtension = extension;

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
            String result = null;

            try {

                int file_length;
                // aurl[0] is the remote file path of the clicked row.
                URL url = new URL(aurl[0]);

                // This connection supplies only the content length. The bytes are read through a
                // separate stream from url.openStream below.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                file_length = conexion.getContentLength();

                // Creates the Assignments directory, including parents, on the first download.
                File fPath = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/");
                if (!fPath.exists()) {
                    fPath.mkdirs();

                }

                // Uses the same first-dot rule as the click handlers, so the existence check there
                // finds this file after a successful download.
                String saveName = rowHeading;
                if (saveName.contains(".")) {
                    saveName = saveName.substring(0, saveName.indexOf("."));
                }

                saveName = saveName + "." + rowExtension;

                input = new BufferedInputStream(url.openStream());

                outFile = new File(fPath + "/" + saveName);
                output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];
                long total = 0;

                FilePathModelClass fpmc1 = mFilePathList.get(rowIndex);
                ProgressBar pBar1 = fpmc1.getpBar();

                // Copies in 1024-byte chunks. With a content length of 2048, the first chunk gives
                // progress 50 and secondary progress 55, and the second gives 100 and 105.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    int progress = (int) ((total * 100) / file_length);
                    pBar1.setProgress(progress);

                    int progressSecondary = (int) ((total * 100) / file_length) + 5;
                    pBar1.setSecondaryProgress(progressSecondary);

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

                // result becomes non-null only after the whole stream has been copied and closed.
                // Every failure path leaves it null.
                mExceptionString = "Download has completed";
                result = mExceptionString;


            } catch (FileNotFoundException e) {
                // mExceptionString is set, but result stays null, so onPostExecute treats this
                // like any other failure.
                e.printStackTrace();
                mExceptionString = "File not found";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes both streams again whatever happened, and deletes the partly written file
                // when the copy did not finish, so a later existence check does not mistake it for
                // a complete download.
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
                if (result == null && outFile != null) {
                    outFile.delete();
                }
            }

            return result;

        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String result) {

            // The row is the one captured when the task was created, so a click on another row
            // in the meantime does not redirect this update.
            FilePathModelClass fpmc1 = mFilePathList.get(rowIndex);
            // The progress bar is hidden on both success and failure.
            fpmc1.getpBar().setVisibility(View.GONE);

            // On failure only the download icon is restored, so the user can tap it to retry. No
            // message is shown.
            if (result == null) {
                fpmc1.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }

            // Marking the row downloaded makes later binds show the plain icon without a disk
            // check.
            fpmc1.setDownloaded(true);
            String pdfpth = fpmc1.getFilePath();

            Filename filename = new Filename(pdfpth, '/', '.');
            // The extension is not lowercased here, but every comparison below uses
            // equalsIgnoreCase. This also overwrites the adapter's shared extension field.
            extension = filename.extension();

            String imagePdfPath = pdfpth;

            if (imagePdfPath != null) {

                fpmc1.getImage().setImageResource(android.R.color.transparent);

                if (extension.equalsIgnoreCase("pdf")) {

                    fpmc1.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {

                    fpmc1.getImage().setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                    fpmc1.getImage().setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                    fpmc1.getImage().setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                    fpmc1.getImage().setBackgroundResource(R.drawable.ppt_icon);
                } else {

                    // Image-type files are reloaded unblurred from the remote path, replacing the
                    // blurred preview.
                    Picasso.get()
                            .load(imagePdfPath)
                            .into(fpmc1.getImage());
                }
            }

        }

    }

    /**
     * Opens the local copy with an external viewer. It rebuilds the file name from the heading and
     * extension fields using the first-dot rule, so the caller must set both fields for the tapped
     * row first.
     */
    public void showPdf() {
        try {

            String fileName = heading;
            if (fileName.contains("."))
                fileName = fileName.substring(0, fileName.indexOf("."));

            fileName = fileName + "." + extension;
            File pdfFile = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Assignments/" + fileName);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getMimeTypeFromExtension returns null for an extension it does not know, and the
            // intent then carries no type.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

            // FileProvider.getUriForFile needs a provider with this authority configured for a
            // path that covers the storage directory. Otherwise it throws, and the outer catch
            // shows the toast.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", pdfFile);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity. The
            // read grant lets the receiving app open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
            // The inner catch covers the case where no installed app can handle the intent, and it
            // shows two toasts.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Reached for failures before the activity start, for example when building the
            // content URI throws.
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the lowercased extension including its dot, or null when the string has no dot. The
     * query string is dropped first, then anything from the first "%" or "/" after the last dot.
     * For example, "a/b.PDF%20x?y=1" gives ".pdf".
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
