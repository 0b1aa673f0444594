/*
 * Shows chest measurement records from HealthBMIModel as two-column rows of entry date and size,
 * in alternating background colours. getView inflates list_item_chest_measurment only for new rows
 * and keeps its views in a ViewHolder stored as the row's tag, then on every call rebinds the text
 * and background for the given position. A date or size that is null, empty or the text "null" is
 * shown as "--".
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

public class ChestMeasurementAdapter extends BaseAdapter {

    private static final String TAG = ChestMeasurementAdapter.class.getName();

    private Context mContext;
    /**
     * May be null; getCount then reports zero rows, so getView is not asked for any position.
     */
    private ArrayList<HealthBMIModel> mHealthBMIDetailsList;
    private LayoutInflater inflater;

    public ChestMeasurementAdapter(Context context,
                                   ArrayList<HealthBMIModel> ChestAdapterList) {
        mContext = context;
        this.mHealthBMIDetailsList = ChestAdapterList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mHealthBMIDetailsList == null)
            return 0;
        return mHealthBMIDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        View list = convertView;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            list = inflater.inflate(R.layout.list_item_chest_measurment, null);

            viewHolder.mDate = (TextView) list.findViewById(R.id.txv_date);
            viewHolder.mSize = (TextView) list
                    .findViewById(R.id.txv_size);

            viewHolder.mMainLL = list.findViewById(R.id.ll_chest_measurment);

            list.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) list.getTag();
        }

        //Changing bg color for list item
        if (position % 2 == 0) {
            // Even positions get list_item_bg_color and odd ones white, set on every bind because
            // recycled rows keep their old colour.
            viewHolder.mMainLL.setBackgroundColor(
                    ContextCompat.getColor(mContext,R.color.list_item_bg_color));
        } else {
            viewHolder.mMainLL.setBackgroundColor(
                    ContextCompat.getColor(mContext,R.color.white));
        }

        HealthBMIModel mHealthPOJO = mHealthBMIDetailsList.get(position);

        String date = mHealthPOJO.getEntryDate();
        String size = mHealthPOJO.getChestMeasurement();
        // A value is rendered as HTML only when it is non-null, non-empty and not the literal
        // "null" in any case; otherwise "--" is shown, so a recycled row never keeps stale text.
        if (date != null && date.length() > 0&& !date.equalsIgnoreCase("null")) {
            viewHolder.mDate.setText(Html.fromHtml(date));
        }else {
            viewHolder.mDate.setText("--");
        }
        if (size != null && size.length() > 0&& !size.equalsIgnoreCase("null")) {
            viewHolder.mSize.setText(Html.fromHtml(size));
        }else {
            viewHolder.mSize.setText("--");
        }

        return list;
    }

    /**
     * One holder per inflated row, stored as its tag; mMainLL is the root that takes the
     * alternating background.
     */
    public static class ViewHolder {

        TextView mDate, mSize;

        LinearLayout mMainLL;
    }

}
