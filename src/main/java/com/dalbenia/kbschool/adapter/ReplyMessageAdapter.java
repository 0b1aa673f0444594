/*
 * Backs a pull-to-refresh list with a two-sided message thread and its reply and attachment
 * actions. Messages sent by the signed-in user are drawn on the right; messages from others are
 * drawn on the left with a reply button. The reply button opens a dialog that posts the reply
 * through Retrofit, then reloads the thread, sorts it by date, scrolls to the end and redraws.
 * Attachments show a plain icon when a local copy exists; otherwise they show a blurred preview
 * that downloads the file in a background task. Click handlers write the adapter fields
 * selectedIndex, heading and extension just before showPdf or the download task reads them, so
 * those calls must follow a handler that has set them.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.InboxMessagesModelClass;
import com.dalbenia.kbschool.model.ReplyModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.BlurTransformation;
import com.dalbenia.kbschool.utils.ConvolutionMatrix;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Rows are looked up by position through view tags and mReplyList, never through getItem or
 * getItemId.
 */
public class ReplyMessageAdapter extends BaseAdapter {
    private static final String TAG = ReplyMessageAdapter.class.getName();
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * Holds the list passed to the constructor until getMessages replaces it with a new list, so
     * after a reload the caller's list no longer tracks what this adapter shows.
     */
    ArrayList<ReplyModelClass> mReplyList = new ArrayList<>();
    ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<>();

    Dialog dialog;
    /**
     * Copied from the message whose reply button was last tapped; sendReplyMessage reads them when
     * the reply is sent, so only one reply dialog's values are held at a time.
     */
    String to, from, message, subject, isReply, replyOrForwardedMessageID, messageFrom;
    int isRead = 1;
    int messageID;
    EditText userInput;
    String mUserID, orgId, academicYearId, locId, branchId, classId, sectionid;
    /**
     * Row index, file name and extension of the attachment last tapped; showPdf and
     * DownloadFileAsync.onPreExecute read these instead of taking arguments.
     */
    int selectedIndex;
    String heading, extension;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    PullToRefreshListView listView;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    ListView mListView;

    Typeface fontMuseo;

    /**
     * Only the most recently started download task is kept here; earlier tasks keep running on
     * their own.
     */
    DownloadFileAsync downlaodAsynck;
    /**
     * Taken from the replied-to message and later sent by getMessages as the second id of the
     * thread to reload.
     */
    int staffUserId;

    /**
     * The ids are read from shared preferences with the field's current value, still null, as the
     * default, so a missing key leaves the field null; getView and getMessages parse these with
     * Integer.parseInt and need integer strings.
     */
    public ReplyMessageAdapter(Context context, Activity activity, ArrayList<ReplyModelClass> mReplyList, PullToRefreshListView listView) {
        super();
        mContext = context;
        this.activity = activity;
        this.mReplyList = mReplyList;
        this.listView = listView;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        locId = mSharedPref.getString("LocIdKey", locId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        classId = mSharedPref.getString("ClassidKey", classId);
        sectionid = mSharedPref.getString("BranchSectionIDKey", sectionid);

        // The inner ListView is kept so getMessages can scroll it after a reload.
        mListView = listView.getRefreshableView();
    }

    @Override
    public int getCount() {
        return mReplyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_reply, null);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right);
            holder.left_duration = (TextView) convertView.findViewById(R.id.from_time_duration);
            holder.right_duration = (TextView) convertView.findViewById(R.id.to_time_duration);
            holder.left_msg = (TextView) convertView.findViewById(R.id.from_messages);
            holder.right_msg = (TextView) convertView.findViewById(R.id.to_messages);
            holder.left_replyMessage = (TextView) convertView.findViewById(R.id.from_reply_messages);
            holder.right_replyMessage = (TextView) convertView.findViewById(R.id.to_reply_messages);
            holder.mReply = (ImageButton) convertView.findViewById(R.id.reply_chat);
            holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
            holder.mImage = convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            holder.mAttachment = (RelativeLayout) convertView.findViewById(R.id.rl_attachment);

            // Hidden by default; the bind below shows it only when the row has a file path.
            holder.mAttachment.setVisibility(View.GONE);

            holder.left_msg.setTypeface(fontMuseo);
            holder.right_msg.setTypeface(fontMuseo);
            holder.left_duration.setTypeface(fontMuseo);
            holder.right_duration.setTypeface(fontMuseo);

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set at the end of each bind, not from this
                    // listener's creation, so the listener stays right when the view is reused for
                    // another row.
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = position;
                    ReplyModelClass reply = mReplyList.get(position);
                    heading = reply.getFileName();
                    String filePath = reply.getFilePath();

                    // The extension is taken from the file path, while the local file is named by
                    // getFileName, so the two may differ.
                    Filename filename = new Filename(filePath, '/', '.');
                    extension = filename.extension();

                    // The local copy lives in an announcements folder under the storage directory;
                    // its existence decides between opening it and downloading it.
                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + heading);
                    if (file.exists()) {
                        // EPUB files open in FolioReader; every other type goes through showPdf,
                        // which chooses a viewer by the extension set just above.
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        //Start to download the file and store it locally
                        ProgressBar pb = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // The progress bar is already visible and the download icon hidden before
                        // this check; when offline both are put back so the user can retry.
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            // execute runs onPreExecute at once on this thread, so the task
                            // captures the selectedIndex and heading that this handler just wrote.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(filePath);
                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pb.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Tapping the download icon behaves exactly like tapping the preview: open the local
            // copy if present, otherwise download it.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = position;

                    ReplyModelClass reply = mReplyList.get(position);
                    heading = reply.getFileName();
                    String filePath = reply.getFilePath();

                    Filename filename = new Filename(filePath, '/', '.');
                    extension = filename.extension();

                    File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + heading);
                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader.get().openBook(file.getAbsolutePath());
                        } else {
                            showPdf();
                        }
                    } else {
                        //Start to download the file and store it locally

                        ProgressBar pb = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(filePath);
                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pb.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Replaces a matched mention with its captured name without the "@", so "@user_2" becomes
        // "user_2", which Linkify joins with the "http" scheme passed below to form the link.
        Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
            public final String transformUrl(final Matcher match, String url) {
                return match.group(1);
            }
        };

        // Matches "@" followed by one or more letters, digits, underscores or hyphens.
        Pattern mentionsPattern = Pattern.compile("@([A-Za-z0-9_-]+)");


        // A message whose sender id equals the signed-in user's id goes on the right; all others
        // go on the left and get a reply action.
        if (mReplyList.get(position).getFromId() == Integer.parseInt(mUserID)) {
            holder.right_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.right_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String replyMessage = mReplyList.get(position).getReplyMessage();
            // The quoted reply is hidden both when it is null and when the server sent the literal
            // text "null".
            if (replyMessage != null) {
                if (!replyMessage.equals("null")) {
                    holder.right_replyMessage.setVisibility(View.VISIBLE);
                    holder.right_replyMessage.setText(Html.fromHtml(replyMessage));
                } else {
                    holder.right_replyMessage.setVisibility(View.GONE);
                }

            } else {
                holder.right_replyMessage.setVisibility(View.GONE);
            }

            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else {
            holder.left_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.left_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String replyMessage = mReplyList.get(position).getReplyMessage();
            if (replyMessage != null) {
                if (!replyMessage.equals("null")) {
                    holder.left_replyMessage.setVisibility(View.VISIBLE);
                    holder.left_replyMessage.setText(Html.fromHtml(replyMessage));
                } else {
                    holder.left_replyMessage.setVisibility(View.GONE);
                }
            } else {
                holder.left_replyMessage.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);

            // Created again on every bind of a left-side row; it reads the row from the button's
            // tag rather than from this bind's position.
            holder.mReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());

                    ReplyModelClass repliedMessage = mReplyList.get(position);

                    // Copies the tapped message into adapter fields, which sendReplyMessage reads
                    // after the dialog's send button is pressed.
                    from = repliedMessage.getFrom();
                    isReply = repliedMessage.getIsReply();
                    message = repliedMessage.getMessage();
                    messageFrom = repliedMessage.getMessageFrom();
                    replyOrForwardedMessageID = repliedMessage.getReplyOrForwardedMessageID();
                    subject = repliedMessage.getSubject();
                    messageID = repliedMessage.getMessageID();
                    to = repliedMessage.getTo();
                    staffUserId = repliedMessage.getStaffUserId();

                    // Built from the root view's context so the dialog gets a window from the
                    // hosting screen.
                    dialog = new Dialog(view.getRootView().getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_reply);

                    TextView mMessageText = (TextView) dialog.findViewById(R.id.message);

                    userInput = (EditText) dialog.findViewById(R.id.chat_edit_text_reply);
                    ImageButton mSendReply = (ImageButton) dialog.findViewById(R.id.enter_chat_reply);

                    // Shows the text of the message being answered above the input box.
                    mMessageText.setText(message);

                    mSendReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Overwrites the original message text with the typed reply, which is
                            // what sendReplyMessage posts.
                            message = userInput.getText().toString().trim();

                            // Sends only when both the original subject and the typed text are
                            // non-empty; otherwise the subject is checked first and a toast names
                            // the empty one.
                            if (subject.length() > 0 && message.length() > 0) {
                                replyMessage();
                                dialog.cancel();
                            } else if (subject.length() == 0) {
                                Toast.makeText(mContext, "Enter Subject", Toast.LENGTH_SHORT).show();
                            } else if (message.length() == 0) {
                                Toast.makeText(mContext, "Enter Message", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        // Web links are added only when the text contains "http"; mention links are added to both
        // sides on every bind.
        if (mReplyList.get(position).getMessage().contains("http")) {
            Linkify.addLinks(holder.left_msg, Linkify.WEB_URLS);
            Linkify.addLinks(holder.right_msg, Linkify.WEB_URLS);
        }
        Linkify.addLinks(holder.left_msg, mentionsPattern, "http", null, mentionFilter);
        Linkify.addLinks(holder.right_msg, mentionsPattern, "http", null, mentionFilter);

        // Tags are refreshed on every bind because the click listeners attached at inflation read
        // the row position from them.
        holder.mReply.setTag(position);
        holder.mImage.setTag(position);
        holder.mDownloadImage.setTag(position);
        holder.pBar.setTag(position);

        // The row's views are stored on its model so DownloadFileAsync can reach the progress bar,
        // icon and preview by row index after the download ends.
        ReplyModelClass reply = mReplyList.get(position);
        reply.setpBar(holder.pBar);
        reply.setDownloadImage(holder.mDownloadImage);
        reply.setImage(holder.mImage);
        String filePath = reply.getFilePath();
        Filename filename = new Filename(filePath, '/', '.');
        extension = filename.extension();
        // Every attachment view is reset first, so a recycled view never shows the previous row's
        // progress, button or preview.
        holder.pBar.setVisibility(View.GONE);
        holder.mDownloadImage.setVisibility(View.GONE);

        holder.mImage.setVisibility(View.GONE);
        holder.mAttachment.setVisibility(View.GONE);
        // An empty path or the literal text "null" means no attachment; the path must not be null
        // here, since length is called on it.
        if (filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
            holder.mAttachment.setVisibility(View.VISIBLE);
            holder.mImage.setVisibility(View.VISIBLE);

            heading = reply.getFileName();


            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + heading);
            // A local copy exists, so the row shows a clear type icon, or for other types the
            // image loaded by Picasso from the path.
            if (file.exists()) {
                mReplyList.get(position).setDownloaded(true);
                if (filePath != null) {

                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setImageResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setImageResource(R.drawable.epub);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setImageResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setImageResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setImageResource(R.drawable.ppt_icon);
                    } else {
                        Picasso.get().load(filePath).into(holder.mImage, new Callback.EmptyCallback());
                    }
                }
            } else {
                if (filePath != null) {

                    // No local copy yet: the type icon is shown through applyGaussianBlur with the
                    // download button over it to mark it as not downloaded.
                    if (extension.equalsIgnoreCase("pdf")) {
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bm));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bm));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bm));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bm));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bm));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else {

                        // Other types load the remote image blurred; the download button appears
                        // only after Picasso succeeds and stays hidden if loading fails.
                        Picasso.get()
                                .load(filePath)
                                .transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        holder.mDownloadImage.setVisibility(View.VISIBLE);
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
     * Caches a row's child views in the row's tag so rebinding avoids repeated findViewById calls.
     */
    public static class ViewHolder {
        TextView left_msg, left_duration, right_msg, right_duration;
        ImageButton mReply;
        LinearLayout leftLayout, rightLayout;
        TextView left_replyMessage, right_replyMessage;
        RelativeLayout mAttachment;
        ImageView mImage, mDownloadImage;
        ProgressBar pBar;
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and requires the separator after the
     * base; for a folder "/s/Ann" a name "../x.pdf" resolves to "/s/x.pdf" and fails, and
     * "/s/Ann2/x" fails too, though it starts with "/s/Ann".
     */
    private static boolean isInsideFolder(File folder, File child) throws IOException {
        String base = folder.getCanonicalPath();
        String target = child.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Blurs with a 3x3 kernel weighted 8 at the centre, 4 on each edge and 2 on each corner, so a
     * pixel counts four times as much as a diagonal neighbour; Factor and Offset are used as
     * ConvolutionMatrix defines them.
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
     * Checks that an active network is available and connected before sending, and shows a toast
     * instead when offline.
     */
    private void replyMessage() {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            sendReplyMessage();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the reply built from the fields set by the reply click; ToID is the original message's
     * messageFrom, so the reply goes back to its sender.
     */
    private void sendReplyMessage() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("MessageID", String.valueOf(messageID));
        queryMap.put("UserId", String.valueOf(mUserID));
        queryMap.put("Subject", subject);
        queryMap.put("Message", message);
        queryMap.put("ToID", messageFrom);
        queryMap.put("OrganisationID", String.valueOf(orgId));
        // The school API key is sent with every request made by this adapter.
        queryMap.put("apikey", Utility.getSchoolApiKey(mContext));

        ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
        apiInterface.ReplyMessage(queryMap).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String result = response.body();
                    // The server answers "1" on success; any other body shows an error dialog
                    // whose OK button still reloads the thread.
                    if (result.equals("1")) {
                        // On success the input box is cleared, the dialog closed and the thread
                        // fetched again so the new reply appears.
                        userInput.setText("");
                        dialog.cancel();
                        GetInBoxMessages();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("ERROR");
                        builder.setMessage("Message sending error.Try again !!")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                GetInBoxMessages();
                                            }
                                        });
                        AlertDialog messageUp = builder.create();
                        messageUp.show();
                    }
                } else {
                    // A missing body or null response falls back to the generic alert, as a
                    // network failure does.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Checks connectivity the same way as replyMessage; when offline, a toast is shown and the
     * list is left as it is.
     */
    private void GetInBoxMessages() {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getMessages();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the thread for the user, staff member, branch, organisation, class and section;
     * every id except staffUserId is parsed from its preference string, so each must hold an
     * integer.
     */
    private void getMessages() {
        ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
        apiInterface.GetInBoxMessages(Integer.parseInt(mUserID), staffUserId, Integer.parseInt(branchId), Integer.parseInt(orgId), Integer.parseInt(classId),
                Integer.parseInt(sectionid), Utility.getSchoolApiKey(mContext)).enqueue(new retrofit2.Callback<ArrayList<InboxMessagesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<InboxMessagesModelClass>> call, Response<ArrayList<InboxMessagesModelClass>> response) {
                if (response != null && response.body() != null) {
                    // The list is replaced rather than filled in place, so the caller's list keeps
                    // its old contents.
                    mReplyList.clear();
                    mReplyListDup.clear();
                    mReplyList = null;
                    mReplyList = new ArrayList<>();
                    ArrayList<InboxMessagesModelClass> imcList = response.body();
                    if (imcList != null || imcList.size() > 0) {
                        mReplyList.clear();
                        mReplyListDup.clear();
                        mReplyList = null;
                        mReplyList = new ArrayList<>();
                        for (InboxMessagesModelClass imm : imcList) {
                            String heading = imm.getFileName();
                            String filePath = imm.getFilePath();
                            // A server path of the form "name,path" is split so that
                            // "notes.pdf,files/notes.pdf" gives the file name "notes.pdf" and path
                            // "files/notes.pdf"; parts after the second are ignored, and a path
                            // without a comma is kept as sent.
                            String[] strings = filePath.split(",");
                            if (strings.length >= 2) {
                                heading = strings[0];
                                filePath = strings[1];
                            }
                            ReplyModelClass rmc = new ReplyModelClass();
                            rmc.setFrom(imm.getFrom());
                            rmc.setIsReply(imm.getIsReply());
                            rmc.setMessage(imm.getMessage());
                            rmc.setMessageFrom(imm.getMessageFrom());
                            rmc.setMessageID(imm.getMessageID());
                            rmc.setReplyOrForwardedMessageID(imm.getReplyOrForwardedMessageID());
                            rmc.setSubject(imm.getSubject());
                            rmc.setTo(imm.getTo());
                            rmc.setCreatedDate(imm.getCreatedDate());
                            rmc.setFromId(imm.getFromId());
                            rmc.setReplyMessage(imm.getReplyMessage());
                            // The staff id comes from the adapter field set by the reply click,
                            // not from the response.
                            rmc.setStaffUserId(staffUserId);
                            rmc.setFileName(heading);
                            rmc.setFilePath(filePath);

                            mReplyList.add(rmc);
                        }
                    }

                    // Sorts oldest first by a date of day, English month abbreviation, year and
                    // 24-hour time; a date in any other form throws IllegalArgumentException out
                    // of the sort inside this callback.
                    Collections.sort(mReplyList, new Comparator<ReplyModelClass>() {
                        final SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);

                        @Override
                        public int compare(ReplyModelClass o1, ReplyModelClass o2) {
                            try {
                                return f.parse(o1.getCreatedDate()).compareTo(f.parse(o2.getCreatedDate()));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });

                    if (mReplyList != null && mReplyList.size() > 0) {
                        if (imcList != null || imcList.size() > 0) {
                            mListView.setSelection(mReplyList.size() - imcList.size());
                        }
                        // Ends positioned on the last row, the newest message after the sort.
                        mListView.setSelection(mListView.getAdapter().getCount() - 1);
                    }

                    // Needed after swapping the list so getCount and getView use the new rows.
                    notifyDataSetChanged();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InboxMessagesModelClass>> call, Throwable t) {
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Opens the local copy named by heading with the extension field set by the last tap or
     * download; the FileProvider authority is the package name plus ".fileprovider" and must match
     * the app's manifest.
     */
    public void showPdf() {
        try {
            File file = new File(Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/" + heading);
            // Listed video extensions, compared without case, are sent as a generic video view
            // intent, which starts only when some app can handle it.
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                    || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                    || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                    || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                    || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                    || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")
                    || extension.equalsIgnoreCase("3G2")) {
                Intent playVideo;
                Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                playVideo = new Intent(Intent.ACTION_VIEW, videoUri);
                playVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                playVideo.setDataAndType(videoUri, "video/*");
                if (playVideo.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(playVideo);
                }
            } else {
                MimeTypeMap map = MimeTypeMap.getSingleton();
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                // Returns null for an extension it does not know, so the intent then carries no
                // type.
                String mimeType = map.getMimeTypeFromExtension(extension);

                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // The read flag lets the app that receives the intent read the content URI.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.setDataAndType(contentUri, mimeType);
                try {
                    // ActivityNotFoundException and other failures when starting the viewer are
                    // caught here and shown as toasts.
                    mContext.startActivity(myIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            // Catches failures before the intent is started, such as FileProvider refusing a file
            // outside its configured paths.
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one attachment into the announcements folder, tracking its row by an index and
     * name fixed when the task starts.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private int index;
        private String name;

        /**
         * Runs on the UI thread inside execute, just after the click handler set selectedIndex and
         * heading, and fixes them for this task.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            index = selectedIndex;
            name = heading;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;

            try {
                // The only argument is the row's file path, used as the URL.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // Only used to scale progress; a 2048-byte file gives 50 after the first 1024-byte
                // read.
                int lenghtOfFile = conexion.getContentLength();

                String path = Utility.getStorageDir(mContext) + "/MyClassBoard/Announcements/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The name comes from the server, so the resolved file is checked to lie inside
                // the folder; a name that escapes it raises IOException and ends with a null
                // result.
                outFile = new File(file + "/" + name);
                if (!isInsideFolder(file, outFile)) {
                    throw new IOException("Invalid file name: " + name);
                }

                // The URL is opened a second time for the data; the first connection only supplied
                // the length.
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;
                // The progress bar is looked up through the row index this task captured when it
                // was started, so a later tap on another row does not redirect this download.
                ProgressBar pb = mReplyList.get(index).getpBar();
                while ((count = input.read(data)) != -1) {
                    total += count;

                    int progress = (int) ((total * 100) / lenghtOfFile);
                    pb.setProgress(progress);
                    // The secondary bar runs 5 points ahead of the primary one, so it reads 55
                    // when progress is 50.
                    pb.setSecondaryProgress(progress + 5);
                    output.write(data, 0, count);
                }

                // Streams are closed here on success and again quietly in finally, which also
                // covers every exception path.
                output.flush();
                output.close();
                input.close();
                return outFile.getPath();

            } catch (FileNotFoundException f) {
                f.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(output);
                Utility.closeQuietly(input);
            }
            // A failed copy is removed, so the next tap downloads again instead of opening it.
            if (output != null) outFile.delete();
            return null;

        }

        protected void onPostExecute(String result) {
            // onPostExecute runs even when doInBackground failed and returned null; then the
            // download button is shown again and the row is not marked downloaded.
            ReplyModelClass reply = mReplyList.get(index);
            reply.getpBar().setVisibility(View.GONE);
            if (result == null) {
                reply.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }

            // Marks the row downloaded and swaps the blurred preview for the plain type icon; this
            // also overwrites the shared extension field that showPdf reads.
            reply.setDownloaded(true);
            String filePath = reply.getFilePath();
            Filename filename = new Filename(filePath, '/', '.');
            extension = filename.extension();
            if (filePath != null) {
                // Cleared first so the blurred bitmap is not left showing while Picasso loads
                // other types.
                reply.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    reply.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    reply.getImage().setImageResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    reply.getImage().setImageResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    reply.getImage().setImageResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    reply.getImage().setImageResource(R.drawable.ppt_icon);
                } else {

                    // Other types reload the image from the remote path without blur, not from the
                    // downloaded file.
                    Picasso.get()
                            .load(filePath)
                            .into(reply.getImage());
                }
            }

        }
    }
}
