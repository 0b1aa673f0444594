/*
 * Turns a list of HealthDetailsModelClass records into rows of the list_item_health_details
 * layout, one row per record. The constructor keeps the caller's list and loads one Roboto
 * typeface from the assets. getView reuses recycled rows through a ViewHolder stored as the row's
 * tag, and applies that typeface only to newly inflated rows. It then writes each measurement
 * behind a bold label, or hides its view when the value is missing.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.HealthDetailsModelClass;

import java.util.ArrayList;

public class HealthDetailsAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * The constructor replaces this with the caller's list object itself, so getCount and getView
     * read whatever that list holds when they run. The list must not be null, because getCount
     * calls size() on it.
     */
    ArrayList<HealthDetailsModelClass> mMedicalList = new ArrayList<HealthDetailsModelClass>();
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public HealthDetailsAdapter(Context context, ArrayList<HealthDetailsModelClass> medicalList) {
        mContext = context;
        mMedicalList = medicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter and shared by every row, instead of once per inflated row.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public int getCount() {
        return mMedicalList.size();
    }

    /**
     * Returns no item, and getItemId returns 0 for every position; getView reads records straight
     * from mMedicalList by position instead.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a fresh row pays for inflation, view lookups and typeface setup. A recycled
        // convertView already carries the ViewHolder set by an earlier call, and the else branch
        // reads it back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_health_details, null);

            holder.mName = (TextView) convertView.findViewById(R.id.txv_name);
            holder.mHeight = (TextView) convertView.findViewById(R.id.txv_height);
            holder.mWeight = (TextView) convertView.findViewById(R.id.txv_weight);
            holder.mVisionL = (TextView) convertView.findViewById(R.id.txv_l_vision);
            holder.mVisionR = (TextView) convertView.findViewById(R.id.txv_r_vision);
            holder.mDental = (TextView) convertView.findViewById(R.id.txv_dental);
            holder.mChestMeasurement = (TextView) convertView.findViewById(R.id.txv_chest_measurement);
            holder.mBMI = (TextView) convertView.findViewById(R.id.txv_bmi);

            holder.mName.setTypeface(fontMuseo);
            holder.mHeight.setTypeface(fontMuseo);
            holder.mWeight.setTypeface(fontMuseo);
            holder.mVisionL.setTypeface(fontMuseo);
            holder.mVisionR.setTypeface(fontMuseo);
            holder.mDental.setTypeface(fontMuseo);
            holder.mChestMeasurement.setTypeface(fontMuseo);
            holder.mBMI.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HealthDetailsModelClass studentDetailsModel = mMedicalList.get(position);

        String name = studentDetailsModel.getName();
        String height = studentDetailsModel.getHeight();
        String weight = studentDetailsModel.getWeight();
        String visionL = studentDetailsModel.getVisionL();
        String visionR = studentDetailsModel.getVisionR();
        String dental = studentDetailsModel.getDental();
        String chestMeasurement = studentDetailsModel.getChestMeasurement();
        String bmi = studentDetailsModel.getBmi();

        // A field is shown only when it is non-null, non-empty and not the text "null" in any
        // letter case, so "" or "NULL" hides the view. Both branches set visibility because a
        // recycled row may still have this view hidden or shown from the record it displayed
        // before.
        if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
            holder.mName.setText(Html.fromHtml(name));
            holder.mName.setVisibility(View.VISIBLE);
        } else {
            holder.mName.setVisibility(View.GONE);
        }
        if (height != null && height.length() > 0 && !height.equalsIgnoreCase("null")) {
            // The value is appended to HTML markup and parsed. A height of 152 renders as a bold
            // "Height(cms): " followed by 152, and any tags inside the value are rendered rather
            // than shown as text.
            holder.mHeight.setText(Html.fromHtml("<b>Height(cms): </b>" + height));
            holder.mHeight.setVisibility(View.VISIBLE);
        } else {
            holder.mHeight.setVisibility(View.GONE);
        }
        if (weight != null && weight.length() > 0 && !weight.equalsIgnoreCase("null")) {
            holder.mWeight.setText(Html.fromHtml("<b>Weight(kgs): </b>" + weight));
            holder.mWeight.setVisibility(View.VISIBLE);
        } else {
            holder.mWeight.setVisibility(View.GONE);
        }
        if (visionL != null && visionL.length() > 0 && !visionL.equalsIgnoreCase("null")) {
            holder.mVisionL.setText(Html.fromHtml("<b>VisionL: </b>" + visionL));
            holder.mVisionL.setVisibility(View.VISIBLE);
        } else {
            holder.mVisionL.setVisibility(View.GONE);
        }
        if (visionR != null && visionR.length() > 0 && !visionR.equalsIgnoreCase("null")) {
            holder.mVisionR.setText(Html.fromHtml("<b>VisionR: </b>" + visionR));
            holder.mVisionR.setVisibility(View.VISIBLE);
        } else {
            holder.mVisionR.setVisibility(View.GONE);
        }
        // BMI is handled before dental here, but each block writes only its own view, so the order
        // of the blocks does not change the result.
        if (bmi != null && bmi.length() > 0 && !bmi.equalsIgnoreCase("null")) {
            holder.mBMI.setText(Html.fromHtml("<b>BMI: </b>" + bmi));
            holder.mBMI.setVisibility(View.VISIBLE);
        } else {
            holder.mBMI.setVisibility(View.GONE);
        }
        if (dental != null && dental.length() > 0 && !dental.equalsIgnoreCase("null")) {
            holder.mDental.setText(Html.fromHtml("<b>Dental Hygiene: </b>" + dental));
            holder.mDental.setVisibility(View.VISIBLE);
        } else {
            holder.mDental.setVisibility(View.GONE);
        }
        if (chestMeasurement != null && chestMeasurement.length() > 0 && !chestMeasurement.equalsIgnoreCase("null")) {
            holder.mChestMeasurement.setText(Html.fromHtml("<b>Chest Measurement(cms): </b>" + chestMeasurement));
            holder.mChestMeasurement.setVisibility(View.VISIBLE);
        } else {
            holder.mChestMeasurement.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the eight text views of one row so they are looked up once per inflated row.
     */
    public static class ViewHolder {
        TextView mName, mHeight, mWeight, mVisionL, mVisionR, mDental, mChestMeasurement,mBMI;
    }
}
