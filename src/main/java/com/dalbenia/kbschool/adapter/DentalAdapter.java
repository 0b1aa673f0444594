/*
 * Lists HealthBMIModel entries as rows showing an entry date and dental hygiene text, reusing each
 * inflated row through a ViewHolder kept in its tag. It inflates a chest-measurement row layout
 * and writes the dental text into that layout's size field. Rows alternate background colour by
 * position, and missing values show "--".
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.HealthBMIModel;

import java.util.ArrayList;

public class DentalAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The constructor replaces this default with the caller's list, which may be null; getCount
     * treats null as zero rows.
     */
    private ArrayList<HealthBMIModel> mHealthBMIDetailsList = new ArrayList<HealthBMIModel>();

    private static final String TAG = "com.dalbenia.kbschool.adapter.DentalAdapter";

    public DentalAdapter(Context mContext,
                         ArrayList<HealthBMIModel> mHealthBMIDetailsList) {
        this.mContext = mContext;
        this.mHealthBMIDetailsList = mHealthBMIDetailsList;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing on size().
        if (mHealthBMIDetailsList == null) {
            return 0;
        } else {
            return mHealthBMIDetailsList.size();
        }
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public static class ViewHolder {
        TextView mDate;
        TextView mComments;
        LinearLayout mMainLL;

    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // In this layout, the txv_size view holds the dental hygiene text.
            view = inflater.inflate(R.layout.list_item_chest_measurment, null);
            holder.mDate = (TextView) view.findViewById(R.id.txv_date);
            holder.mComments = (TextView) view.findViewById(R.id.txv_size);

            holder.mMainLL = (LinearLayout) view.findViewById(R.id.ll_chest_measurment);

            // The else branch relies on this tag to get the holder back from a recycled row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mComments.setText("Comments");

        // Even positions get the list colour and odd positions white. Both branches set a colour,
        // so a recycled row never keeps a stale one.
        if (arg0 % 2 == 0) {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        } else {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        HealthBMIModel healthBMIModel = mHealthBMIDetailsList.get(arg0);

        String date = healthBMIModel.getEntryDate();
        String dental = healthBMIModel.getDentalHygiene();

        // Null, empty and the text "null" in any case show "--"; any other value is rendered as
        // HTML.
        if (date == null || date.length() <= 0 || date.equalsIgnoreCase("null")) {
            holder.mDate.setText("--");
        } else {
            holder.mDate.setText(Html.fromHtml(date));
        }

        // The same rule applies to the dental text, which always replaces the "Comments" label set
        // above.
        if (dental == null || dental.length() <= 0 || dental.equalsIgnoreCase("null")) {
            holder.mComments.setText("--");
        } else {
            holder.mComments.setText(Html.fromHtml(dental));
        }

        return view;
    }


}
