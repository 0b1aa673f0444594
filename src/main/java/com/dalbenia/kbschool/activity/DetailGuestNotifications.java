/*
 * Shows one notification: subject, date, an optional image, an optional link and an HTML message
 * in a WebView. onCreate reads everything from string extras, wires the click handlers and WebView
 * clients, then fills each view only when its extra is non-empty. Links inside the message never
 * load in the WebView itself; both new-window requests and ordinary navigation are passed to other
 * apps as ACTION_VIEW intents.
 */
package com.dalbenia.kbschool.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

public class DetailGuestNotifications extends AppCompatActivity {

    private TextView linkTv, mDate,subjectTv;
    String filePath, link, dateStr, notificationMsg;
    private WebView notificationWv;
    String subjectTitle = "";
    private ImageView filePahImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_guest_notifications);

        mDate = (TextView) findViewById(R.id.date_tv);
        filePahImg = (ImageView) findViewById(R.id.image);
        linkTv = (TextView) findViewById(R.id.link_tv);
        subjectTv = (TextView) findViewById(R.id.txv_subject);
        notificationWv = (WebView) findViewById(R.id.notificationmsg);
        getSupportActionBar().setTitle("Notification Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateStr = getIntent().getStringExtra("Date");
        filePath = getIntent().getStringExtra("FilePath");
        link = getIntent().getStringExtra("Link");
        notificationMsg = getIntent().getStringExtra("NotificationMessage");
        subjectTitle = getIntent().getStringExtra("Subject");
        // A missing or empty subject clears the text, and subjectTitle also becomes the title
        // passed when the image is tapped.
        if (subjectTitle!=null && subjectTitle.length()>0){
            subjectTv.setText(subjectTitle);
        }else {
            subjectTv.setText("");
        }
        // Opens the file path in ViewFileFromUrlActivity; the image is only visible, and so
        // tappable, when a path was given.
        filePahImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), ViewFileFromUrlActivity.class);
                intent.putExtra("Title", subjectTitle);
                intent.putExtra("URL", filePath);
                startActivity(intent);

            }
        });

        notificationWv.getSettings().setJavaScriptEnabled(true);
        notificationWv.getSettings().setDefaultFontSize(16);
        notificationWv.setHorizontalScrollBarEnabled(false);
        notificationWv.setVerticalScrollBarEnabled(false);
        // Allowing script-opened windows and multiple windows routes requests for a new window to
        // onCreateWindow below.
        notificationWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        notificationWv.getSettings().setSupportMultipleWindows(true);
        notificationWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // The hit test extra holds the URL of the link just touched, which opens in an
                // outside app; returning false means no new WebView window is created.
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                if (data == null) {
                    return false;
                }
                Context context = view.getContext();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                try {
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        notificationWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        linkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link text opens in an outside viewer; nothing happens when the link extra
                // is missing or empty.
                if (link == null || link.length() == 0) {
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // When no date or link is supplied, those views keep whatever text the layout gives them.
        if (dateStr != null && dateStr.length() > 0) {
            mDate.setText(dateStr);
        }
        if (filePath != null && filePath.length() > 0) {
            filePahImg.setVisibility(View.VISIBLE);
            Picasso.get().load(filePath).into(filePahImg);
        } else {
            filePahImg.setVisibility(View.GONE);

        }
        if (link != null && link.length() > 0) {
            linkTv.setText(link);
        }
        if (notificationMsg != null && notificationMsg.length() > 0) {
            try {
                // Encoding the HTML as base64 stops characters such as # and % from being read as
                // URL escapes, and the charset in the MIME type makes the bytes decode as UTF-8.
                String base64 = Base64.encodeToString(notificationMsg.getBytes("UTF-8"), Base64.DEFAULT);
                notificationWv.loadData(base64, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the page and still passes the item on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
