/*
 * Lists fee dues, one row each, showing "installment-fee type", the balance, and a payable amount
 * computed as balance minus concession plus fine, with both amounts prefixed by "Rs.". Rows are
 * recycled through a ViewHolder stored in the row's tag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FeeDueDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferFeeDuesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();

    public OfferFeeDuesAdapter(Context context, ArrayList<FeeDueDetailsModelClass> offerFeeDuesList) {

        this.context = context;
        this.offerFeeDuesList = offerFeeDuesList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return offerFeeDuesList.size();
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

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_offer_fee_dues, null);

            holder = new ViewHolder();
            holder.mFeeType = (TextView) convertView.findViewById(R.id.txv_fee_type);
            holder.mBalance = (TextView) convertView.findViewById(R.id.txv_balance);
            holder.mPayableAmount = (TextView) convertView.findViewById(R.id.txv_payable_amount);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeeDueDetailsModelClass fddmc = offerFeeDuesList.get(position);
        //setting to view the details in list
        holder.mFeeType.setText(fddmc.getInstallmentName()+"-"+fddmc.getFeeType());
        // Balance, concession and fine arrive as strings and go through Double.parseDouble, so a
        // null or non-numeric value throws here. The "##.##" pattern keeps at most two decimals
        // and drops trailing zeros, e.g. 1500.0 shows as "Rs.1500" and 1250.5 as "Rs.1250.5".
        holder.mBalance.setText("Rs."+new DecimalFormat("##.##").format(Double.parseDouble(fddmc.getBalance())));
        // Example: balance "1000", concession "200", fine "50" gives 1000 - 200 + 50 = 850, shown
        // as "Rs.850".
        holder.mPayableAmount.setText("Rs."+new DecimalFormat("##.##").format(Double.parseDouble(fddmc.getBalance()) - Double.parseDouble(fddmc.getConcession()) + Double.parseDouble(fddmc.getFineAmount())));


        return convertView;
    }

    class ViewHolder {
        TextView mFeeType, mBalance,mPayableAmount;

    }
}
