/*
 * Lists transaction records with date, amount, transaction id, category and description. It reuses
 * the deposits row layout, and rows are inflated once and then rebound through a holder kept in
 * the view tag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.TransactionsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountTransactionsAdapter extends BaseAdapter {

    Context context;
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<>();
    public LayoutInflater inflater;

    public ImpressAccountTransactionsAdapter(Context context, ArrayList<TransactionsModelClass> transactionsList) {
        this.context = context;
        this.transactionList = transactionsList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (transactionList == null) {
            return 0;
        } else {
            return transactionList.size();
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

        if (convertView == null) {
            holder = new ViewHolder();

            // The deposits layout is reused. The transaction id goes into the receipt view, and
            // the description goes into the fee-account view.
            vi = inflater.inflate(R.layout.list_item_impress_account_deposits, null);

            holder.mDate = (TextView) vi.findViewById(R.id.txv_date);
            holder.mAmount = (TextView) vi.findViewById(R.id.txv_amount);
            holder.mTransactionId = (TextView) vi.findViewById(R.id.txv_receipt);
            holder.mCategoryName = (TextView) vi.findViewById(R.id.txv_category_name);
            holder.mDesc = (TextView) vi.findViewById(R.id.txv_fee_account_name);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.mDate.setText(transactionList.get(pos).getDate());
        // Same "##.##" formatting as deposits. For example, 250.75 becomes "Rs.250.75" and 300.0
        // becomes "Rs.300".
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(transactionList.get(pos).getAmount()));
        holder.mTransactionId.setText(transactionList.get(pos).getTransactionId());
        holder.mCategoryName.setText(transactionList.get(pos).getCategoryName());
        holder.mDesc.setText(transactionList.get(pos).getDescription());

        return vi;
    }

    public static class ViewHolder {
        TextView mDate;
        TextView mAmount;
        TextView mTransactionId;
        TextView mCategoryName;
        TextView mDesc;
    }
}
