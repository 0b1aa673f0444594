/*
 * Lists the school store by academic year, each row showing the year and then either a message or
 * a grid of kits. When a row's status is nonzero, a KitWiseAdapter is built for that year's kits
 * and given the year id, class id and the BuyKits callback, so actions in the inner grid reach the
 * object passed to this adapter. Rows are reused through a ViewHolder, and both the message and
 * the grid have their visibility set on every bind.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.BuyKits;
import com.dalbenia.kbschool.model.AcademicYearWiseKitsModel;
import com.dalbenia.kbschool.utils.MyGridView;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreAcademicYearWiseKitsAdapter extends BaseAdapter {

    private ArrayList<AcademicYearWiseKitsModel> itemCatsList = new ArrayList<AcademicYearWiseKitsModel>();
    private Context mContext;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Overwritten by each getView call and then used to pick the item to bind.
     */
    private int pos;
    private BuyKits buyKits;

    public SchoolStoreAcademicYearWiseKitsAdapter(Context pContext, ArrayList<AcademicYearWiseKitsModel> pItemCatsList, BuyKits buyKits) {
        mContext = pContext;
        itemCatsList = pItemCatsList;
        this.buyKits = buyKits;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The shared app font from Utility, applied in bold to the year heading.
        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is not checked here.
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
        TextView mAcademicYear, mMessage;
        MyGridView mKits;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        this.pos = pos;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_academic_year_wise_kits, null);
            // Find Views
            holder.mAcademicYear = (TextView) convertView.findViewById(R.id.txv_academic_year);
            holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);
            holder.mKits = (MyGridView) convertView.findViewById(R.id.lst_kits);

            // Assign Fonts
            holder.mAcademicYear.setTypeface(fontMuseo, Typeface.BOLD);

            // Store Holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // this.pos was just set to the pos argument, so this is the item for the requested row.
        final AcademicYearWiseKitsModel itemCatVendorModel = itemCatsList.get(this.pos);

        int status = itemCatVendorModel.getStatus();

        holder.mAcademicYear.setText(itemCatVendorModel.getAcademicYear());


        // Status 0 shows the message and hides the grid; any other value, e.g. 1 or -1, hides the
        // message and shows the kits. Both views are set each time because a recycled row may have
        // shown the other case.
        if (status == 0) {
            holder.mMessage.setText(itemCatVendorModel.getMessage());
            holder.mMessage.setVisibility(View.VISIBLE);
            holder.mKits.setVisibility(View.GONE);
        } else {
            holder.mMessage.setVisibility(View.GONE);
            holder.mKits.setVisibility(View.VISIBLE);
            // A fresh inner adapter is built on every bind, so the grid is rebuilt each time the
            // row is redrawn; buyKits is handed down unchanged.
            KitWiseAdapter itemsAdapter = new KitWiseAdapter(mContext, itemCatVendorModel.getKits(),itemCatVendorModel.getAcademicYearId(),itemCatVendorModel.getClassId(), buyKits);
            holder.mKits.setAdapter(itemsAdapter);
        }

        return convertView;
    }

}
