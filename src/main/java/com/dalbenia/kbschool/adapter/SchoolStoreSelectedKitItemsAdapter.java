/*
 * Binds the items chosen in a school store order into a list, one row per item. Each row shows the
 * item name with its quantity, a rupee total and, for gender-specific items, the chosen size. The
 * constructor stores the list and the isKit flag and loads the shared font once. getView reuses
 * row views through ViewHolder tags and sets every text and visibility again on each bind, because
 * a recycled row may still hold another item's state. When isKit is set, the price is hidden on
 * every row.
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
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreSelectedKitItemsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list, and rows are read from it
	 * by index.
	 */
	private ArrayList<SchoolStoreItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsModelClass>();
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private Activity activity;
	private int pos;
	private boolean isKit = false;

	public SchoolStoreSelectedKitItemsAdapter(Context mContext, final Activity activity, ArrayList<SchoolStoreItemsModelClass> itemCatsList, boolean isKit) {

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
		TextView mItemName;
		TextView mItemPrice;
		TextView mQuantity;
		TextView mSize;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// pos holds the row being bound and is used below as the index into itemCatsList.
		this.pos = position;

		// Each row view is inflated, looked up and given the font only once; later binds take the
		// holder back from the view's tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_school_store_selected_kit_items, null);

			mViewHolder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
			mViewHolder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
			mViewHolder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
			mViewHolder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);

			mViewHolder.mItemName.setTypeface(fontMuseo);
			mViewHolder.mItemPrice.setTypeface(fontMuseo);
			mViewHolder.mSize.setTypeface(fontMuseo);
			mViewHolder.mQuantity.setTypeface(fontMuseo);

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreItemsModelClass ssimc = itemCatsList.get(pos);

		// For example, name "Notebook" with selected quantity 3 shows "Notebook X 3".
		mViewHolder.mItemName.setText(ssimc.getItemName() + " X " + ssimc.getSelectedItemQuantity());

		// "##.##" keeps at most two decimals and drops trailing zeros, so a total of 250.0 shows
		// "Rs.250" and 49.5 shows "Rs.49.5".
		DecimalFormat decimalFormat = new DecimalFormat("##.##");
		mViewHolder.mItemPrice.setText("Rs." + decimalFormat.format(ssimc.getTotal()));

		mViewHolder.mQuantity.setText("Quantity: " + ssimc.getSelectedItemQuantity());
		// The quantity text is filled in but hidden on every row, since the name line already
		// carries the quantity.
		mViewHolder.mQuantity.setVisibility(View.GONE);

		// Size shows only for a gender-specific item whose selected size is non-null, non-empty
		// and not the text "null" in any letter case; otherwise it is hidden, so a recycled row
		// does not keep the previous item's size.
		if (ssimc.isGenderSpecific() && ssimc.getSelectedSize() != null && ssimc.getSelectedSize().length() > 0 && !ssimc.getSelectedSize().equalsIgnoreCase("null")) {
			mViewHolder.mSize.setVisibility(View.VISIBLE);
			mViewHolder.mSize.setText("Size: " + ssimc.getSelectedSize());
		} else {
			mViewHolder.mSize.setVisibility(View.GONE);
		}

		// Both branches set visibility explicitly, because a reused row keeps whatever visibility
		// it had before.
		if (isKit) {
			mViewHolder.mItemPrice.setVisibility(View.GONE);
		} else {
			mViewHolder.mItemPrice.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
