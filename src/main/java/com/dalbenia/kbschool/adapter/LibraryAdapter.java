/*
 * Lists library books by title and author, inflating each row once and keeping its two text views
 * in a ViewHolder, with getItem and getItemId both returning the position.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LibraryModelClass;

import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter {

	public  Context mContext;
	public LayoutInflater inflater;
	ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();
	Typeface fontMuseo;


	public LibraryAdapter(Context context, ArrayList<LibraryModelClass> LibraryList) {
		this.mContext=context;
		this.mLibraryDetailsList = LibraryList;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once here and shared by every row instead of per bind.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
	}

	@Override
	public int getCount() {

		// No null check, so the list passed to the constructor must not be null.
		return mLibraryDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder
    {
        TextView issueDate, returnDate, author, bookTitle,bookCondition,dueDate;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView	= inflater.inflate(R.layout.list_item_library, null);

			holder.bookTitle = (TextView)convertView.findViewById(R.id.title_name);
			holder.author = (TextView)convertView.findViewById(R.id.author_name);


			// Set only on inflation, since a recycled row keeps its typeface.
			holder.bookTitle.setTypeface(fontMuseo);
			holder.author.setTypeface(fontMuseo);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// Text is reset on every bind because the row may be recycled from another position.
		holder.bookTitle.setText(mLibraryDetailsList.get(position).getBookTitle());
		holder.author.setText(mLibraryDetailsList.get(position).getAuthor());

		return convertView;
	}

}
