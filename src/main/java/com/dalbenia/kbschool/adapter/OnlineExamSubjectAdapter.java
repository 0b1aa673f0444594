/*
 * Turns a list of online exam subject records into list rows, one row per element in list order.
 * The constructor keeps the caller's list, gets a layout inflater and loads one typeface from the
 * app assets, which every row reuses. getView inflates a row only when no recycled view is offered
 * and caches its seven text views in a ViewHolder kept as the view's tag. It then rewrites every
 * text from the element at that position, reformatting the exam date and hiding the timing line
 * when it is empty.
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
import com.dalbenia.kbschool.model.OnlineExamSubjectModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamSubjectAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	ArrayList<OnlineExamSubjectModelClass> subjectList= new ArrayList<OnlineExamSubjectModelClass>();

	public OnlineExamSubjectAdapter(Context context,ArrayList<OnlineExamSubjectModelClass> eventList) {
		this.mContext = context;
		// The field's initial empty list is replaced here by the caller's own list object, and
		// getCount reads its size on every call.
		this.subjectList = eventList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both branches load the same asset, so the typeface does not depend on the API level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
		else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
	}

	@Override
	public int getCount() {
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
		// Lookups and typeface setup run only for a freshly inflated row. A recycled row gets its
		// holder back through the tag and still shows the previous row's values, so every field
		// below must be set on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_online_exam_subject, null);
			holder.mSubject = (TextView) convertView
					.findViewById(R.id.txv_subject_name);
			holder.mSubjectDate= (TextView) convertView
					.findViewById(R.id.txv_subject_date);
			holder.mNoOfQuestions= (TextView) convertView
					.findViewById(R.id.txv_no_of_questions);
			holder.mMinMarks= (TextView) convertView
					.findViewById(R.id.txv_min_marks);
			holder.mMaxMarks= (TextView) convertView
					.findViewById(R.id.txv_max_marks);
			holder.mExamDuration= (TextView) convertView
					.findViewById(R.id.txv_exam_duration);
			holder.mExamTiming= (TextView) convertView
					.findViewById(R.id.txv_exam_timing);

			holder.mSubject.setTypeface(fontMuseo);
			holder.mSubjectDate.setTypeface(fontMuseo);
			holder.mNoOfQuestions.setTypeface(fontMuseo);
			holder.mMinMarks.setTypeface(fontMuseo);
			holder.mMaxMarks.setTypeface(fontMuseo);
			holder.mExamDuration.setTypeface(fontMuseo);
			holder.mExamTiming.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName()));
		// The stored date is read as month/day/year with a 12-hour clock and an AM/PM marker, and
		// shown as day, short month name and four-digit year. Locale.US keeps month names and the
		// marker fixed whatever the device language.
		SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",Locale.US);
		SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);
		try {
			holder.mSubjectDate.setText(targetFormat.format(originalFormat.parse(subjectList.get(position).getSubjectExamDate())));
		} catch (ParseException e) {
			e.printStackTrace();
			// Clearing the date on a parse failure stops a recycled row from showing the previous
			// row's date.
			holder.mSubjectDate.setText("");
		}
		holder.mNoOfQuestions.setText(Utility.fromHtml("Number Of Questions: "+subjectList.get(position).getNumberOfQuestions()));
		holder.mMinMarks.setText(Utility.fromHtml("Min Marks: "+subjectList.get(position).getMinMarks()));
		holder.mMaxMarks.setText(Utility.fromHtml("Max Marks: "+subjectList.get(position).getMaxMarks()));
		// The " min" suffix is added outside the fromHtml call, so it is not parsed as HTML.
		holder.mExamDuration.setText(Utility.fromHtml("Exam Duration : "+subjectList.get(position).getExamDurationInMinutes())+" min");

		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier element with no timings.
		if(subjectList.get(position).getExamTimings().length()>0){
			holder.mExamTiming.setText(Utility.fromHtml("Exam Timings : "+subjectList.get(position).getExamTimings()));
			holder.mExamTiming.setVisibility(View.VISIBLE);
		}else{
			holder.mExamTiming.setVisibility(View.GONE);
		}

		return convertView;
	}
	public static class ViewHolder {
		TextView mSubject;
		TextView mSubjectDate;
		TextView mNoOfQuestions;
		TextView mMinMarks;
		TextView mMaxMarks;
		TextView mExamDuration;
		TextView mExamTiming;
	}
}
