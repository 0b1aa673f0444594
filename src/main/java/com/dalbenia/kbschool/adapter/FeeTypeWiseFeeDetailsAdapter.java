/*
 * Lists the fee-type breakdown of one installment and serves as the child adapter that
 * FeeInstallmentWiseFeeDetailsAdapter puts in each installment row. Each row shows the fee type,
 * an optional concession line, and the amount to be paid, the paid amount and the balance. Rows
 * are recycled through a holder that sets fonts once, at inflation, and getView rewrites the row's
 * texts on each bind.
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
import com.dalbenia.kbschool.model.FeeTypeWiseFeeDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeWiseFeeDetailsAdapter extends BaseAdapter {

    Context context;
    ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList;
    LayoutInflater inflater;
    /**
     * Same format as the parent adapter, at most two fraction digits: 499.5 prints "499.5" and
     * 499.0 prints "499".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    private static final String TAG = FeeTypeWiseFeeDetailsAdapter.class.getCanonicalName();
    private final Typeface mFont;

    public FeeTypeWiseFeeDetailsAdapter(Context context,
                                        ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        final MyViewHolder holder;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details, parent, false);
            holder = new MyViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (MyViewHolder) rowView.getTag();
        }


        FeeTypeWiseFeeDetailsModelClass model = feeDetailsArrayList.get(position);
        String dueDate = model.getDueDate();
        String installmentName = model.getInstallmentName();
        holder.mFeeType.setText(model.getFeeType());

        // The cast truncates toward zero, so a concession of 0.75 counts as zero and hides the
        // line, while 12.5 shows "Concession : Rs.12.5". Both states are set so recycled rows do
        // not keep a stale concession.
        if (model.isConcessionApplicable() && (int)model.getConcession() != 0) {
            holder.mDiscountTv.setVisibility(View.VISIBLE);
            holder.mDiscountTv.setText("Concession : Rs." + df.format(model.getConcession()));
        } else {
            holder.mDiscountTv.setVisibility(View.GONE);
        }

        // The label text prefers the due date and falls back to the installment name. A value that
        // is null, empty or the literal "null" in any case is skipped.
        if (dueDate != null && dueDate.length() > 0 && !dueDate.equalsIgnoreCase("null")) {
            holder.mDueDate.setText(dueDate);
            holder.mDueDate.setVisibility(View.GONE);
        } else if (installmentName != null && installmentName.length() > 0 && !installmentName.equalsIgnoreCase("null")) {
            holder.mDueDate.setText(installmentName);
            holder.mDueDate.setVisibility(View.GONE);
        } else {
            holder.mDueDate.setVisibility(View.GONE);
        }

        // These three texts are written on every bind, so recycled rows need no reset for them.
        holder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(model.getAmountToBePaid()));
        holder.mPaid.setText("Paid: Rs." + df.format(model.getPaid()));
        holder.mBalance.setText("Rs." + df.format(model.getBalance()));

        return rowView;
    }

    private class MyViewHolder {
        TextView mFeeType;
        TextView mDueDate;
        TextView mTotalFee;
        TextView mPaid;
        TextView mBalance;
        TextView mBalanceText;
        TextView mDiscountTv;

        public MyViewHolder(View itemView) {
            // Fonts are set once per inflated row and stay with the views when they are recycled.
            mFeeType = (TextView) itemView.findViewById(R.id.txv_name);
            mDueDate = (TextView) itemView.findViewById(R.id.txv_name2);
            mBalance = (TextView) itemView.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) itemView.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) itemView.findViewById(R.id.txv_paid_amount);
            mBalanceText = (TextView) itemView.findViewById(R.id.txv_balance_text);
            mDiscountTv = (TextView) itemView.findViewById(R.id.txv_discount_amount);

            mFeeType.setTypeface(mFont);
            mDueDate.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
            mDiscountTv.setTypeface(mFont);
            mDueDate.setVisibility(View.GONE);
        }
    }
}
