/*
 * Shows a list of BMI health records as rows of date, height, weight, BMI and a BMI category
 * label, in alternating background colours. getView inflates list_item_bmi only for new rows and
 * caches its views in a ViewHolder kept as the row's tag. Missing text fields are shown as "--",
 * and the category row is hidden when the BMI is not positive.
 */
package com.dalbenia.kbschool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.HealthBMIModel;

import java.util.ArrayList;

public class BMIAdapter extends BaseAdapter {

    private static final String TAG = BMIAdapter.class.getName();

    private Context mContext;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private ArrayList<HealthBMIModel> mHealthBMIDetailsList;
    private LayoutInflater inflater;

    public BMIAdapter(Context context,
                      ArrayList<HealthBMIModel> BMIList) {
        mContext = context;
        this.mHealthBMIDetailsList = BMIList;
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        View list = convertView;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            list = inflater.inflate(R.layout.list_item_bmi, null);

            viewHolder.mDate = (TextView) list.findViewById(R.id.txv_date);
            viewHolder.mHeight = (TextView) list
                    .findViewById(R.id.txv_height);
            viewHolder.mWeight = (TextView) list
                    .findViewById(R.id.txv_weight);
            viewHolder.mBMI = (TextView) list
                    .findViewById(R.id.txv_bmi);
            viewHolder.mBMIDesc = (TextView) list
                    .findViewById(R.id.txv_bmi_desc);

            viewHolder.mMainLL = list.findViewById(R.id.ll_bmi);
            viewHolder.mBMIDescLL = list.findViewById(R.id.ll_bmi_desc);

            list.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) list.getTag();
        }

        //Changing bg color for list item
        if (position % 2 == 0) {
            // Even positions (0, 2, 4…) get list_item_bg_color and odd ones white; it is set on
            // every bind because a recycled row keeps its old colour.
            viewHolder.mMainLL.setBackgroundColor(
                    ContextCompat.getColor(mContext,R.color.list_item_bg_color));
        } else {
            viewHolder.mMainLL.setBackgroundColor(
                    ContextCompat.getColor(mContext,R.color.white));
        }

        HealthBMIModel mHealthPOJO = mHealthBMIDetailsList.get(position);

        String date = mHealthPOJO.getEntryDate();
        String height = mHealthPOJO.getHeight();
        String weight = mHealthPOJO.getWeight();
        double bmi = mHealthPOJO.getBmi();

        // A field is shown only when it is non-null, non-empty and not the literal text "null" in
        // any case; otherwise "--" is shown.
        if (date != null && date.length() > 0&& !date.equalsIgnoreCase("null")) {
            viewHolder.mDate.setText(Html.fromHtml(date));
        }else {
            viewHolder.mDate.setText("--");
        }
        if (height != null && height.length() > 0&& !height.equalsIgnoreCase("null")) {
            viewHolder.mHeight.setText(Html.fromHtml(height));
        }else {
            viewHolder.mHeight.setText("--");
        }
        if (weight != null && weight.length() > 0&& !weight.equalsIgnoreCase("null")) {
            viewHolder.mWeight.setText(Html.fromHtml(weight));
        }else {
            viewHolder.mWeight.setText("--");
        }
        // A zero, negative or NaN BMI fails this test and shows "--".
        if (bmi > 0.0) {
            // String.valueOf prints the double unrounded, so 21.3456 appears as "21.3456" and 22.0
            // as "22.0".
            viewHolder.mBMI.setText(String.valueOf(bmi));
        }else {
            viewHolder.mBMI.setText("--");
        }

        // Made visible on every bind because the last branch below hides it, and a recycled row
        // would otherwise stay hidden.
        viewHolder.mBMIDescLL.setVisibility(View.VISIBLE);

        // A missing BMI (zero or negative) or NaN falls to the last branch and hides the
        // description.
        if(bmi>0.0 && bmi<=18.5){
            viewHolder.mBMIDesc.setText("Underweight");
        }else if(bmi>=18.5 && bmi<25.0){
            viewHolder.mBMIDesc.setText("Normal weight");
        }else if(bmi>=25.0 && bmi<30.0){
            viewHolder.mBMIDesc.setText("Overweight");
        }else if(bmi>=30.0){
            viewHolder.mBMIDesc.setText("Obesity");
        }else {
            viewHolder.mBMIDesc.setText("");
            viewHolder.mBMIDescLL.setVisibility(View.GONE);
        }

        return list;
    }

    /**
     * One holder per inflated row, stored as its tag; mMainLL carries the alternating background
     * and mBMIDescLL is hidden or shown with the category.
     */
    public static class ViewHolder {

        TextView mDate, mHeight, mWeight, mBMI, mBMIDesc;

        RelativeLayout mMainLL;
        LinearLayout mBMIDescLL;
    }

}
