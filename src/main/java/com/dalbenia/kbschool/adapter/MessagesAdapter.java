/*
 * Lists messages as rows with subject and sender, a creation date, an icon tinted with the stored
 * primary colour, and the message body rendered as HTML in a WebView. getView inflates and
 * configures a row only once, keeping its children in a ViewHolder, then rebinds the model and
 * sets it as the attachment link's tag. Tapping the link reads that tag and opens one of four
 * viewer activities chosen from the file extension, passing the URL. Links inside the message body
 * are handed to whatever app can open them.
 */
package com.dalbenia.kbschool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningAudioActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.activity.PdfViewActivity;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.MessagesModelClass;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.Filename;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {

    private int primaryColor;
    /**
     * Set to the position at the start of each getView call and read later in that same call.
     */
    private int pos;

    private Context mContext;

    private ArrayList<MessagesModelClass> mMessagesList = new ArrayList<>();

    private LayoutInflater inflater;

    private Typeface fontMuseo;

    private List<String> audioExtensions;
    private List<String> videoExtensions;

    public MessagesAdapter(Context cxt, ArrayList<MessagesModelClass> messagesList) {
        this.mContext = cxt;
        this.mMessagesList = messagesList;
        audioExtensions = Arrays.asList(Constants.audioExtensions);
        videoExtensions = Arrays.asList(Constants.videoExtensions);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        SharedPreferences pref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        // The colour is read once, so a colour saved after the adapter is built is not seen until
        // a new adapter is made; without a stored value the ColorPrimary resource is used.
        primaryColor = pref.getInt("primary_color", mContext.getResources().getColor(R.color.ColorPrimary));
    }

    @Override
    public int getCount() {
        return mMessagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        pos = position;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_message, null);

            holder.description = (WebView) view.findViewById(R.id.description_messages);
            holder.mSubject = (TextView) view.findViewById(R.id.txv_subject);
            holder.duration = (TextView) view.findViewById(R.id.time_duration);
            holder.mViewAttachment = (TextView) view.findViewById(R.id.txv_view_attachment);
            holder.icon = (ImageView) view.findViewById(R.id.message_icon);

            holder.duration.setTypeface(fontMuseo);
            // JavaScript in message bodies stays off; these settings are applied once per inflated
            // row and kept when it is recycled.
            holder.description.getSettings().setJavaScriptEnabled(false);
            holder.description.getSettings().setDefaultFontSize(18);
            holder.description.setHorizontalScrollBarEnabled(false);
            holder.description.setVerticalScrollBarEnabled(false);

            holder.mViewAttachment.setPaintFlags(holder.mViewAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mViewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessagesModelClass messagesModelClass = (MessagesModelClass) v.getTag();
                    String filePath = messagesModelClass.getFilePath();

                    // Checked again at tap time; for a null, empty or "null" path the tap does
                    // nothing.
                    if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
                        Filename filename = new Filename(filePath, '/', '.');
                        String extension = filename.extension();

                        Intent intent;
                        // Pick the viewer screen by file extension
                        if (extension.equalsIgnoreCase("pdf")) {
                            intent = new Intent(mContext, PdfViewActivity.class);
                        } else if (audioExtensions.contains(extension.toLowerCase())) {
                            intent = new Intent(mContext, LearningAudioActivity.class);
                        } else if (videoExtensions.contains(extension.toLowerCase())) {
                            intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                        } else {
                            intent = new Intent(mContext, ViewFileFromUrlActivity.class);
                        }
                        // The context may not be an Activity, and starting an activity from
                        // another context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Title", "Attachment");
                        intent.putExtra("URL", filePath);
                        mContext.startActivity(intent);

                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MessagesModelClass messagesModelClass = mMessagesList.get(pos);
        // The tag is refreshed on every bind so the click listener, attached only at inflation,
        // opens the current row's file.
        holder.mViewAttachment.setTag(messagesModelClass);

        String filePath = messagesModelClass.getFilePath();

        // The link is shown or hidden on every bind, since a recycled row may carry the state of
        // an earlier message.
        if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
            holder.mViewAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.mViewAttachment.setVisibility(View.GONE);
        }

        // Shows "Exam (Office)" for subject "Exam" from "Office"; a null part appears as the text
        // "null".
        holder.mSubject.setText(messagesModelClass.getSubject() + " (" + messagesModelClass.getMessageFrom() + ")");

        holder.duration.setText(Html.fromHtml(mMessagesList.get(pos).getCreatedDate()));
        holder.duration.setTextColor(primaryColor);

        holder.icon.setColorFilter(primaryColor);

        String data = mMessagesList.get(pos).getMessage();
        try {
            // The body is passed to loadData as base64 of its UTF-8 bytes, so characters such as
            // '#' or '%' in the HTML are not read as URL syntax and non-ASCII text keeps its
            // encoding.
            byte[] encodeData = data.getBytes("UTF-8");
            String base64 = Base64.encodeToString(encodeData, Base64.DEFAULT);
            holder.description.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The client returns true for every link, so the WebView never navigates away from the
        // message. The URL goes to an outside app only if one resolves the ACTION_VIEW intent, and
        // any exception from parsing or starting it is printed and dropped.
        holder.description.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    if (in.resolveActivity(mContext.getPackageManager()) != null) {
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Child views of one message row, looked up once at inflation; the WebView keeps its settings
     * across reuse.
     */
    public static class ViewHolder {

        TextView mSubject;
        TextView duration;
        TextView mViewAttachment;

        WebView description;

        ImageView icon;

    }
}
