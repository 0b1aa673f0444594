/*
 * Lists messages, each with a date line and an HTML body rendered in a WebView. The constructor
 * loads the Roboto font from assets and reads a primary colour from shared preferences, falling
 * back to the ColorPrimary resource. getView reuses rows through a ViewHolder, tints the date with
 * that colour, loads the message body as base64-encoded HTML, and sends any link the user taps to
 * an external app through an ACTION_VIEW intent.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dalbenia.kbschool.model.SMSMessagesModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SMSMessagesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the caller's list in the constructor; getCount calls size on it, so it must be
     * non-null.
     */
    private ArrayList<SMSMessagesModel> mMessagesList = new ArrayList<SMSMessagesModel>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Overwritten by each getView call, so it holds the last position drawn.
     */
    private int pos;
    private int primaryColor;

    public SMSMessagesAdapter(Context pContext, ArrayList<SMSMessagesModel> pMessagesList) {
        mContext = pContext;
        mMessagesList = pMessagesList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(
                mContext.getAssets(),
                "Roboto-Regular.ttf"
        );
        SharedPreferences prefs = mContext.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        // A colour saved under primary_color wins; otherwise the theme's ColorPrimary value is
        // used.
        primaryColor = prefs.getInt("primary_color",
                mContext.getResources().getColor(R.color.ColorPrimary));
    }

    @Override
    public int getCount() {
        return mMessagesList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        WebView description;
        TextView duration;
        ImageView icon;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Local variable declaration
        ViewHolder viewHolder;

        this.pos = pos;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_sms_message, null);

            viewHolder.description = (WebView) convertView.findViewById(R.id.description_messages);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.time_duration);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.message_icon);

            viewHolder.duration.setTypeface(fontMuseo);

            // JavaScript and file access are turned off, and the font size and scrollbars are set,
            // once per inflated WebView; recycled rows keep these settings.
            viewHolder.description.getSettings().setJavaScriptEnabled(false);
            viewHolder.description.getSettings().setAllowFileAccess(false);
            viewHolder.description.getSettings().setDefaultFontSize(18);
            viewHolder.description.setHorizontalScrollBarEnabled(false);
            viewHolder.description.setVerticalScrollBarEnabled(false);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The date is parsed as HTML, then tinted with the colour read in the constructor.
        viewHolder.duration.setText(Html.fromHtml(mMessagesList.get(pos).getDate()));
        viewHolder.duration.setTextColor(primaryColor);

        String message = mMessagesList.get(pos).getMessage();

        byte[] data = new byte[0];
        try {
            // Sending the HTML as base64 with an explicit utf-8 charset keeps characters such as
            // '#', '%' and non-ASCII text intact, which plain-text loadData can misread.
            data = message.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            viewHolder.description.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new client is set on every bind. Each link tap becomes an ACTION_VIEW intent started
        // only when some app can handle it, with NEW_TASK because mContext need not be an
        // Activity. Returning true means the WebView itself never navigates away from the message,
        // even when no app matches or parsing fails.
        viewHolder.description.setWebViewClient(new WebViewClient() {

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        return convertView;
    }

}
