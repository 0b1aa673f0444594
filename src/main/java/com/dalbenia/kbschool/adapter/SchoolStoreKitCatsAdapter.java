/*
 * Shows the sub-categories of one kit as cards and reflects each one's purchase state. The kit's
 * assignedLevel, kitId and kitName come from the constructor and are passed on when a card opens
 * its item list. getView stores the row index in the card's tag and sets the status label from
 * isPurchased and paymentModeId. The click listener reads the same two fields again to decide
 * where to go: the vendor-wise items screen, the orders screen, or nowhere.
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
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModel;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreKitCatsAdapter extends BaseAdapter {

	private Context mContext;
	private int pos;
	private LayoutInflater inflater;
	private Typeface fontMuseo;
    private ArrayList<SchoolStoreItemsCatsModel> kitCatsList = new ArrayList<SchoolStoreItemsCatsModel>();
    /**
     * These kit-level values are the same for every row and are only forwarded as extras.
     */
    private int assignedLevel, kitId;
    private String kitName;

    public SchoolStoreKitCatsAdapter(Context context, ArrayList<SchoolStoreItemsCatsModel> kitCatsList, int assignedLevel, int kitId, String kitName) {
		this.mContext = context;
        this.kitCatsList = kitCatsList;
        this.assignedLevel = assignedLevel;
        this.kitId = kitId;
        this.kitName = kitName;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(mContext);
	}

	@Override
	public int getCount() {
		return kitCatsList.size();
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

        TextView mKitCatName, mItemsCount, mPurchased;
        CardView mMainCV;

    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
		// The bind code reads pos for the list lookup and the tag.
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

            // The listener is attached once per inflated card and finds its row through the tag,
            // because the card may later show a different position.
            holder.mMainCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer written during bind, so a tag of 4 parses back to
                    // index 4.
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    SchoolStoreItemsCatsModel ssicm = kitCatsList.get(pos);
                    int isPurchased = ssicm.getIsPurchased();
                    int paymentModeId = ssicm.getPaymentModeId();

                    // A category that is not yet purchased opens its item list, carrying the
                    // sub-category id and name plus the kit's level, id and name.
                    if (isPurchased == 0) {
                        Intent intent = new Intent(mContext, SchoolStoreKitCatVendorWiseItemsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SchoolStoreSubCategoryId", ssicm.getSchoolStoreSubCategoryId());
                        intent.putExtra("SchoolStoreSubCategoryName", ssicm.getSchoolStoreSubCategoryName());
                        intent.putExtra("AssignedLevel", assignedLevel);
                        intent.putExtra("SchoolStoreItemGroupId", kitId);
                        intent.putExtra("SchoolStoreItemGroupName", kitName);
                        mContext.startActivity(intent);
                    } else if (isPurchased == 1 && paymentModeId == 0) {
                        Intent intent = new Intent(mContext, MySchoolStoreOrdersActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });

			view.setTag(holder);

		} else {
            holder = (ViewHolder) view.getTag();
		}

        // The tag is rewritten on every bind so recycled cards open the right row.
        holder.mMainCV.setTag(pos);

        SchoolStoreItemsCatsModel ssicm = kitCatsList.get(pos);

        holder.mKitCatName.setText(ssicm.getSchoolStoreSubCategoryName());
        holder.mItemsCount.setText("(" + ssicm.getItemsCount() + " items)");

        int isPurchased = ssicm.getIsPurchased();
        int paymentModeId = ssicm.getPaymentModeId();

        // The label text depends on both fields. Purchased with mode 0 gives a two-line "Order
        // Confirmed" / "Proceed For Payment" prompt, and purchased with a positive mode gives
        // "Already Purchased".
        if (isPurchased == 1 && paymentModeId == 0) {

            holder.mPurchased.setText("Order Confirmed" + "\n" + "Proceed For Payment");

        } else if (isPurchased == 1 && paymentModeId > 0) {

            holder.mPurchased.setText("Already Purchased");

        }

        // Visibility is decided separately from the text. Only isPurchased 0 hides the label, so
        // any other isPurchased value shows it, along with whatever text the label last held.
        if (isPurchased == 0) {
            holder.mPurchased.setVisibility(View.GONE);
        } else {
            holder.mPurchased.setVisibility(View.VISIBLE);
        }

		return view;
	}
}
