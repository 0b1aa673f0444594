/*
 * Summarises the chosen store items as read-only rows, each showing the name with its quantity,
 * the formatted total price and, for gender-specific items, the size. The isKit flag hides every
 * price, which suits items sold as part of a kit. The typeface is loaded from the
 * Roboto-Regular.ttf asset rather than from the shared helper used by the other adapters.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreSelectedItemsAdapter extends BaseAdapter {

	public Context mContext;
	int pos;
	public LayoutInflater inflater;
	Typeface fontMuseo;
    ArrayList<SchoolStoreItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsModelClass>();
    Activity activity;
    boolean isKit;

    public SchoolStoreSelectedItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> itemCatsList, boolean isKit) {
        this.mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.isKit = isKit;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is read from assets once per adapter instance and shared by all rows.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"Roboto-Regular.ttf");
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

        TextView mItemName, mItemPrice, mSize, mQuantity;

    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
		// The bind code reads pos for the row lookup.
		pos = position;
		if (view == null) {
			holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_school_store_selected_items, null);

            holder.mItemName = (TextView) view.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) view.findViewById(R.id.txv_item_price);
            holder.mSize = (TextView) view.findViewById(R.id.txv_size);
            holder.mQuantity = (TextView) view.findViewById(R.id.txv_quantity);

            holder.mItemName.setTypeface(fontMuseo);
            holder.mItemPrice.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);

			view.setTag(holder);

		} else {
            holder = (ViewHolder) view.getTag();
		}

        SchoolStoreItemsModelClass ssimc = itemCatsList.get(pos);
        // The quantity is appended to the name, so "Pen" with quantity 3 shows "Pen X 3".
        holder.mItemName.setText(ssimc.getItemName() + " X " + ssimc.getSelectedItemQuantity());

        // With "##.##", a total of 45.0 shows "Rs.45" and 45.678 shows "Rs.45.68".
        DecimalFormat formatter = new DecimalFormat("##.##");
        holder.mItemPrice.setText("Rs."+formatter.format(ssimc.getTotal()));
        holder.mQuantity.setText("Quantity: " + ssimc.getSelectedItemQuantity());

        // The quantity text is still filled in but always hidden, since the name already carries
        // the count.
        holder.mQuantity.setVisibility(View.GONE);

        // A size appears only when the item is gender-specific and the size is non-null, non-empty
        // and not the text "null". Otherwise it collapses with GONE.
        if (ssimc.isGenderSpecific() && ssimc.getSelectedSize() != null && ssimc.getSelectedSize().length() > 0 && !ssimc.getSelectedSize().equalsIgnoreCase("null")) {
            holder.mSize.setVisibility(View.VISIBLE);
            holder.mSize.setText("Size: " + ssimc.getSelectedSize());
        } else {
            holder.mSize.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so a recycled row never keeps the previous row's
        // state.
        if (isKit) {
            holder.mItemPrice.setVisibility(View.GONE);
        } else {
            holder.mItemPrice.setVisibility(View.VISIBLE);
        }

		return view;
	}
}
