/*
 * Binds a list of NotificationModel entries to card rows in a list view, showing a date, a type
 * label, an optional title, the message and an optional image. Rows are recycled through a
 * ViewHolder kept as the row's tag. Click listeners are attached once per inflated row and read
 * the current NotificationModel from the clicked view's tag, which getView refreshes on every
 * bind. Tapping the type, title or message opens the notification's link when one is present, and
 * tapping the image opens ViewFileFromUrlActivity with the file path.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.NotificationModel;

import java.util.ArrayList;

public class NotificationsTypesAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Holds the position of the latest getView call; getView writes it first and then reads the
     * row from it, so during a bind it equals the position parameter.
     */
    private int pos;

    /**
     * Kept as the caller's list reference; getCount and getItem read it directly.
     */
    private ArrayList<NotificationModel> notifications;
    /**
     * Compared case-insensitively with "General" in getView to decide whether the type label is
     * shown.
     */
    private String type;

    public NotificationsTypesAdapter(Context context, String type, ArrayList<NotificationModel> notifications) {
        this.mContext = context;
        this.type = type;
        this.notifications = notifications;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is loaded from the app's assets, with the file chosen by the device's SDK
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row model is read from this field further down, not from the parameter.
        this.pos = pos;
        // Views are looked up and listeners attached only when a row is first inflated; recycled
        // rows reuse the holder from the tag. Because each listener reads its model from the view
        // tag, a recycled row acts on whichever model it was last bound to.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_notification_type, null);
            holder.mNotificationType = (TextView) convertView.findViewById(R.id.txv_notification_type);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mTitle = (TextView) convertView.findViewById(R.id.txv_title);
            holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);
            holder.mImage = (ImageView) convertView.findViewById(R.id.image);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);

            holder.mMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel mBean = (NotificationModel) view.getTag();
                    showLink(mBean);
                }
            });
            holder.mNotificationType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel mBean = (NotificationModel) view.getTag();
                    showLink(mBean);
                }
            });
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel mBean = (NotificationModel) view.getTag();
                    showLink(mBean);
                }
            });
            // The image tap passes the file path as the "URL" extra with a fixed "Image" title;
            // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel mBean = (NotificationModel) view.getTag();
                    Intent intent = new Intent(mContext, ViewFileFromUrlActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Title", "Image");
                    intent.putExtra("URL", mBean.getFilePath());
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags must be set on every bind, not only at inflation, or a recycled row's listeners
        // would act on the previous model.
        NotificationModel mBean = notifications.get(this.pos);
        holder.mMessage.setTag(mBean);
        holder.mTitle.setTag(mBean);
        holder.mNotificationType.setTag(mBean);
        holder.mImage.setTag(mBean);

        String date = mBean.getCreatedDate1();
        String notificationType = mBean.getNotificationType();
        String title = mBean.getSubject();
        String message = mBean.getNotificationMessage();
        String filePath = mBean.getFilePath();
        String link = mBean.getLink();

        holder.mDate.setText(Html.fromHtml(date));
        holder.mNotificationType.setText(Html.fromHtml(notificationType));
        // A link counts as present when it is non-null, non-empty and not the text "null" in any
        // case; the type label is then blue and underlined as a tappable link. The else branch
        // clears the underline bit so a recycled row does not keep it.
        if (link != null && link.length() > 0 && !link.equalsIgnoreCase("null")) {
            holder.mNotificationType.setTextColor(ContextCompat.getColor(mContext, R.color.mcb_blue));
            holder.mNotificationType.setPaintFlags(holder.mNotificationType.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else {
            holder.mNotificationType.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.mNotificationType.setPaintFlags(holder.mNotificationType.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        // The title uses the same presence test and is removed from layout (GONE) when absent.
        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            holder.mTitle.setText(Html.fromHtml(title));
            holder.mTitle.setVisibility(View.VISIBLE);
        }else {
            holder.mTitle.setVisibility(View.GONE);
        }
        holder.mMessage.setText(Html.fromHtml(message));
        // The image uses the same presence test; if building the first Glide request throws, the
        // load is tried again with a 300 by 300 size override.
        if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
            try {
                Glide.with(mContext)
                        .load(filePath)
                        .into(holder.mImage);
            } catch (Exception e) {

                //Downsampling:
                Glide.with(mContext)
                        .load(filePath)
                        .apply(new RequestOptions().override(300,300)) // interpolate bitmap to new WIDTH x HEIGHT
                        .into(holder.mImage);
            }

            holder.mImage.setVisibility(View.VISIBLE);
        }else {
            holder.mImage.setVisibility(View.GONE);
        }

        // The type label is shown only for adapters built with type "General"; otherwise it is
        // GONE, so its link cannot be tapped either.
        if (type != null && type.equalsIgnoreCase("General")) {
            holder.mNotificationType.setVisibility(View.VISIBLE);
        }else {
            holder.mNotificationType.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Does nothing when the model has no link by the same presence test; otherwise an ACTION_VIEW
     * intent with the parsed URI lets the system pick an app to open it.
     */
    private void  showLink(NotificationModel mBean) {
        String link = mBean.getLink();
        if (link != null && link.length() > 0 && !link.equalsIgnoreCase("null")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    public static class ViewHolder {
        TextView mNotificationType, mDate, mTitle, mMessage;
        ImageView mImage;
        CardView mCV;
    }
}
