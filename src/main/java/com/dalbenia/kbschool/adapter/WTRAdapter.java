/*
 * Lists event records, each row showing the month and year, the event type as an HTML heading and
 * the event name. Tapping a row's file status label opens DetailEventActivity for that record. The
 * row position is stored as the label's tag on each bind and read back in the listener to find the
 * record in mList. Each bound row view is also handed to its model through setView.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailEventActivity;
import com.dalbenia.kbschool.model.WTRModelClass;
import com.dalbenia.kbschool.utils.Constants;

import java.util.ArrayList;

public class WTRAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list; the listener and getView both index
     * into it by position.
     */
    ArrayList<WTRModelClass> mList = new ArrayList<WTRModelClass>();

    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public WTRAdapter(Context mContext, ArrayList<WTRModelClass> mList) {

        this.mContext = mContext;
        this.mList = mList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mList.size();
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
        View rowView;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.listview_wtr, null);

            holder.month = (TextView) rowView.findViewById(R.id.month);
            holder.heading = (TextView) rowView.findViewById(R.id.event);
            holder.eventname = (TextView) rowView.findViewById(R.id.eventname);

            holder.mFileStatusImage = (TextView) rowView.findViewById(R.id.filestatus_image);

            holder.heading.setTypeface(fontMuseo);

            // The listener is set only when a row is first inflated. It reads the position tag at
            // click time, so it follows whichever row the view is showing.
            holder.mFileStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag holds the boxed position, and toString plus parseInt turns it back
                    // into an int; for example, tag 3 becomes "3" and then 3.
                    int pos = Integer.parseInt(view.getTag().toString().trim());

                    WTRModelClass wtrmc = mList.get(pos);
                    String eventTypeId = wtrmc.getEventTypeID();
                    String className = wtrmc.getEventTypeName();
                    String eventName = wtrmc.getEventName();
                    String createdDate = wtrmc.getMonthYear();
                    String filePath = wtrmc.getFilePath();

                    // The record's type id, names, month-year and file path are passed as string
                    // extras to the detail screen.
                    Intent i = new Intent(mContext, DetailEventActivity.class);
                    i.putExtra("id", eventTypeId);
                    i.putExtra("className", eventName);
                    i.putExtra("eventName", className);
                    i.putExtra("createdDate", createdDate);
                    i.putExtra("filepath", filePath);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }
            });

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        holder.heading.setText(Html.fromHtml(mList.get(position).getEventTypeName()));
        holder.month.setText(mList.get(position).getMonthYear());
        // Constants.addLinkify receives the event name before the HTML-rendered name is set on the
        // same view.
        Constants.addLinkify(holder.eventname, mList.get(position).getEventName());
        holder.eventname.setText(Html.fromHtml(mList.get(position).getEventName()));
        // The position tag is updated on every bind so the click listener looks up the record this
        // row now shows.
        holder.mFileStatusImage.setTag(position);
        notifyDataSetChanged();
        // The model receives the row view just returned for it.
        mList.get(position).setView(rowView);
        return rowView;
    }

    public static class ViewHolder {
        TextView month, heading, eventname, mFileStatusImage;
    }
}
