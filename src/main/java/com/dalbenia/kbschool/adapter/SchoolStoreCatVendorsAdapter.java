/*
 * Shows school store items grouped by vendor, each group a heading above a nested MyGridView of
 * items. For every bind a SchoolStoreKitItemsAdapter is built for that vendor's items and given
 * the context, the activity, the from value, the list flag and the academic year id exactly as
 * this adapter received them. The isList flag sets the inner grid to one column or two.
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
import com.dalbenia.kbschool.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.kbschool.utils.MyGridView;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreCatVendorsAdapter extends BaseAdapter {

    /**
     * Both the activity and the context are kept only to pass to each inner items adapter.
     */
    private Activity activity;
    private Context mContext;
    private Typeface fontMuseo;
    private LayoutInflater inflater;
    private ArrayList<SchoolStoreKitCatVendorsModelClass> itemCatsList = new ArrayList<SchoolStoreKitCatVendorsModelClass>();
    private int pos;
    /**
     * from, isList and academicYearId are never changed here; they are forwarded to every inner
     * adapter.
     */
    private String from;
    private boolean isList;
    private int academicYearId;

    public SchoolStoreCatVendorsAdapter(Context pContext, Activity pActivity, ArrayList<SchoolStoreKitCatVendorsModelClass> pItemCatsList, String pFrom, boolean pIsList, int pAcademicYearId) {
        mContext = pContext;
        activity = pActivity;
        itemCatsList = pItemCatsList;
        from = pFrom;
        isList = pIsList;
        academicYearId = pAcademicYearId;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return itemCatsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        TextView mCatVendorName;
        MyGridView mItemsList;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Overwritten by each getView call and then used to pick the item to bind.
        this.pos = pos;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_school_store_cats, null);
            // Find Views
            holder.mCatVendorName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.mItemsList = (MyGridView) convertView.findViewById(R.id.lst_item);

            // Assign Fonts
            holder.mCatVendorName.setTypeface(fontMuseo, Typeface.BOLD);

            // Store Holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SchoolStoreKitCatVendorsModelClass itemCatVendorModel = itemCatsList.get(this.pos);

        String catName = itemCatVendorModel.getVendorName();
        // The heading is hidden for a null, empty or "null" vendor name and made visible again
        // otherwise, since a recycled row may have hidden it.
        if ((catName != null) && (catName.length() > 0) && (!catName.equalsIgnoreCase("null"))) {
            holder.mCatVendorName.setText(catName);
            holder.mCatVendorName.setVisibility(View.VISIBLE);
        } else {
            holder.mCatVendorName.setVisibility(View.GONE);
        }

        // One column stacks items; two columns pair them, e.g. five items take five rows as a list
        // and three rows as a grid.
        if (isList) {
            holder.mItemsList.setNumColumns(1);
        } else {
            holder.mItemsList.setNumColumns(2);
        }

        // A new inner adapter is created on every bind, so a recycled row always shows the current
        // vendor's items.
        SchoolStoreKitItemsAdapter itemsAdapter = new SchoolStoreKitItemsAdapter(mContext, activity, itemCatVendorModel.getSchoolStoreItems(), from, isList,academicYearId);
        holder.mItemsList.setAdapter(itemsAdapter);

        return convertView;
    }

}
