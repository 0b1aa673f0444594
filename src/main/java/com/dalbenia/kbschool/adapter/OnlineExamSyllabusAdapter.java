/*
 * Turns syllabus subject records into list rows, each holding the subject name and a nested list
 * of that subject's chapters. On every getView call, a new OnlineExamSyllabusChaptersAdapter is
 * built over the element's chapter list and set on the row's ExpandedListViewCustom. As a result,
 * the inner list is bound afresh whenever a row, new or recycled, is shown. The same context is
 * passed down, and each inner adapter loads its own copy of the typeface.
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
import com.dalbenia.kbschool.model.SyllabusSubjectsModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class OnlineExamSyllabusAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	ArrayList<SyllabusSubjectsModelClass> subjectList= new ArrayList<SyllabusSubjectsModelClass>();

	public OnlineExamSyllabusAdapter(Context context, ArrayList<SyllabusSubjectsModelClass> eventList) {
		this.mContext = context;
		this.subjectList = eventList;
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
		// Row count is the number of subjects; chapters add no rows at this level.
		return subjectList.size();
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
					R.layout.list_item_online_exam_syllabus, null);
			holder.mSubject = (TextView) convertView
					.findViewById(R.id.txv_subject_name);
			// The cast requires the lst_chapters view in this layout to be an
			// ExpandedListViewCustom.
			holder.mChapters = (ExpandedListViewCustom) convertView
					.findViewById(R.id.lst_chapters);

			holder.mSubject.setTypeface(fontMuseo,Typeface.BOLD);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName()));
		ArrayList<SyllabusChaptersModelClass> onlineSyllabusChapters=subjectList.get(position).getOnlineSyllabusChapters();
		// Setting a new adapter each time replaces the one a recycled row kept from the element it
		// showed before.
		OnlineExamSyllabusChaptersAdapter onlineExamSyllabusChaptersAdapter = new OnlineExamSyllabusChaptersAdapter(mContext, onlineSyllabusChapters);
		holder.mChapters.setAdapter(onlineExamSyllabusChaptersAdapter);

		return convertView;
	}
	public static class ViewHolder {
		TextView mSubject;
		ExpandedListViewCustom mChapters;
	}
}
