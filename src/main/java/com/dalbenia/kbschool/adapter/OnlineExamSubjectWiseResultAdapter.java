/*
 * Turns subject-wise exam result records into list rows showing the subject name with scored and
 * maximum marks, the percentage and the rank. Rows use the same pattern as the other adapters. The
 * three text views are inflated and cached in a tag-stored ViewHolder only when no recycled view
 * is given, and every text is then set from the element at that position.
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
import com.dalbenia.kbschool.model.OnlineExamSubjectWiseResultModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OnlineExamSubjectWiseResultAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	ArrayList<OnlineExamSubjectWiseResultModelClass> subjectList= new ArrayList<OnlineExamSubjectWiseResultModelClass>();

	public OnlineExamSubjectWiseResultAdapter(Context context,ArrayList<OnlineExamSubjectWiseResultModelClass> eventList) {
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
					R.layout.list_item_online_exam_subject_wise_result, null);
			holder.mSubject = (TextView) convertView
					.findViewById(R.id.txv_subject_name);
			holder.mPercentage = (TextView) convertView
					.findViewById(R.id.txv_percentage);
			holder.mRank = (TextView) convertView
					.findViewById(R.id.txv_rank);

			// Only the subject line uses the bold style of the shared typeface.
			holder.mSubject.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mPercentage.setTypeface(fontMuseo);
			holder.mRank.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The "##.##" pattern prints all integer digits, at most two fraction digits rounded
		// half-even, and no trailing zeros. So 72.0 gives "72", 45.5 gives "45.5" and 33.333 gives
		// "33.33". The marks part is appended after fromHtml as plain text.
		holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName())+" ("+new DecimalFormat("##.##").format(subjectList.get(position).getSubjectTotalMarks()) +"/"+new DecimalFormat("##.##").format(subjectList.get(position).getSubjectTotalMax())+")");
		// The percentage line is plain text and does not go through fromHtml.
		holder.mPercentage.setText("Percentage: "+new DecimalFormat("##.##").format(subjectList.get(position).getSubjectPercentage())+"%");
		holder.mRank.setText(Utility.fromHtml("Rank: "+subjectList.get(position).getSubjectRank()));

		return convertView;
	}
	public static class ViewHolder {
		TextView mSubject;
		TextView mPercentage;
		TextView mRank;
	}
}
