/*
 * Shows the items within one vendor category. Each row has the name, rupee sale price and
 * quantity, plus an optional language tag, description, brand, colour, size and picture. Rows are
 * reused through ViewHolder tags, and every bind sets each view's text and visibility again so a
 * recycled row keeps nothing from its previous item. Each item's model is handed the row's
 * ImageView, and Glide loads either the item picture or a no-image drawable into it. isKit is
 * passed in by the category adapter that creates this one, and it hides the price.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreVendorCatItemsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private Activity activity;
	private int pos;
	private boolean isKit = false;

	public SchoolStoreVendorCatItemsAdapter(Context mContext, final Activity activity, ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList, boolean isKit) {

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
		TextView mColor;
		TextView mSize;
		TextView mQuantity;
		TextView mDescription;
		TextView mBrand;
		TextView mIsLanguage;
		ImageView mImage;
		RelativeLayout mImageRL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		this.pos = position;

		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cat_items, null);

			mViewHolder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
			mViewHolder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
			mViewHolder.mColor = (TextView) convertView.findViewById(R.id.txv_color);
			mViewHolder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
			mViewHolder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
			mViewHolder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
			mViewHolder.mIsLanguage = (TextView) convertView.findViewById(R.id.txv_is_language);
			mViewHolder.mBrand = (TextView) convertView.findViewById(R.id.txv_brand);
			mViewHolder.mImage = (ImageView) convertView.findViewById(R.id.img_item);
			mViewHolder.mImageRL = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);

			// The name, price and language tag use the bold style; the other texts use the plain
			// font.
			mViewHolder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
			mViewHolder.mItemPrice.setTypeface(fontMuseo, Typeface.BOLD);
			mViewHolder.mColor.setTypeface(fontMuseo);
			mViewHolder.mSize.setTypeface(fontMuseo);
			mViewHolder.mQuantity.setTypeface(fontMuseo);
			mViewHolder.mDescription.setTypeface(fontMuseo);
			mViewHolder.mBrand.setTypeface(fontMuseo);
			mViewHolder.mIsLanguage.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.mImageRL.setTag(pos);
		SchoolStoreItemsVendorCatItemsModelClass ssimc = itemCatsList.get(pos);
		// The model is pointed at this row's ImageView, which the picture load below goes through.
		// Because rows are recycled, an earlier item's model can still hold this same view.
		ssimc.setmImage(mViewHolder.mImage);

		mViewHolder.mItemName.setText(ssimc.getItemName());

		DecimalFormat decimalFormat = new DecimalFormat("##.##");
		// For example, a sale price of 85.5 shows "Rs.85.5" and 120.0 shows "Rs.120".
		mViewHolder.mItemPrice.setText("Rs." + decimalFormat.format(ssimc.getSalePrice()));

		mViewHolder.mQuantity.setText("Quantity: " + ssimc.getSaleQuantity());

		// The language tag is a fixed label whose only setting is visibility, driven by
		// isLanguage.
		if (ssimc.isLanguage()) {
			mViewHolder.mIsLanguage.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mIsLanguage.setVisibility(View.GONE);
		}

		String description = ssimc.getItemDesctiption();
		// Description and brand are each hidden when they are null, empty or the text "null" in
		// any letter case.
		if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
			mViewHolder.mDescription.setVisibility(View.VISIBLE);
			mViewHolder.mDescription.setText(description);
		} else {
			mViewHolder.mDescription.setVisibility(View.GONE);
		}

		String brand = ssimc.getBrand();
		if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
			mViewHolder.mBrand.setVisibility(View.VISIBLE);
			mViewHolder.mBrand.setText(brand);
		} else {
			mViewHolder.mBrand.setVisibility(View.GONE);
		}

		String colorName = ssimc.getColour();
		// Colour follows the same rule, and it is also hidden when its value is "0".
		if (colorName != null && colorName.length() > 0 && !colorName.equalsIgnoreCase("null") && !colorName.equalsIgnoreCase("0")) {
			mViewHolder.mColor.setVisibility(View.VISIBLE);
			mViewHolder.mColor.setText("Colour: " + colorName);
		} else {
			mViewHolder.mColor.setVisibility(View.GONE);
		}

		String size = ssimc.getSize();
		// Size shows only when getIsGenderSpecific() returns exactly 1 and the size is valid; for
		// example, a flag of 0 with size "M" keeps it hidden.
		if (ssimc.getIsGenderSpecific() == 1 && size != null && size.length() > 0 && !size.equalsIgnoreCase("null")) {
			mViewHolder.mSize.setVisibility(View.VISIBLE);
			mViewHolder.mSize.setText("Size: " + size);
		} else {
			mViewHolder.mSize.setVisibility(View.GONE);
		}

		String picUrl = ssimc.getImagePath();
		// The image path is checked the same way. A blank or "null" path loads the bundled noimage
		// drawable instead, so the row does not keep another item's picture.
		if (picUrl != null && picUrl.length() > 0 && !picUrl.equalsIgnoreCase("null")) {

			Glide.with(mContext).load(picUrl).into(ssimc.getmImage());
			ssimc.getmImage().setVisibility(View.VISIBLE);

		} else {
			Glide.with(mContext).load(R.drawable.noimage).into(ssimc.getmImage());
		}

		// Both branches set the price visibility, because a reused row keeps its previous state.
		if (isKit) {
			mViewHolder.mItemPrice.setVisibility(View.GONE);
		} else {
			mViewHolder.mItemPrice.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
