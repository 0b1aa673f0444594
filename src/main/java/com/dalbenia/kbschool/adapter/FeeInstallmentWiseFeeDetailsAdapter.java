/*
 * Renders one list row per fee installment, showing its name, amount to be paid, amount paid and
 * balance, and nests a FeeTypeWiseFeeDetailsAdapter inside the row for that installment's
 * per-fee-type breakdown. getView reuses rows through a holder kept in the row's tag and rewrites
 * every text on each call. It colors the installment name from a color read from shared
 * preferences. The list is held by reference, so changes to it show only once the owning list
 * redraws.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.InstallmentWiseFeeDetailsModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeInstallmentWiseFeeDetailsAdapter extends BaseAdapter{

    Context context;
    ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList;
    LayoutInflater inflater;
    /**
     * No grouping and at most two fraction digits, with trailing zeros dropped: 1250.0 prints
     * "1250" and 1250.456 prints "1250.46". The decimal separator follows the default locale.
     */
    DecimalFormat df = new DecimalFormat("###.##");
    private static final String TAG = FeeInstallmentWiseFeeDetailsAdapter.class.getCanonicalName();
    SharedPreferences mSharedPref;
    private final Typeface mFont;

    public FeeInstallmentWiseFeeDetailsAdapter(Context context,
                                               ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList) {

        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter and shared by every holder this adapter creates, instead of once
        // per row.
        mFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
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
        final MyViewHolder holder ;
        if(convertView == null){
            rowView = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details,parent,false);
            holder = new MyViewHolder(rowView);
            rowView.setTag(holder);
        }else {
            rowView = convertView;
            holder = (MyViewHolder)rowView.getTag();
        }


        // The position lies in the range reported by getCount, so it indexes this same list.
        InstallmentWiseFeeDetailsModelClass model = feeDetailsArrayList.get(position);

        holder.mFeeInstallment.setText(model.getInstallmentName());
        holder.mTotalFee.setText("Amount To Be Paid: Rs."+df.format(model.getAmountToBePaid()));
        holder.mPaid.setText("Paid: Rs."+df.format(model.getPaid()));
        holder.mBalance.setText("Rs."+df.format(model.getBalance()));

        // Falls back to the app's ColorPrimary when no "primary_color" int has been stored.
        holder.mFeeInstallment.setTextColor(mSharedPref.getInt("primary_color",context.getResources().getColor(R.color.ColorPrimary)));

        // A new child adapter is made on every bind, so a recycled row never keeps the previous
        // installment's fee types. The model's fee-type list must be non-null, because the child's
        // getCount calls size on it.
        FeeTypeWiseFeeDetailsAdapter feeTypeWiseFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context,model.getFeeTypeWiseFeeDetails());
        holder.mFeeTypes.setAdapter(feeTypeWiseFeeDetailsAdapter);

        return rowView;
    }

    private class MyViewHolder {
        TextView mFeeInstallment;
        TextView mTotalFee;
        TextView mPaid;
        TextView mBalance;
        TextView mBalanceText;
        NonScrollListView mFeeTypes;

        public MyViewHolder(View itemView){
            mFeeInstallment = (TextView)itemView.findViewById(R.id.txv_installment);
            mBalance = (TextView)itemView.findViewById(R.id.txv_balance);
            mTotalFee = (TextView)itemView.findViewById(R.id.txv_total_fee);
            mPaid = (TextView)itemView.findViewById(R.id.txv_paid_amount);
            mBalanceText= (TextView)itemView.findViewById(R.id.txv_balance_text);
            mFeeTypes = (NonScrollListView)itemView.findViewById(R.id.lst_fee_types);

            // Typefaces are applied once, when the row is inflated, and stay on the recycled
            // views, so getView does not need to set them again.
            mFeeInstallment.setTypeface(mFont, Typeface.BOLD);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);

        }
    }
}
