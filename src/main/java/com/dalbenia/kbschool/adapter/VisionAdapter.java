/*
 * Shows vision test history as a striped list with one row per health record, giving its entry
 * date, left-eye value and right-eye value. Each value is rendered as HTML, and a missing value
 * (null, empty or the text "null") is shown as "--". A null list gives zero rows.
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

public class VisionAdapter extends BaseAdapter {

    private final static String TAG = VisionAdapter.class.getCanonicalName();

    private Context mContext;
    /**
     * May be null; getCount treats that as an empty list.
     */
    private ArrayList<HealthBMIModel> mHealthBMIDetailsList;

    private LayoutInflater inflater;

    public VisionAdapter(Context context, ArrayList<HealthBMIModel> hbList) {
        mContext = context;
        mHealthBMIDetailsList = hbList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mHealthBMIDetailsList == null) {
            return 0;
        } else {
            return mHealthBMIDetailsList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated only when no row is available for reuse; the holder stored in
            // the tag saves later lookups.
            rowView = inflater.inflate(R.layout.list_item_vision, null);
            holder.mDate = (TextView) rowView.findViewById(R.id.txv_date);
            holder.mLeft = (TextView) rowView.findViewById(R.id.txv_left);
            holder.mRight = (TextView) rowView.findViewById(R.id.txv_right);
            holder.mMainLL = (LinearLayout) rowView.findViewById(R.id.ll_vision);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // Even positions (0, 2, 4) get the list background colour and odd positions get white.
        // Both branches set a colour, so a recycled row never keeps its previous stripe.
        if (i % 2 == 0) {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        } else {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        HealthBMIModel hbmc = mHealthBMIDetailsList.get(i);
        String date = hbmc.getEntryDate();
        String left = hbmc.getVisionL();
        String right = hbmc.getVisionR();

        // For example, an entry date of "null" or "" shows "--". Each field is checked on its own,
        // so one missing value does not blank the others.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            holder.mDate.setText(Html.fromHtml(date));
        } else {
            holder.mDate.setText("--");
        }

        if (left != null && left.length() > 0 && !left.equalsIgnoreCase("null")) {
            holder.mLeft.setText(Html.fromHtml(left));
        } else {
            holder.mLeft.setText("--");
        }

        if (right != null && right.length() > 0 && !right.equalsIgnoreCase("null")) {
            holder.mRight.setText(Html.fromHtml(right));
        } else {
            holder.mRight.setText("--");
        }

        return rowView;
    }

    public static class ViewHolder {
        TextView mDate, mLeft, mRight;
        LinearLayout mMainLL;
    }
}
