/*
 * Turns syllabus chapter records into list rows showing the chapter title and its topic names, one
 * per line. OnlineExamSyllabusAdapter builds one of these for each subject row and hands it that
 * subject's chapter list. getView follows the usual holder pattern and rebuilds the topic text on
 * every call from the element at that position.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SyllabusChaptersModelClass;
import com.dalbenia.kbschool.model.SyllabusTopicsModelClass;

import java.util.ArrayList;

public class OnlineExamSyllabusChaptersAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	ArrayList<SyllabusChaptersModelClass> chaptersList= new ArrayList<SyllabusChaptersModelClass>();

	public OnlineExamSyllabusChaptersAdapter(Context context,ArrayList<SyllabusChaptersModelClass> chaptersList) {
		this.mContext = context;
		this.chaptersList = chaptersList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
		else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
	}

	@Override
	public int getCount() {
		return chaptersList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_online_exam_syllabus_chapters, null);
			holder.mChapters = (TextView) convertView
					.findViewById(R.id.txv_chapters);
			holder.mTopics = (TextView) convertView
					.findViewById(R.id.txv_topics);

			// Both text views use the regular style, unlike the bold subject title in the outer
			// adapter.
			holder.mChapters.setTypeface(fontMuseo);
			holder.mTopics.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics=chaptersList.get(position).getOnlineSyllabusTopics();
		// Topic names joined by line feeds
		String topics=onlineSyllabusTopics.isEmpty()?"":onlineSyllabusTopics.get(0).getTopicName();
		// The first name seeds the string, so the loop starts at index 1 and a line feed goes only
		// between names. Topics A, B and C give "A\nB\nC", one topic gives just its name, and none
		// gives an empty string, which also clears a recycled row.
		for(int i=1;i<onlineSyllabusTopics.size();i++){
			topics=topics+"\n"+onlineSyllabusTopics.get(i).getTopicName();
		}
		// The chapter title is set as it is, without passing through fromHtml.
		holder.mChapters.setText(chaptersList.get(position).getChapter());
		holder.mTopics.setText(topics);

		return convertView;
	}
	public static class ViewHolder {
		TextView mChapters;
		TextView mTopics;
	}
}
