/*
 * Shows the sub-categories of a school store as a grid of cards, each with its name and its item
 * count. Tapping a card opens SchoolStoreIndividualItemCatsActivity for that sub-category. getView
 * writes the row position into the card's tag on every bind, and the card's click listener reads
 * that tag back to find which list entry to open. The purchased label in the shared card layout is
 * always hidden here.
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

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModel;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreCatsAdapter extends BaseAdapter {

	private Context mContext;
	private int pos;
	private LayoutInflater inflater;
	private Typeface fontMuseo;
    /**
     * The constructor replaces this list with the caller's list reference, so getCount and getView
     * both read whatever that list holds.
     */
    private ArrayList<SchoolStoreItemsCatsModel> kitCatsList = new ArrayList<SchoolStoreItemsCatsModel>();

    public SchoolStoreCatsAdapter(Context context, ArrayList<SchoolStoreItemsCatsModel> kitCatsList) {
		this.mContext = context;
        this.kitCatsList = kitCatsList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(mContext);
	}

	@Override
	public int getCount() {
		// An empty list gives zero cards, and getView is then never asked for a row.
		return kitCatsList.size();
	}

    @Override
    public Object getItem(int position) {
        // Rows are read straight from kitCatsList by index, so this null and the zero id below
        // carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {

        TextView mKitCatName, mItemsCount, mPurchased;
        CardView mMainCV;

    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
		// The bind code further down reads this field, not the parameter, for both the list lookup
		// and the card tag.
		pos = position;
		if (view == null) {
			holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item_kit_cats, null);

            holder.mKitCatName = (TextView) view.findViewById(R.id.txv_kit_cat_name);
            holder.mItemsCount = (TextView) view.findViewById(R.id.txv_items_count);
            holder.mPurchased = (TextView) view.findViewById(R.id.txv_purchased);
            holder.mMainCV = (CardView) view.findViewById(R.id.cv);

            holder.mKitCatName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mItemsCount.setTypeface(fontMuseo);
            holder.mPurchased.setTypeface(fontMuseo);

            // This runs only when a view is first inflated, and nothing in this adapter makes the
            // label visible again, so recycled cards keep it hidden too.
            holder.mPurchased.setVisibility(View.GONE);

            // One listener is attached per inflated card and stays with it when the card is
            // recycled for another position, which is why it looks up the row from the tag.
            holder.mMainCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer set during bind, so a tag of 3 becomes "3" and parses
                    // back to 3, selecting kitCatsList.get(3).
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    SchoolStoreItemsCatsModel ssicm = kitCatsList.get(pos);

                    Intent intent = new Intent(mContext, SchoolStoreIndividualItemCatsActivity.class);
                    // This flag lets startActivity work when mContext is not an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("SchoolStoreSubCategoryId", ssicm.getSchoolStoreSubCategoryId());
                    intent.putExtra("SchoolStoreSubCategoryName", ssicm.getSchoolStoreSubCategoryName());
                    mContext.startActivity(intent);
                }
            });

			view.setTag(holder);

		} else {
            holder = (ViewHolder) view.getTag();
		}

        // The tag is refreshed on every bind so a reused card opens the row it currently shows.
        holder.mMainCV.setTag(pos);

        SchoolStoreItemsCatsModel ssicm = kitCatsList.get(pos);

        holder.mKitCatName.setText(ssicm.getSchoolStoreSubCategoryName());
        // An item count of 5 shows as "(5 items)".
        holder.mItemsCount.setText("(" + ssicm.getItemsCount() + " items)");

		return view;
	}
}
