/*
 * Shows calendar events as rows of date, title, description and event type, with an attachment
 * link that opens DetailEventActivity. getView inflates list_calender only for new rows, caches
 * its views in a ViewHolder kept as the row's tag, and attaches the attachment listener once. Each
 * bind refreshes the position tag the listener reads, colours the date with a primary colour read
 * from shared preferences in the constructor, and hides any field whose value is missing.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailEventActivity;
import com.dalbenia.kbschool.model.CalenderModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {
    Context mContext;
    int primaryColor;
    private ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;



    public CalenderAdapter(Context context, ArrayList<CalenderModelClass> calenderlist) {
        mContext = context;
        this.mCalenderList = calenderlist;
        // The colour is read once here, so a "primary_color" change saved later only shows in a
        // newly created adapter; without a saved value the ColorPrimary resource is used.
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        primaryColor = mSharedPref.getInt("primary_color", mContext.getResources().getColor(R.color.ColorPrimary));

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Applied to every text view except the attachment link when a row is created.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mCalenderList.size();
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

        ViewHolder viewHolder;
        View list = convertView;
        // Only a newly inflated row gets its views looked up, its typeface set and its listener
        // attached; a recycled row reuses them through its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            list = inflater.inflate(R.layout.list_calender, null);
            viewHolder.heading = (TextView) list.findViewById(R.id.heading);
            viewHolder.description = (TextView) list.findViewById(R.id.description_messages);
            viewHolder.duration = (TextView) list.findViewById(R.id.time_duration);
            viewHolder.attachment = (TextView) list.findViewById(R.id.attachment_tv);
            viewHolder.eventType = (TextView) list.findViewById(R.id.txv_event_type);

            viewHolder.heading.setTypeface(fontMuseo);
            viewHolder.description.setTypeface(fontMuseo);
            viewHolder.duration.setTypeface(fontMuseo);
            viewHolder.eventType.setTypeface(fontMuseo);
            viewHolder.attachment.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             // Position comes from the tag set on each bind in
                                                             // getView, read back through its string form.
                                                             int mPostion = Integer.parseInt(v.getTag().toString().trim());
                                                             CalenderModelClass event = mCalenderList.get(mPostion);
                                                             String id = event.getids();
                                                             String eventName = event.gettitles();
                                                             // The description is sent under the "className"
                                                             // extra.
                                                             String className = event.getdescriptions();
                                                             String strCreateddate = event.getdate();
                                                             // The type extra is always the fixed "Event",
                                                             // whatever the row's own getEventType value is.
                                                             String eventType = "Event";
                                                             String filePath = event.getFilePath();
                                                             Intent intent = new Intent(mContext, DetailEventActivity.class);
                                                             intent.putExtra("id", id);
                                                             intent.putExtra("className", className);
                                                             intent.putExtra("eventName", eventName);
                                                             intent.putExtra("eventType", eventType);
                                                             intent.putExtra("createdDate", strCreateddate);
                                                             intent.putExtra("filepath", filePath);
                                                             intent.putExtra("DisplayFileName", event.getDisplayFileName());
                                                             // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                             // when mContext is not an Activity.
                                                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                             mContext.startActivity(intent);

                                                         }
                                                     }
            );
            list.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) list.getTag();
        }

        // Reset on every bind because a recycled row's listener would otherwise read the position
        // it was first bound to.
        viewHolder.attachment.setTag(position);
        String dateTime = mCalenderList.get(position).getdate();

        String title = mCalenderList.get(position).gettitles();

        String description = mCalenderList.get(position).getdescriptions();

        String cat = mCalenderList.get(position).getEventType();

        String filePath = mCalenderList.get(position).getFilePath();

        viewHolder.duration.setTextColor(primaryColor);

        // The link is shown only for a non-null, non-empty path that is not the text "null", so
        // its listener can only fire for events with a file.
        if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
            viewHolder.attachment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.attachment.setVisibility(View.GONE);
        }

        // Each text field follows the same rule: a valid value is rendered through
        // Utility.fromHtml and shown, and anything else hides the view (GONE) rather than showing
        // a placeholder; old text on a recycled row stays hidden until a valid value replaces it.
        if (dateTime != null && dateTime.length() > 0 && !dateTime.equalsIgnoreCase("null")) {
            viewHolder.duration.setText(Utility.fromHtml(dateTime));
            viewHolder.duration.setVisibility(View.VISIBLE);
        } else {
            viewHolder.duration.setVisibility(View.GONE);
        }
        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            viewHolder.heading.setText(Utility.fromHtml(title));
            viewHolder.heading.setVisibility(View.VISIBLE);
        } else {
            viewHolder.heading.setVisibility(View.GONE);
        }
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            viewHolder.description.setText(Utility.fromHtml(description));
            viewHolder.description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
        if (cat != null && cat.length() > 0 && !cat.equalsIgnoreCase("null")) {
            viewHolder.eventType.setText(Utility.fromHtml(cat));
            viewHolder.eventType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.eventType.setVisibility(View.GONE);
        }
        return list;
    }

    /**
     * One holder per inflated row, stored as its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        TextView heading, description, duration, attachment, eventType;

    }

}
