/*
 * Lists the categories of one vendor, and each row shows the category name in bold above a nested
 * list of that category's items. getView reuses rows through ViewHolder tags. On every bind it
 * builds a new item adapter from the category's items, passing on the context, activity and isKit
 * flag it received from the vendor adapter.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreVendorCatsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatsModelClass>();
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private Activity activity;
	private int pos;
	private boolean isKit = false;

	public SchoolStoreVendorCatsAdapter(Context mContext, final Activity activity, ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList, boolean isKit) {

		this.mContext = mContext;
		this.activity = activity;
		this.itemCatsList = itemCatsList;
		this.isKit = isKit;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		fontMuseo = Utility.getFontStyle(mContext);
	}

	@Override
	public int getCount() {
		return itemCatsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {
		TextView mCatName;
		NonScrollListView mItemsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		this.pos = position;

		// The row view is inflated and its views looked up only once; later binds get the holder
		// back from the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cats, null);

			mViewHolder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
			mViewHolder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

			mViewHolder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// pos was set from position at the start of this call and indexes the category list.
		SchoolStoreItemsVendorCatsModelClass ssivcmc = itemCatsList.get(pos);
		mViewHolder.mCatName.setText(ssivcmc.getSchoolStoreCategoryName());

		// The item adapter is created on each bind rather than once per row view, so a recycled
		// row shows the items of the category now at this position.
		SchoolStoreVendorCatItemsAdapter adapter = new SchoolStoreVendorCatItemsAdapter(mContext, activity, ssivcmc.getSchoolStoreVendorCatItems(), isKit);
		mViewHolder.mItemsList.setAdapter(adapter);

		return convertView;
	}
}
