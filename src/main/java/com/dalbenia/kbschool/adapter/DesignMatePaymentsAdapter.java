/*
 * Lists DesignMate course-pack payments, showing transaction id, course pack, grade, subjects,
 * paid amount and paid date per row. Each inflated row is reused through a ViewHolder kept in its
 * tag, with the Roboto font applied once when the row is created. Subscription and expiry dates
 * are filled in but hidden on every bind.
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
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DesignMatePaymentsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list; getCount calls size() directly, so it
     * must not be null.
     */
    private ArrayList<DesignMateCoursePacksModel> coursePacks = new ArrayList<DesignMateCoursePacksModel>();
    private Typeface font;
    /**
     * Copy of the position passed to the current getView call; it is used only to look up that
     * row's model.
     */
    private int pos;

    public DesignMatePaymentsAdapter(Context mContext, ArrayList<DesignMateCoursePacksModel> coursePacks) {
        this.mContext = mContext;
        this.coursePacks = coursePacks;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once from assets and shared by every row, so rows do not read the font file
        // again.
        font = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return coursePacks.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        pos = i;

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_design_mate_payments, null);
            holder.mGrade = (TextView) view.findViewById(R.id.txv_grade);
            holder.mSubjects = (TextView) view.findViewById(R.id.txv_subjects);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);
            holder.mPaidDate = (TextView) view.findViewById(R.id.txv_paid_date);
            holder.mActivationDate = (TextView) view.findViewById(R.id.txv_activation_date);
            holder.mExpiryDate = (TextView) view.findViewById(R.id.txv_expiry_date);
            holder.mTransactionId = (TextView) view.findViewById(R.id.txv_transaction_id);
            holder.mCoursePack = (TextView) view.findViewById(R.id.txv_course_pack);


            // Typefaces are applied only when a row is inflated; a recycled row keeps them.
            holder.mGrade.setTypeface(font);
            holder.mSubjects.setTypeface(font);
            holder.mAmount.setTypeface(font, Typeface.BOLD);

            holder.mPaidDate.setTypeface(font);
            holder.mActivationDate.setTypeface(font);
            holder.mExpiryDate.setTypeface(font);
            holder.mTransactionId.setTypeface(font);
            holder.mCoursePack.setTypeface(font);

            // The else branch relies on this tag to get the holder back from a recycled row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // pos equals i here, so this is the model for the row being bound.
        DesignMateCoursePacksModel model = coursePacks.get(pos);

        holder.mTransactionId.setText(Html.fromHtml(model.getMcbTransactionId()));
        holder.mCoursePack.setText(Html.fromHtml(model.getCoursePack()));
        holder.mGrade.setText(Html.fromHtml(model.getGrade()));
        holder.mSubjects.setText(Html.fromHtml(model.getSubjects()));

        // Only the paid amount is shown, with no GST added. For example, 1180.0 shows "Rs.1180"
        // and 499.99 shows "Rs.499.99", following the "##.##" pattern.
        double amount = model.getPaidAmount();

        String amountText = "Rs." + new DecimalFormat("##.##").format(amount);
        holder.mAmount.setText(amountText);
        
        holder.mPaidDate.setText(Html.fromHtml(model.getPaidDate()));
        // The labels are joined by string concatenation, so a null date would read as "null" in
        // text that is hidden anyway.
        holder.mActivationDate.setText(Html.fromHtml("Subscription Date: " + model.getActivationDate()));
        holder.mExpiryDate.setText(Html.fromHtml("Valid Till: " + model.getExpiryDate()));

        // Hidden on every bind, so these rows never show the dates filled in just above.
        holder.mActivationDate.setVisibility(View.GONE);
        holder.mExpiryDate.setVisibility(View.GONE);

        return view;
    }

    /**
     * Caches the row's text views so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView mGrade;
        TextView mSubjects;
        TextView mAmount;
        TextView mTransactionId;
        TextView mCoursePack;

        TextView mPaidDate;
        TextView mActivationDate;
        TextView mExpiryDate;

    }
}
