/*
 * Lists store sub-categories, each as a heading followed by a nested MyGridView of that category's
 * items. Every bind builds a fresh SchoolStoreKitItemsAdapter for the row's items, passing along
 * the context, the activity, the isList choice and academicYearId, and labelling the items "Kit".
 * isList chooses between a single-column list and a two-column grid inside each row.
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
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.kbschool.utils.MyGridView;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreKitCatWiseItemsAdapter extends BaseAdapter {

	private Context mContext;
	private int pos;
	private LayoutInflater inflater;
	private Typeface fontMuseo;
    private ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
    private Activity activity;
    /**
     * True lays out each nested grid in one column, and false lays it out in two.
     */
    private boolean isList;
    /**
     * This value is not read here except to hand it to every nested item adapter.
     */
    private int academicYearId;

    public SchoolStoreKitCatWiseItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList, boolean isList, int academicYearId) {
        this.mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.isList = isList;
        this.academicYearId = academicYearId;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        MyGridView mItemsList;

    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
		// The bind code below reads pos to choose the row's model.
		pos = position;
		if (view == null) {
			holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item_school_store_cats, null);

            holder.mCatName = (TextView) view.findViewById(R.id.txv_cat_name);
            holder.mItemsList = (MyGridView) view.findViewById(R.id.lst_item);

            holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);

			view.setTag(holder);

		} else {
            holder = (ViewHolder) view.getTag();
		}

        // The row is always bound from the current position, so a recycled view shows the new
        // category's name and items.
        SchoolStoreItemsCatsModelClass ssimc = itemCatsList.get(pos);
        holder.mCatName.setText(ssimc.getSchoolStoreSubCategoryName());

        if (isList) {
            // The column count is set on every bind, so changing isList requires a new adapter
            // instance.
            holder.mItemsList.setNumColumns(1);
        } else {
            holder.mItemsList.setNumColumns(2);
        }

        // A new inner adapter is created per bind, so the nested grid always shows this row's
        // getSchoolStoreItems list.
        SchoolStoreKitItemsAdapter adapter = new SchoolStoreKitItemsAdapter(mContext, activity, ssimc.getSchoolStoreItems(), "Kit", isList, academicYearId);

        holder.mItemsList.setAdapter(adapter);
		
		return view;
	}
}
