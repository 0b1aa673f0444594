/*
 * Lists lunch menu messages with a day-of-month label such as "21st", coloured with the saved
 * primary colour. Each bind sets the message as HTML and derives the label from the text of the
 * created date before its first space.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LunchMenuModel;
import com.dalbenia.kbschool.utils.Constants;

import java.util.ArrayList;

public class LunchMenuAdapter extends BaseAdapter {

	public  Context mContext;
	public LayoutInflater inflater;
	ArrayList<LunchMenuModel> mMenuList = new ArrayList<LunchMenuModel>();
	Typeface fontMuseo;
	SharedPreferences mSharedPref;
	int primaryColor;

	public LunchMenuAdapter(Context context, ArrayList<LunchMenuModel> classList) {
		this.mContext=context;
		this.mMenuList = classList;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		mSharedPref = this.mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		// Read once from SharedPreferences under "primary_color", falling back to the ColorPrimary
		// resource when no value is saved.
		primaryColor = mSharedPref.getInt("primary_color", mContext.getResources().getColor(R.color.ColorPrimary));
	}

	@Override
	public int getCount() {

		// No null check, so the list passed in must not be null.
		return mMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder
    {
        TextView description,duration;
    }

	private int pos;
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		// The bind steps below read the item through pos, set here to the position being drawn.
		this.pos=position;

		 ViewHolder holder;
			if(convertView == null)
			{
				holder = new ViewHolder();
				 // Rows use the list_item_classdairy_old layout, whose description and time views
				 // hold the message and day label.
				 convertView	= inflater.inflate(R.layout.list_item_classdairy_old, null);

				holder.description = (TextView)convertView.findViewById(R.id.description_messages);
				holder.duration = (TextView)convertView.findViewById(R.id.time_duration);
				holder.description.setTypeface(fontMuseo);
                holder.duration.setTypeface(fontMuseo);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
		String dateTime,date;
		Constants.addLinkify(holder.description, mMenuList.get(pos).getMessage());
        holder.description.setText(Html.fromHtml(mMenuList.get(pos).getMessage()));
		holder.duration.setTextColor(primaryColor);
		dateTime = mMenuList.get(pos).getCreatedDate();
		// createdDate must contain a space: without one indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		date = dateTime.substring(0, dateTime.indexOf(" "));
		// Exact text match picks the ordinal suffix: 1, 21 and 31 get "st", 2 and 22 "nd", 3 and
		// 23 "rd", and anything else "th", e.g. "11" gives "11th" and "12" gives "12th".
		if (date.equalsIgnoreCase("2"))
			holder.duration.setText(Html.fromHtml(date + "nd"));
		else if (date.equalsIgnoreCase("3"))
			holder.duration.setText(Html.fromHtml(date + "rd"));
		else if (date.equalsIgnoreCase("1"))
			holder.duration.setText(Html.fromHtml(date + "st"));
		else if (date.equalsIgnoreCase("21"))
			holder.duration.setText(Html.fromHtml(date + "st"));
		else if (date.equalsIgnoreCase("22"))
			holder.duration.setText(Html.fromHtml(date + "nd"));
		else if (date.equalsIgnoreCase("23"))
			holder.duration.setText(Html.fromHtml(date + "rd"));
		else if (date.equalsIgnoreCase("31"))
			holder.duration.setText(Html.fromHtml(date + "st"));
		else
			holder.duration.setText(Html.fromHtml(date + "th"));

		return convertView;
	}

}
