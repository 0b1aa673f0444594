/*
 * Shows a list of remote images that stay blurred until a local copy exists in a "Myclassboard
 * Images" folder, and lets the user download or open each one. getView binds each row and stores
 * that row's progress bar, download icon and image view in its FilePathModelClass item. It then
 * uses the item's downloaded flag, or whether the local file exists, to pick a plain or blurred
 * thumbnail. A tap on the image or the icon builds the local file name from the item name and the
 * extension of its remote path. If the file exists, showPdf opens it; otherwise a
 * DownloadFileAsync task fetches it. The shared fields selectedIndex, heading and extension are
 * overwritten by every tap and bind, so each task copies them when it starts.
 */
package com.dalbenia.kbschool.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.BlurTransformation;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;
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

public class DetailGalleryAdapter extends BaseAdapter{
	public  Context mContext;
	private ConnectivityManager conMgr;
	public LayoutInflater inflater;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the most recently started download task; each tap that starts a download replaces it.
     */
    DownloadFileAsync downlaodAsynck;
	/**
	 * The constructor replaces this initial list with the caller's list, kept by reference;
	 * binding writes view references into its items.
	 */
	ArrayList<FilePathModelClass> mFilePathList=new ArrayList<FilePathModelClass>();

    /**
     * Index of the last tapped item. Each download task copies it when it starts.
     */
    int selectedIndex;
    /**
     * Position of the row most recently bound; getView writes it first and then uses it for the
     * row's tags and its model item.
     */
    int pos;

    /**
     * heading and extension are shared by all items. Each tap and each bind of a
     * not-yet-downloaded row overwrites them; showPdf reads them later to build the file name, and
     * each download task copies them when it starts.
     */
    private String heading;
    private String extension;


    // Download Dialog ID
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    @SuppressWarnings("unused")
	private static final String TAG = DetailGalleryAdapter.class.getName();
    /**
     * Set by the download task to a status text on completion or when the file is not found.
     */
    private String mExceptionString;

    private String mAssinId;
    private String pdfPath2;
    Typeface fontMuseo;

    /**
     * Keeps the caller's list, gets the inflater, and loads the Roboto font from assets.
     */
    public DetailGalleryAdapter(Context context,
                                ArrayList<FilePathModelClass> mFilePathList) {
        mContext=context;
        this.mFilePathList = mFilePathList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

             fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"Roboto-Regular.ttf");
        }else {
             fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"Roboto-Regular.ttf");

        }

    }


    @Override
    public int getCount() {
        // The count follows the shared list, so changes the caller makes to it show after the
        // adapter is refreshed.
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Click listeners are attached only when a row is first inflated. They read the item index
        // from the clicked view's tag, which is reset on every bind, so a recycled row acts for
        // the item it now shows.
        pos=position;
        final ViewHolder viewHolder;
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.list_item_detail_events_image, null);
            viewHolder.mDownloadImage=(ImageView) convertView.findViewById(R.id.download_image);
            viewHolder.mImage=(ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
            viewHolder.pBar=(ProgressBar) convertView.findViewById(R.id.progressBar1);
            viewHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer position set at bind time; its text form is parsed
                    // back to an index.
                    int index=Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex=index;

                    FilePathModelClass filePathModelClass=mFilePathList.get(index);
                    heading=filePathModelClass.getFileName();
                    String assignmentFilePath =filePathModelClass.getFilePath();

                    Filename fullFileName = new Filename(assignmentFilePath, '/', '.');
                    extension=fullFileName.extension();
                    // The local name is heading, a dot and the extension; for example, heading
                    // Trip and extension jpg give Trip.jpg. Here the extension is added even if
                    // the heading already contains a dot.
                    File downloadedFile=new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/"+heading+"."+extension);
                    if(downloadedFile.exists())
                    {
                        showPdf();
                    }
                    else
                    {
                        // These are the views stored in the item during its last bind.
                        ProgressBar progressBar=mFilePathList.get(selectedIndex).getpBar();
                        ImageView downloadImage=mFilePathList.get(selectedIndex).getDownloadImage();
                        // The spinner is shown before the network check, so with no network it
                        // is hidden again after the toast.
                        downloadImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Counts as offline when there is no active network, or when it is not
                        // available or not connected.
                        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()|| !conMgr.getActiveNetworkInfo().isConnected()) {
                            Toast.makeText(mContext,"Check your Network Connection",Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            downloadImage.setVisibility(View.VISIBLE);
                        } else {
                            // A new task is used for every download. execute runs onPreExecute on
                            // the UI thread before returning, so the task captures the current
                            // index, heading and extension before another tap can change them.
                            downlaodAsynck =new DownloadFileAsync();
                            downlaodAsynck.execute(new String[]{ assignmentFilePath });
                        }
                    }
                }

            });
            // Does the same as the image listener, then also asks the media scanner to index the
            // expected local file.
            viewHolder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vieww) {
                    int index=Integer.parseInt(vieww.getTag().toString().trim());
                    selectedIndex=index;

                    FilePathModelClass filePathModelClass=mFilePathList.get(index);
                    heading=filePathModelClass.getFileName();
                    String assignmentFilePath =filePathModelClass.getFilePath();

                    Filename fullFileName = new Filename(assignmentFilePath, '/', '.');
                    extension=fullFileName.extension();
                    File downloadedFile=new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/"+heading+"."+extension);
                    if(downloadedFile.exists())
                    {
                        showPdf();
                    }
                    else
                    {
                        ProgressBar progressBar=mFilePathList.get(selectedIndex).getpBar();
                        ImageView downloadImage=mFilePathList.get(selectedIndex).getDownloadImage();
                        downloadImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable()|| !conMgr.getActiveNetworkInfo().isConnected()) {
                            Toast.makeText(mContext,"Check your Network Connection",Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            downloadImage.setVisibility(View.VISIBLE);
                        } else {
                            downlaodAsynck=new DownloadFileAsync();
                            downlaodAsynck.execute(new String[]{ assignmentFilePath });
                        }
                    }
                    // The scan request is sent on every tap, including before an async download
                    // has written the file.
                    File file = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/"+heading+"."+extension);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    mContext.sendBroadcast(mediaScanIntent);
                }
            });

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three tags are reset on every bind because the listeners read the position from
        // them.
        viewHolder.mImage.setTag(pos);
        viewHolder.mDownloadImage.setTag(pos);
        viewHolder.pBar.setTag(pos);
        FilePathModelClass filePathModelClass=mFilePathList.get(pos);
        // The item keeps references to this row's views so the click handlers and the download
        // task can update the row directly.
        filePathModelClass.setpBar(viewHolder.pBar);
        filePathModelClass.setDownloadImage(viewHolder.mDownloadImage);
        filePathModelClass.setImage(viewHolder.mImage);
        String filePath = filePathModelClass.getFilePath();
        // There are three cases: already flagged as downloaded, which shows a plain image; local
        // file found, which sets the flag and shows a plain image; otherwise a blurred image, with
        // the download icon shown after it loads.
        if(mFilePathList.get(pos).isDownloaded())
        {

            viewHolder.pBar.setVisibility(View.GONE);
            viewHolder.mDownloadImage.setVisibility(View.GONE);
            if (filePath != null) {

                // Loads the remote path into the row; both callbacks do nothing.
                Picasso.get().load(filePath).into(viewHolder.mImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
        else
        {
            heading=filePathModelClass.getFileName();
            Filename fullFileName = new Filename(filePath, '/', '.');
            extension=fullFileName.extension();
            // Unlike the tap handlers, the extension is added only when the heading has no dot:
            // Trip with jpg becomes Trip.jpg, while Trip.png stays unchanged.
            String pdfName=heading;
            if(!pdfName.contains(".")){
                pdfName=heading+"."+extension;
            }

            final File downloadedFile = new File(Utility.getStorageDir(mContext) + "/Myclassboard/Myclassboard Images/" + pdfName);
            if(downloadedFile.exists())
            {

                // Setting the flag lets later binds of this item skip the file check.
                mFilePathList.get(pos).setDownloaded(true);
                viewHolder.pBar.setVisibility(View.GONE);
                viewHolder.mDownloadImage.setVisibility(View.GONE);

                if (filePath != null) {

                    Picasso.get().load(filePath).into(viewHolder.mImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
            }
            else {
                // Both indicators stay hidden while the blurred image loads. The icon appears only
                // in onSuccess, so a failed load shows the noimage background and no download
                // icon.
                viewHolder.pBar.setVisibility(View.GONE);
                viewHolder.mDownloadImage.setVisibility(View.GONE);
                if (filePath != null) {
                    Picasso.get().load(filePath).
                            transform(new BlurTransformation(mContext,20)).
                            into(viewHolder.mImage,new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    viewHolder.mDownloadImage.setVisibility(View.VISIBLE);

                                    // Asks the media scanner to index the expected local path of
                                    // this not-yet-downloaded item.
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(downloadedFile);
                                    mediaScanIntent.setData(contentUri);
                                    mContext.sendBroadcast(mediaScanIntent);
                                }
                                @Override
                                public void onError(Exception e) {
                                    viewHolder.mImage.setBackgroundResource(R.drawable.noimage);
                                }
                            });
                }
            }
        }
        return convertView;
    }


    /**
     * Caches a row's three views in the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder{
        ImageView mImage;
        ImageView mDownloadImage;
        ProgressBar pBar;
    }

    /**
     * For DIALOG_DOWNLOAD_PROGRESS, builds, shows and returns a non-cancelable horizontal progress
     * dialog; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads aurl[0] to the tapped item's file name in the images folder. The result string is
     * the saved path on success and null on failure; status goes into mExceptionString.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String >{
        /**
         * A snapshot of the shared selection fields, taken in onPreExecute, so later taps cannot
         * change which item or file this task uses.
         */
        private int taskIndex;
        private String taskHeading;
        private String taskExtension;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            taskIndex=selectedIndex;
            taskHeading=heading;
            taskExtension=extension;
        }
        @Override
        protected String doInBackground(String... aurl) {
            try{
                int count;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(aurl[0]);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    int lenghtOfFile = conexion.getContentLength();
                    File direct = new File(Utility.getStorageDir(mContext)+"/Myclassboard/Myclassboard Images/");
                    // Uses the same naming rule as binding: the extension is added only when the
                    // heading has no dot.
                    String pdfName=taskHeading;
                    if(!pdfName.contains(".")){
                        pdfName=taskHeading+"."+taskExtension;
                    }
                    File input_file = new File(direct +"/"+pdfName);
                    // A heading such as ../x would resolve outside the images folder. Such a name
                    // is rejected with FileNotFoundException, which ends as a null result.
                    if(!input_file.getCanonicalPath().startsWith(direct.getCanonicalPath() + File.separator)){
                        throw new FileNotFoundException(input_file.getPath());
                    }
                    // The folder must exist before the output stream opens the file inside it.
                    if(!direct.exists()){
                        direct.mkdirs();
                    }
                    // download the file
                    input = new BufferedInputStream(url.openStream());
                    // The data is read through url.openStream, a separate connection from the one
                    // used above for the length.
                    output = new FileOutputStream(input_file);

                    byte data[] = new byte[1024];
                    long total = 0;
                    ProgressBar progressBar=mFilePathList.get(taskIndex).getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Progress is a percentage of the reported length, with the secondary bar
                        // 5 ahead; for example, 512 of 2048 bytes gives 25 and 30.
                        int mP=(int)((total*100)/lenghtOfFile);
                        progressBar.setProgress(mP);
                        progressBar.setSecondaryProgress(mP+5);
                        output.write(data, 0, count);
                    }
                    output.flush();

                    output.close();
                    input.close();
                    mExceptionString="Download has completed";

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(input_file);
                    mediaScanIntent.setData(contentUri);
                    mContext.sendBroadcast(mediaScanIntent);
                    // A non-null path tells onPostExecute that the download succeeded.
                    return input_file.getPath();
                }
                catch(FileNotFoundException e){
                    e.printStackTrace();
                    // Falls through to the final return, so the result is null.
                    mExceptionString="File not found";
                }
                finally {
                    // The nested finally closes the input even if closing the output throws;
                    // exceptions from closing reach the outer catch.
                    try {
                        if(output!=null){
                            output.close();
                        }
                    } finally {
                        if(input!=null){
                            input.close();
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any other failure, such as a bad URL or an I/O error, is printed, and the result
                // is null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
        /**
         * On failure the download icon is shown again with a message; otherwise the item is marked
         * downloaded and reloaded from its remote path.
         */
        @Override
        protected void onPostExecute(String result) {
            // Uses the index captured at start, not the current selectedIndex, so the right row is
            // updated.
            FilePathModelClass filePathModelClass=  mFilePathList.get(taskIndex);

            ProgressBar progressBar=filePathModelClass.getpBar();
            progressBar.setVisibility(View.GONE);
            if(result==null){
                filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                Toast.makeText(mContext,"Download failed",Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag makes the next bind show the plain image; the image view is reloaded from
            // the remote path, not from the saved file.
            filePathModelClass.setDownloaded(true);
            String filepath=filePathModelClass.getFilePath();
            if (filepath != null) {

                Picasso.get().load(filepath).into(filePathModelClass.getImage());
            }
        }
    }

    public void showPdf()
    {
        try {

            String pdfName=heading;
            if(!pdfName.contains(".")){
                pdfName=heading+"."+extension;
            }
            File file = new File(Utility.getStorageDir(mContext)+"/Myclassboard/Myclassboard Images/"+ pdfName);
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
        }
    }
}
