/*
 * Fills a list of dynamic forms, one row per DynamicFormsModelClass, showing the form name, its
 * creation date and an optional fill date. Each row offers either a fill button or a view button,
 * depending on whether the form is already filled. Rows are recycled through a ViewHolder kept in
 * the row's tag. The two click listeners are attached once per inflated row and find their item
 * through the position stored in the button's tag on every getView call. Tapping starts
 * DynamicFormWebviewActivity or ViewDynamicFormActivity, with the form id and name as extras.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DynamicFormWebviewActivity;
import com.dalbenia.kbschool.activity.ViewDynamicFormActivity;
import com.dalbenia.kbschool.model.DynamicFormsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class DynamicFormsAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list reference, so items the
	 * caller adds later show after notifyDataSetChanged.
	 */
	ArrayList<DynamicFormsModelClass> formList = new ArrayList<DynamicFormsModelClass>();
	public Context mContext;
	public LayoutInflater inflater = null;
	Typeface fontMuseo;

	public DynamicFormsAdapter(Context context,
			ArrayList<DynamicFormsModelClass> list) {

		this.mContext = context;
		this.formList = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once per adapter and shared by every row; the fill and view buttons reuse it with
		// the bold style.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Regular.ttf");
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_dynamic_forms, null);
			holder.mFormName = (TextView) view.findViewById(R.id.txv_form_name);
			holder.mCreatedDate = (TextView) view.findViewById(R.id.txv_date);
			holder.mEntryDate = (TextView) view.findViewById(R.id.txv_entry_date);
			holder.mFillForm = (TextView) view.findViewById(R.id.txv_fill_form);
			holder.mViewForm = (TextView) view.findViewById(R.id.txv_view_form);

			holder.mFormName.setTypeface(fontMuseo);
			holder.mCreatedDate.setTypeface(fontMuseo);
			holder.mEntryDate.setTypeface(fontMuseo);
			holder.mFillForm.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mViewForm.setTypeface(fontMuseo, Typeface.BOLD);


			// The listener is created only for a freshly inflated row, so it cannot capture
			// position; it reads the position tag set below, which is refreshed each time the row
			// is rebound.
			holder.mFillForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					DynamicFormsModelClass dfmc = formList.get(pos);
					Intent intent = new Intent(mContext, DynamicFormWebviewActivity.class);
					// The flag lets startActivity work even when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("FormId",dfmc.getFormId());
					intent.putExtra("FormName",dfmc.getFormName());
					intent.putExtra("Disclaimer",dfmc.getDisclaimer());
					mContext.startActivity(intent);
				}
			});
			holder.mViewForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					DynamicFormsModelClass dfmc = formList.get(pos);
					Intent intent = new Intent(mContext, ViewDynamicFormActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("FormId",dfmc.getFormId());
					intent.putExtra("FormName",dfmc.getFormName());
					intent.putExtra("EntryDate",dfmc.getEntryDate());
					mContext.startActivity(intent);
				}
			});

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Must run on every bind, including recycled rows; otherwise a reused row's buttons would
		// open the form at the position it showed before.
		holder.mFillForm.setTag(position);
		holder.mViewForm.setTag(position);

		holder.mFormName.setText(Utility.fromHtml(formList.get(position).getFormName()));
		holder.mCreatedDate.setText(Utility.fromHtml(formList.get(position).getCreatedDate()));
		String date = formList.get(position).getEntryDate();

		// The fill-date line is hidden when the date is null, empty or the text "null" in any
		// letter case, so "NULL" hides it. Any other value v shows "Form filled on v".
		if(date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
			holder.mEntryDate.setText("Form filled on " + Utility.fromHtml(date));
			holder.mEntryDate.setVisibility(View.VISIBLE);
		} else {
			holder.mEntryDate.setVisibility(View.GONE);
		}

		// Only an isFilled value of exactly 1 counts as filled; 0, 2 or any other value shows the
		// fill button instead of the view button.
		if(formList.get(position).getIsFilled() == 1) {
			holder.mFillForm.setVisibility(View.GONE);
			holder.mViewForm.setVisibility(View.VISIBLE);
		} else {
			holder.mFillForm.setVisibility(View.VISIBLE);
			holder.mViewForm.setVisibility(View.GONE);
		}

		return view;
	}


	public static class ViewHolder {
		TextView mFormName, mCreatedDate, mEntryDate, mFillForm, mViewForm;
	}

	@Override
	public int getCount() {
		return formList.size();
	}

	/**
	 * Returns null, and getItemId returns 0 for every position; the row listeners read formList
	 * directly instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
