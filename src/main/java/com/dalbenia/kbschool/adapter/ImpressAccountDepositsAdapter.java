/*
 * Lists deposit records, one row each with date, amount, receipt, category and fee account. Rows
 * are inflated once and rebound through a holder kept in the view tag. Each getView call reads the
 * record at the given position directly from the list.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.DepositsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountDepositsAdapter extends BaseAdapter {

    Context context;
    ArrayList<DepositsModelClass> depositList = new ArrayList<>();
    public LayoutInflater inflater;

    public ImpressAccountDepositsAdapter(Context context, ArrayList<DepositsModelClass> depositsList) {
        this.context = context;
        this.depositList = depositsList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        if (depositList == null) {
            return 0;
        } else {
            return depositList.size();
        }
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // New rows are inflated and their views cached. Recycled rows reuse the holder from the
        // tag and are simply rebound below.
        if (convertView == null) {
            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.list_item_impress_account_deposits, null);

            holder.mDate = (TextView) vi.findViewById(R.id.txv_date);
            holder.mAmount = (TextView) vi.findViewById(R.id.txv_amount);
            holder.mReceipt = (TextView) vi.findViewById(R.id.txv_receipt);
            holder.mCategoryName = (TextView) vi.findViewById(R.id.txv_category_name);
            holder.mFeeAccountName = (TextView) vi.findViewById(R.id.txv_fee_account_name);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.mDate.setText(depositList.get(pos).getDate());
        // The "##.##" pattern keeps at most two decimals and drops trailing zeros. An amount of
        // 1500.0 shows as "Rs.1500", and 99.5 shows as "Rs.99.5".
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(depositList.get(pos).getAmount()));
        holder.mReceipt.setText(depositList.get(pos).getReceipt());
        holder.mCategoryName.setText(depositList.get(pos).getCategoryName());
        holder.mFeeAccountName.setText(depositList.get(pos).getFeeAccountName());

        return vi;
    }

    /**
     * Holds the row's text views so that rebinding avoids repeated lookups.
     */
    public static class ViewHolder {
        TextView mDate;
        TextView mAmount;
        TextView mReceipt;
        TextView mCategoryName;
        TextView mFeeAccountName;
    }
}
