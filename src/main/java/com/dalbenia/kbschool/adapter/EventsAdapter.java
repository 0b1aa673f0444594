/*
 * Binds a list of events to rows showing the event name parsed as HTML, its creation date text,
 * and a download icon that appears only when the event has a file path. Rows are recycled through
 * a ViewHolder kept in the row's tag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.EventModelClass;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {

	private ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
	private Context mContext;
	private LayoutInflater inflater = null;
	private Typeface fontMuseo;

	public EventsAdapter(Context context, ArrayList<EventModelClass> list) {

		this.mContext = context;
		mList = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Regular.ttf");

	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing on size().
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_events, null);
			holder.heading = (TextView) view
					.findViewById(R.id.heading_messages);
			holder.date = (TextView) view.findViewById(R.id.time_duration);
			holder.mFileStatusImage = (ImageView) view
					.findViewById(R.id.filestatus_image);

			// Only the heading gets the asset font; the date keeps the typeface set by the layout.
			holder.heading.setTypeface(fontMuseo);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		EventModelClass emc = mList.get(position);

		holder.heading.setText(Html.fromHtml(emc.getEventName()));
		holder.date.setText(emc.getCreatedDate());

		String filePath = emc.getFilePath();

		// A file path that is null, empty, or the text "null" in any letter case counts as no
		// attachment and hides the icon.
		if(filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
			holder.mFileStatusImage.setVisibility(View.VISIBLE);
		} else {
			holder.mFileStatusImage.setVisibility(View.GONE);
		}

		// Runs for every row whatever its visibility, so a hidden icon still carries the download
		// drawable when a recycled row shows it again.
		holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);
		return view;
	}

	public static class ViewHolder {
		TextView heading, date;
		ImageView mFileStatusImage;
	}

}
