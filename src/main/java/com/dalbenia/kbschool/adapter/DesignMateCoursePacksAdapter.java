/*
 * Lists DesignMate course packs showing grade, subjects and the price including GST. Packs with a
 * license id above zero show subscription and expiry dates and a Watch Now button. Packs without
 * one show the price, Buy and View Demo instead. Buy hands the pack to the BuyCoursePack callback.
 * View Demo opens DesignMateTopicsActivity with IsDemo true, and Watch Now opens
 * DesignMateSubjectsActivity with IsDemo false, each passing the same five pack extras. The three
 * buttons carry their row position as a tag, which the click handlers parse back to index
 * coursePacks.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DesignMateSubjectsActivity;
import com.dalbenia.kbschool.activity.DesignMateTopicsActivity;
import com.dalbenia.kbschool.interfaces.BuyCoursePack;
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DesignMateCoursePacksAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list; getCount and the click handlers index
     * it directly, so it must not be null.
     */
    private ArrayList<DesignMateCoursePacksModel> coursePacks = new ArrayList<DesignMateCoursePacksModel>();
    /**
     * Loaded from assets once in the constructor and shared by every row, rather than read again
     * per row.
     */
    private Typeface font;
    private BuyCoursePack buyCoursePack;
    /**
     * Set to the position at the start of each getView call and used only within that call; click
     * handlers use the tag instead.
     */
    private int pos;

    public DesignMateCoursePacksAdapter(Context mContext, ArrayList<DesignMateCoursePacksModel> coursePacks, BuyCoursePack buyCoursePack) {
        this.mContext = mContext;
        this.coursePacks = coursePacks;
        this.buyCoursePack = buyCoursePack;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        // From here on, pos and i hold the same value.
        pos = i;

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_design_mate_course_packs, null);

            holder.mGrade = (TextView) view.findViewById(R.id.txv_grade);
            holder.mSubjects = (TextView) view.findViewById(R.id.txv_subjects);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);

            holder.mBuy = (TextView) view.findViewById(R.id.txv_buy);
            holder.mViewDemo = (TextView) view.findViewById(R.id.txv_view_demo);
            holder.mWatchNow = (TextView) view.findViewById(R.id.txv_watch_now);

            holder.mActivationDate = (TextView) view.findViewById(R.id.txv_activation_date);
            holder.mExpiryDate = (TextView) view.findViewById(R.id.txv_expiry_date);
            holder.mLicDays = (TextView) view.findViewById(R.id.txv_lic_days);

            holder.mGrade.setTypeface(font);
            holder.mSubjects.setTypeface(font);
            holder.mAmount.setTypeface(font, Typeface.BOLD);

            holder.mBuy.setTypeface(font, Typeface.BOLD);
            holder.mViewDemo.setTypeface(font, Typeface.BOLD);
            holder.mWatchNow.setTypeface(font, Typeface.BOLD);

            holder.mActivationDate.setTypeface(font);
            holder.mExpiryDate.setTypeface(font);
            holder.mLicDays.setTypeface(font);

            // Created once per inflated row, so the handler reads the position from the button's
            // tag. For example, tag 3 gives "3", which parses to 3, so coursePacks.get(3) is
            // passed to the callback.
            holder.mBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String  s = view.getTag().toString().trim();

                    int position  = Integer.parseInt(s);

                    buyCoursePack.buyCoursePack(coursePacks.get(position));
                }
            });

            holder.mViewDemo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String  s = view.getTag().toString().trim();

                    int position  = Integer.parseInt(s);

                    DesignMateCoursePacksModel model = coursePacks.get(position);

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, such as an application context.
                    Intent i = new Intent(mContext, DesignMateTopicsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("MasterClassId", model.getMasterClassId());
                    i.putExtra("Grade", model.getGrade());
                    i.putExtra("Subjects", model.getSubjects());
                    i.putExtra("DesignmateLicenseId", model.getDesignmateLicenseId());
                    i.putExtra("CoursePackId", model.getCoursePackId());
                    // Marks this launch as a demo; Watch Now sends the same extras with IsDemo
                    // false.
                    i.putExtra("IsDemo", true);

                    mContext.startActivity(i);
                }
            });

            holder.mWatchNow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String  s = view.getTag().toString().trim();
                    int position  = Integer.parseInt(s);
                    DesignMateCoursePacksModel model = coursePacks.get(position);

                    Intent i = new Intent(mContext, DesignMateSubjectsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("MasterClassId", model.getMasterClassId());
                    i.putExtra("Grade", model.getGrade());
                    i.putExtra("Subjects", model.getSubjects());
                    i.putExtra("DesignmateLicenseId", model.getDesignmateLicenseId());
                    i.putExtra("CoursePackId", model.getCoursePackId());
                    i.putExtra("IsDemo", false);

                    mContext.startActivity(i);

                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Refreshed on every bind so a recycled row's buttons point at the position now shown.
        holder.mBuy.setTag(pos);
        holder.mViewDemo.setTag(pos);
        holder.mWatchNow.setTag(pos);


        DesignMateCoursePacksModel model = coursePacks.get(pos);

        holder.mGrade.setText(Html.fromHtml(model.getGrade()));
        holder.mSubjects.setText(Html.fromHtml(model.getSubjects()));

        // The displayed price is the amount plus GST, for example 1000 + 180 = 1180, shown as
        // "Rs.1180". The "##.##" pattern keeps at most two decimals and drops trailing zeros, so
        // 99.5 shows "Rs.99.5" and 10.456 shows "Rs.10.46".
        double amount = model.getAmount() + model.getGst();

        String amountText = "Rs." + new DecimalFormat("##.##").format(amount);
        holder.mAmount.setText(amountText);

        // Every toggled view gets its visibility set in both branches, because recycled rows keep
        // the previous pack's state. The license-days line is filled in but stays hidden in both
        // branches.
        if (model.getDesignmateLicenseId() > 0) {
            holder.mWatchNow.setVisibility(View.VISIBLE);

            holder.mActivationDate.setVisibility(View.VISIBLE);
            holder.mExpiryDate.setVisibility(View.VISIBLE);

            holder.mLicDays.setVisibility(View.GONE);
            holder.mViewDemo.setVisibility(View.GONE);
            holder.mBuy.setVisibility(View.GONE);
            holder.mAmount.setVisibility(View.GONE);

            // The date is joined into the label by string concatenation, so a null date appears as
            // the text "null".
            holder.mActivationDate.setText(Html.fromHtml("Subscription Date: " + model.getActivationDate()));
            holder.mExpiryDate.setText(Html.fromHtml("Valid Till: " + model.getExpiryDate()));
            holder.mLicDays.setText(Html.fromHtml("License Days: " + model.getLicdays()));
        } else {
            holder.mWatchNow.setVisibility(View.GONE);

            holder.mActivationDate.setVisibility(View.GONE);
            holder.mExpiryDate.setVisibility(View.GONE);
            holder.mLicDays.setVisibility(View.GONE);
            holder.mViewDemo.setVisibility(View.VISIBLE);
            holder.mBuy.setVisibility(View.VISIBLE);
            holder.mAmount.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        TextView mGrade;
        TextView mSubjects;
        TextView mAmount;

        TextView mBuy;
        TextView mViewDemo;
        TextView mWatchNow;

        TextView mActivationDate;
        TextView mExpiryDate;
        TextView mLicDays;
    }
}
