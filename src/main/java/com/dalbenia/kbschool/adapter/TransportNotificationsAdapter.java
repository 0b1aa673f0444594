/*
 * Shows transport notifications in a list, one row per notification, with its date and message
 * rendered as HTML in a typeface loaded from assets. getView inflates a row layout only when no
 * view can be reused. It keeps the looked-up text views in a ViewHolder stored as the row's tag,
 * so later binds only set text.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.TransportNotificationsModelClass;

import java.util.ArrayList;

public class TransportNotificationsAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the empty list created here is only
     * a default.
     */
    ArrayList<TransportNotificationsModelClass> notifications = new ArrayList<TransportNotificationsModelClass>();

    /**
     * Written with the current position at the start of each getView call and read back in the
     * same call to fetch the row's data.
     */
    int pos;

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Applied only to freshly inflated rows; recycled rows already carry it.
     */
    Typeface fontMuseo;

    public TransportNotificationsAdapter(Context mContext, ArrayList<TransportNotificationsModelClass> notifications) {

        this.mContext = mContext;
        this.notifications = notifications;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Build.VERSION_CODES.JELLY_BEAN is API 16 and above
            fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return notifications.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        pos = position;
        View rowView;
        // A row is inflated and its views are looked up only when there is no view to reuse;
        // otherwise the holder comes back from the reused view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_item_transport_notifications, null);

            holder.mDate = (TextView) rowView.findViewById(R.id.txv_date);
            holder.mMessage = (TextView) rowView.findViewById(R.id.txv_message);


            holder.mDate.setTypeface(fontMuseo);
            holder.mMessage.setTypeface(fontMuseo);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // The date and message can both contain markup, which Html.fromHtml turns into styled
        // text.
        holder.mDate.setText(Html.fromHtml(notifications.get(pos).getDate()));
        holder.mMessage.setText(Html.fromHtml(notifications.get(pos).getMessage()));

        return rowView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two text views of one
     * row.
     */
    public static class ViewHolder {
        TextView mDate, mMessage;
    }
}
